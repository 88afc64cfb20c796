/*
 * Forwards a tap on a drawer list item to the fragment's selectItem with the item's position; the
 * view and row id go unused.
 */
package com.ralvitix.whatishot;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
	final NavigationDrawerFragment	fragment;

	DrawerItemClickListener(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		this.fragment.selectItem(position);
	}
}
