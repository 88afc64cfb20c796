/*
 * Sends ActionDialog's negative button click to its DialogListener's onCancel. The listener must
 * be set, since it is not checked for null.
 */
package com.ralvitix.whatishot.dialog;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {

	final ActionDialog dialog;

	NegativeClickListener(ActionDialog dialog){
		this.dialog = dialog;

	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.listener.onCancel();
	}
}
