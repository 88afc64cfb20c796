/*
 * Sends the dialog's primary action to the activity's onDialogConfirmed; the secondary action does
 * nothing.
 */
package com.ralvitix.whatishot;

import com.ralvitix.whatishot.dialog.ActionCallback;

class PlayerCallback implements ActionCallback {
	final PlayVideoActivity	activity;

	PlayerCallback(PlayVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrimaryAction() {
		this.activity.onDialogConfirmed();
	}

	@Override
	public void onSecondaryAction() {

	}
}
