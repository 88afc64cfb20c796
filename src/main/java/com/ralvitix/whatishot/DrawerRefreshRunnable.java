package com.ralvitix.whatishot;

/**
 * Wraps drawerToggle.syncState() so the call can be posted and run later.
 */
class DrawerRefreshRunnable implements Runnable {
	final NavigationDrawerFragment	fragment;

	DrawerRefreshRunnable(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.drawerToggle.syncState();
	}
}
