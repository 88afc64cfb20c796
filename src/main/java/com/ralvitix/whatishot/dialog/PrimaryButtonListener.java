/*
 * Sends a click to onPrimaryAction on CallbackDialog's callback field. That field must be set when
 * the button is pressed.
 */
package com.ralvitix.whatishot.dialog;

import android.content.DialogInterface;

class PrimaryButtonListener implements DialogInterface.OnClickListener {

	final CallbackDialog dialog;
	
	PrimaryButtonListener(CallbackDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.callback.onPrimaryAction();
	}
}
