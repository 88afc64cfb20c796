/*
 * Handles pull-to-refresh by asking the application to load videos again, with the fragment as
 * listener, so its onLoadFinished ends the refresh.
 */
package com.ralvitix.whatishot;

import android.view.View;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
	final ListVideoFragment	fragment;

	RefreshListener(ListVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefreshStarted(final View view) {
		this.fragment.app.loadVideos(this.fragment.getActivity(), this.fragment, true);
	}
}
