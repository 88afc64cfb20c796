/*
 * Navigation drawer listing the sections from R.array.sections with their icons. Picking one calls
 * MainActivity.showSection with position plus 1 and closes the drawer. The host calls setUp after
 * the view exists; setUp wires the toggle to the action bar. The drawer opens by itself at start
 * until the user has learned it, as recorded in shared preferences.
 */
package com.ralvitix.whatishot;

import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralvitix.whatishot.adapter.DrawerAdapter;
import com.ralvitix.whatishot.model.DrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation drawer with the four sections: hot videos, the "girls" search, liked and history.
 */
public class NavigationDrawerFragment extends Fragment {
	/**
	 * Set once the user has opened the drawer; until then it opens by itself at start.
	 */
	static final String			PREF_USER_LEARNED_DRAWER	= "navigation_drawer_learned";

	/**
	 * Created in setUp, so the configuration and menu callbacks depend on setUp having run.
	 */
	DrawerToggle				drawerToggle;
	boolean						userLearnedDrawer;
	private DrawerLayout		drawerLayout;
	private ListView			drawerListView;
	private View				fragmentContainerView;
	/**
	 * Zero-based; the first section is selected when the fragment is created.
	 */
	private int					currentSelectedPosition	= 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read here, so setUp knows whether to open the drawer at start.
		this.userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(PREF_USER_LEARNED_DRAWER, false);
		// Runs before the view and the layout exist, so only the section is shown; the list check
		// is done later in onCreateView.
		selectItem(this.currentSelectedPosition);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Needed for onOptionsItemSelected to be called, which lets the toggle handle the home
		// button.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.drawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		this.drawerListView.setOnItemClickListener(new DrawerItemClickListener(this));
		String[] names = getResources().getStringArray(R.array.sections);
		// Icons come by index from R.array.section_icons, so names and icons must be in the same
		// order; a missing icon gives id 0.
		TypedArray icons = getResources().obtainTypedArray(R.array.section_icons);
		List items = new ArrayList();
		for (int i = 0; i < names.length; i++) {
			items.add(new DrawerItem(names[i], icons.getResourceId(i, 0)));
		}
		// The TypedArray is released once the ids have been read.
		icons.recycle();
		this.drawerListView.setAdapter(new DrawerAdapter(getActivity(), R.layout.drawer_list_item, items));
		this.drawerListView.setItemChecked(this.currentSelectedPosition, true);
		return this.drawerListView;
	}

	/**
	 * Needs the activity's views and action bar, so it is called after onCreateView; fragmentId
	 * names the drawer's own view.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		this.fragmentContainerView = getActivity().findViewById(fragmentId);
		this.drawerLayout = drawerLayout;
		getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
		getActivity().getActionBar().setHomeButtonEnabled(true);
		this.drawerToggle = new DrawerToggle(this, getActivity(), drawerLayout, R.drawable.ic_drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		if (!this.userLearnedDrawer) {
			drawerLayout.openDrawer(this.fragmentContainerView);
		}
		// Posting defers the runnable until the layout has handled the pending work.
		drawerLayout.post(new DrawerRefreshRunnable(this));
		drawerLayout.setDrawerListener(this.drawerToggle);
	}

	/**
	 * Example: position 2 shows section 3 and titles it with the third name.
	 */
	void selectItem(int position) {
		this.currentSelectedPosition = position;
		if (this.drawerListView != null) {
			this.drawerListView.setItemChecked(position, true);
		}
		if (this.drawerLayout != null) {
			this.drawerLayout.closeDrawer(this.fragmentContainerView);
		}
		((MainActivity) getActivity()).showSection(position + 1);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Keeps the toggle's icon in step with the new configuration.
		this.drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle takes home-button clicks to open or close the drawer; other items go to the
		// super call.
		return this.drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}
}
