package com.ralvitix.whatishot;

/**
 * Only the primary action has an effect; the secondary one does nothing.
 */
class PlayerCallback implements com.ralvitix.whatishot.dialog.ActionCallback {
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
