/*
 * Handles MessageDialog's close button without taking any action; the click only dismisses the
 * dialog.
 */
package com.ralvitix.whatishot.dialog;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {

	final MessageDialog dialog;
	
	OkClickListener(MessageDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		
	}
	
}
