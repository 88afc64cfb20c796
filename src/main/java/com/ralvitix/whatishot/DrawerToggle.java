/*
 * Drawer toggle for NavigationDrawerFragment that adds two things to the base open and close
 * handling. It records the first time the user opens the drawer. It also asks the activity to
 * rebuild its options menu whenever the drawer opens or closes.
 */
package com.ralvitix.whatishot;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
	final NavigationDrawerFragment	fragment;

	DrawerToggle(NavigationDrawerFragment fragment, final Activity activity, final DrawerLayout drawerLayout, final int drawerImageRes, final int openDrawerContentDescRes, final int closeDrawerContentDescRes) {
		super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.fragment = fragment;
	}

	@Override
	public void onDrawerOpened(final View view) {
		super.onDrawerOpened(view);
		// When isAdded() returns false, nothing beyond the base handling runs.
		if (!this.fragment.isAdded()) {
			return;
		}
		// The in-memory flag stops later opens from rewriting the preference. commit writes the
		// value under PREF_USER_LEARNED_DRAWER before the call returns.
		if (!this.fragment.userLearnedDrawer) {
			this.fragment.userLearnedDrawer = true;
			PreferenceManager.getDefaultSharedPreferences(this.fragment.getActivity()).edit().putBoolean(NavigationDrawerFragment.PREF_USER_LEARNED_DRAWER, true).commit();
		}
		// The menu is rebuilt on every open, not only the first one.
		this.fragment.getActivity().supportInvalidateOptionsMenu();
	}

	@Override
	public void onDrawerClosed(final View view) {
		super.onDrawerClosed(view);
		if (!this.fragment.isAdded()) {
			return;
		}
		this.fragment.getActivity().supportInvalidateOptionsMenu();
	}
}
