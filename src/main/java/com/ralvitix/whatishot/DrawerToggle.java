package com.ralvitix.whatishot;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.a;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends a {
	final NavigationDrawerFragment	fragment;

	DrawerToggle(NavigationDrawerFragment fragment, final Activity activity, final DrawerLayout drawerLayout, final int n, final int n2, final int n3) {
		super(activity, drawerLayout, n, n2, n3);
		this.fragment = fragment;
	}

	@Override
	public void a(final View view) {
		super.a(view);
		// When n() returns false, nothing beyond the base handling runs.
		if (!this.fragment.n()) {
			return;
		}
		// Records the learned flag once, both on the fragment and in default preferences, so it
		// outlives the process.
		if (!this.fragment.userLearnedDrawer) {
			this.fragment.userLearnedDrawer = true;
			PreferenceManager.getDefaultSharedPreferences(this.fragment.j()).edit().putBoolean("navigation_drawer_learned", true).commit();
		}
		this.fragment.j().e();
	}

	@Override
	public void b(final View view) {
		super.b(view);
		if (!this.fragment.n()) {
			return;
		}
		this.fragment.j().e();
	}
}
