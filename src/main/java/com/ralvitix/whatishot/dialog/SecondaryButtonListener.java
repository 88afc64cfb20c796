/*
 * Sends a click to onSecondaryAction on CallbackDialog's callback field. That field must be set
 * when the button is pressed.
 */
package com.ralvitix.whatishot.dialog;

import android.content.DialogInterface;

class SecondaryButtonListener implements DialogInterface.OnClickListener {

	final CallbackDialog dialog;
	
	SecondaryButtonListener(CallbackDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.callback.onSecondaryAction();
	}
}
