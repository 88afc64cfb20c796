/*
 * Listener for paging loads started by ListVideoFragment.onScroll. It shows a progress dialog only
 * when the application has no videos yet. On finish it refreshes the grid, dismisses the stored
 * dialog and clears the fragment's loading flag, so another page can be requested.
 */
package com.ralvitix.whatishot;

import android.app.ProgressDialog;

class VideoLoadCallback implements LoadListener {
	final ListVideoFragment	fragment;

	VideoLoadCallback(ListVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadFinished() {
		this.fragment.showVideos(this.fragment.app.getVideos());
		this.fragment.app.getProgressDialog().dismiss();
		this.fragment.loading = false;
	}

	@Override
	public void onLoadStarted() {
		if ((this.fragment.app.getVideos() == null) || this.fragment.app.getVideos().isEmpty()) {
			this.fragment.app.setProgressDialog(ProgressDialog.show(this.fragment.getActivity(), "", this.fragment.getString(R.string.loading)));
		}
	}

	@Override
	public void onRefreshDone() {
		// A finished refresh also releases the flag, without touching the grid.
		this.fragment.loading = false;

	}
}
