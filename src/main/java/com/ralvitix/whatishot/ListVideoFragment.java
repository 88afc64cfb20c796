/*
 * Shows a grid of videos for one drawer section, picked by the section number that newInstance
 * stores and onAttach reads back. Sections 3 and 4 read their list once from a local VideoStore.
 * The other sections ask the shared MyApplication to load videos with this fragment as listener,
 * which shows a progress dialog on start and fills the grid on finish. Scrolling near the end of
 * those sections loads more through VideoLoadCallback, guarded by the loading flag. The scroll
 * position is kept in the application, so onResume can restore it.
 */
package com.ralvitix.whatishot;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.ralvitix.whatishot.adapter.OnItemSelectedListener;
import com.ralvitix.whatishot.adapter.VideoListAdapter;
import com.ralvitix.whatishot.database.VideoStore;

import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class ListVideoFragment extends Fragment implements AbsListView.OnScrollListener, LoadListener {

	private GridView								gridView;
	private VideoListAdapter						adapter;
	protected final static String					TAG			= ListVideoFragment.class
																.getName();
	private OnItemSelectedListener					callback;
	private PullToRefreshLayout						refreshLayout;

	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	private static final String						ARG_SECTION_NUMBER	= "section_number";
	/**
	 * Section number of this instance, read from its arguments when it is attached.
	 */
	private int										sectionNumber;

	private VideoStore								store;
	/**
	 * Set in onActivityCreated before any load starts; RefreshListener and VideoLoadCallback reach
	 * the application through this field.
	 */
	MyApplication									app;
	/**
	 * Set in onScroll when a paging load starts and cleared by VideoLoadCallback, so onScroll
	 * starts no second load meanwhile.
	 */
	boolean											loading		= false;
	private final Object							lock		= new Object();

	void showVideos(final List videos) {
		// Holding the lock stops two callers from both seeing no adapter and each building one.
		synchronized (this.lock) {
			// The adapter is built only when none exists or the grid has lost it, and never while
			// getActivity() is null. Otherwise the existing adapter is only notified and the videos argument
			// goes unused.
			if ((getActivity() != null) && ((this.adapter == null) || (this.gridView.getAdapter() == null))) {
				this.adapter = new VideoListAdapter(videos, getActivity(), this.callback);
				this.gridView.setAdapter(this.adapter);
				this.gridView.setOnScrollListener(this);
			}
			if (this.adapter != null) {
				this.adapter.notifyDataSetChanged();
			}
			this.gridView.requestLayout();
		}
	}

	/**
	 * Arguments must be set here, because onAttach reads the section number from them and would
	 * fail on a fragment that has none.
	 */
	public static ListVideoFragment newInstance(int sectionNumber) {
		final ListVideoFragment fragment = new ListVideoFragment();
		final Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle saved) {
		final View rootView = inflater.inflate(R.layout.list_video, container, false);
		this.gridView = (GridView) rootView.findViewById(R.id.list_friend_listview);
		final View emptyView = rootView.findViewById(android.R.id.empty);
		this.gridView.setEmptyView(emptyView);
		this.refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.ptr_layout);
		/**
		 * Do not give refresh option in liked and history videos
		 */
		if ((sectionNumber != 3) && (sectionNumber != 4)) {
			ActionBarPullToRefresh.from(getActivity()).allChildrenArePullable().listener(new RefreshListener(this)).setup(this.refreshLayout);
		}
		return rootView;
	}

	@Override
	public void onLoadFinished() {
		showVideos(this.app.getVideos());
		if (this.refreshLayout != null) {
			this.refreshLayout.setRefreshComplete();
		}
		// Dismisses the dialog that onLoadStarted stored in the application when this fragment was
		// the load listener.
		this.app.getProgressDialog().dismiss();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
		((MainActivity) activity).onSectionAttached(this.sectionNumber);
		// The callback goes to each VideoListAdapter that showVideos creates; a host that does not
		// implement it fails here with a clearer message.
		try {
			this.callback = (OnItemSelectedListener) activity;
		}
		catch (final ClassCastException e) {
			throw new ClassCastException("Activity must implement ListVideoFragmentCallBack.");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// No item is handled here, so every selection goes to the base class.
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onLoadStarted() {
		this.app.setProgressDialog(ProgressDialog.show(getActivity(), "", getString(R.string.loading)));
	}

	@Override
	public void onRefreshDone() {
		if (this.refreshLayout != null) {
			this.refreshLayout.setRefreshComplete();
		}
	}

	@Override
	public void onActivityCreated(Bundle saved) {
		// app is assigned first because the branches below and every listener callback read it.
		this.app = (MyApplication) getActivity().getApplication();
		super.onActivityCreated(saved);
		// Sections 4 and 3 read history and liked videos from the store, which is opened and
		// closed around the query. Section 2 loads through the application with a fixed search
		// query, and any other section loads with no query.
		if (sectionNumber == 4) {
			this.store = new VideoStore(getActivity());
			this.store.open();
			showVideos(this.store.getHistoryVideos());
			this.store.close();
		} else if (sectionNumber == 3) {
			this.store = new VideoStore(getActivity());
			this.store.open();
			showVideos(this.store.getLikedVideos());
			this.store.close();
		} else if (sectionNumber == 2) {
			this.app.setSearchQuery("girls");
			this.app.loadVideos(getActivity(), this, true);
		} else {
			this.app.setSearchQuery(null);
			this.app.loadVideos(getActivity(), this, true);
		}
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		// Only a downward scroll counts: the first visible item must have moved past the one
		// recorded on the previous call.
		final boolean isScrolledDown = this.app.getLastFirstVisibleItem() < firstVisibleItem;
		// Example: firstVisibleItem 10, 6 visible, 20 in total gives 10+6+4 = 20 ≥ 20, so a load
		// starts while 4 items are still unseen. Sections 3 and 4 never page.
		if (isScrolledDown && (sectionNumber != 3) && (sectionNumber != 4) && (!this.loading)
				&& ((firstVisibleItem + visibleItemCount + 4) >= totalItemCount)) {
			this.loading = true;
			this.app.loadVideos(getActivity(), new VideoLoadCallback(this), false);
		}
		// Recorded on every call, whether or not a load started, so the next call compares against
		// it and onResume can restore it.
		this.app.setLastFirstVisibleItem(firstVisibleItem);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onResume() {
		// Returns the grid to the first visible item that onScroll last recorded in the
		// application.
		this.gridView.setSelection(this.app.getLastFirstVisibleItem());
		this.app.setVideos(this.app.getVideos());
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
			this.gridView.requestLayout();
		}
		super.onResume();
	}
}
