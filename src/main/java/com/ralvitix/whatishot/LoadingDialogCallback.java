/*
 * Shows a modal progress dialog over the settings screen while the video list reloads, and closes
 * it when the load ends.
 */
package com.ralvitix.whatishot;

import android.app.ProgressDialog;

/**
 * Shows the progress dialog while the settings screen reloads the videos.
 */
class LoadingDialogCallback implements LoadListener {
	final SettingsFragment	fragment;
	final MyApplication		app;

	LoadingDialogCallback(SettingsFragment fragment, MyApplication app) {
		this.fragment = fragment;
		this.app = app;
	}

	@Override
	public void onLoadStarted() {
		// The dialog is stored in the application so that onLoadFinished can reach it to dismiss
		// it.
		this.app.setProgressDialog(ProgressDialog.show(this.fragment.activity, "", this.fragment.activity.getString(R.string.loading)));
	}

	@Override
	public void onLoadFinished() {
		this.app.getProgressDialog().dismiss();
	}

	/**
	 * loadVideos calls this only when it starts no load, so there is no dialog to close.
	 */
	@Override
	public void onRefreshDone() {

	}
}
