package com.ralvitix.whatishot;

import android.view.View;

import uk.co.senab.actionbarpulltorefresh.library.a.b;

class RefreshListener implements b {
	final ListVideoFragment	fragment;

	RefreshListener(ListVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(final View view) {
		// A pull reloads with the fragment itself as listener, so the spinner and dialog handling
		// of the fragment apply.
		this.fragment.app.loadVideos(this.fragment.j(), this.fragment, true);
	}
}
