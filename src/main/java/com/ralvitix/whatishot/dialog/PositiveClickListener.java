/*
 * Sends ActionDialog's positive button click to its DialogListener's onConfirm. The listener must
 * be non-null when the button is clicked.
 */
package com.ralvitix.whatishot.dialog;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {

	final ActionDialog dialog;
	
	PositiveClickListener(ActionDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.listener.onConfirm();
	}
}
