package com.ralvitix.whatishot;

import android.app.Activity;

/**
 * Uses only the first array element, so the array must hold at least one Activity.
 */
class ShowDialogRunnable implements Runnable {
	final LoadVideoListTask	activityHolder;

	private final Activity[]	activities;

	ShowDialogRunnable(LoadVideoListTask activityHolder, Activity activities[]) {
		this.activityHolder = activityHolder;
		this.activities = activities;
	}

	@Override
	public void run() {
		final com.ralvitix.whatishot.dialog.LoadingDialog fragment = new com.ralvitix.whatishot.dialog.LoadingDialog();
		fragment.show(this.activities[0].getFragmentManager(), "");
	}
}
