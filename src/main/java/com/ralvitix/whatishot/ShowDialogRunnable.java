/*
 * Runnable that shows a LoadingDialog through the framework FragmentManager of the activity it was
 * built with.
 */
package com.ralvitix.whatishot;

import android.app.Activity;

import com.ralvitix.whatishot.dialog.LoadingDialog;

/**
 * Shows the no-network dialog in the activity.
 */
class ShowDialogRunnable implements Runnable {
	final LoadVideoListTask	task;

	private final Activity	activity;

	ShowDialogRunnable(LoadVideoListTask task, Activity activity) {
		this.task = task;
		this.activity = activity;
	}

	@Override
	public void run() {
		// A new dialog is created on every run, so each run shows its own dialog.
		final LoadingDialog fragment = new LoadingDialog();
		fragment.show(this.activity.getFragmentManager(), "");
	}
}
