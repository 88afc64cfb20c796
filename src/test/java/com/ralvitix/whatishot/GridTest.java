/*
 * Exercises the main video grid: the first page and its progress dialog, paging on scroll,
 * pull-to-refresh, the girls section with its ad, and the offline path. The expected girls ids are
 * read before each test from stubs/server/videos.txt. start(count) builds MainActivity and waits
 * until the grid holds count cells. Every count includes the ad cell at position 0, so a first
 * page of 8 videos gives 9.
 */
package com.ralvitix.whatishot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.ralvitix.whatishot.model.Video;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class GridTest extends AppTest {
	List<String>			girls	= new ArrayList<>();
	ActivityController<MainActivity>	ctl;
	GridView				grid;

	@Before
	public void readGirls() throws Exception {
		// Each line containing |girls| adds the text before its first |, which the girls test
		// compares with the video id, in file order.
		for (String line : Files.readAllLines(new File("stubs/server/videos.txt").toPath())) {
			if (line.contains("|girls|")) {
				girls.add(line.substring(0, line.indexOf('|')));
			}
		}
	}

	MainActivity start(int count) throws Exception {
		ctl = Robolectric.buildActivity(MainActivity.class).setup();
		grid = (GridView) ctl.get().findViewById(R.id.list_friend_listview);
		waitFor(() -> (grid.getAdapter() != null) && (grid.getCount() == count));
		return ctl.get();
	}

	// Page 1 under a closed progress dialog, 0x0 ad cell, placeholder thumbnails; scrolling appends pages to the last; resume restores the position.
	@Test
	public void firstPageThenPagesAppendedUntilLast() throws Exception {
		MainActivity activity = start(9);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && !progress.isShowing());
		// Without ad_enable the head ad cell is laid out with height 0.
		assertEquals(0, grid.getAdapter().getView(0, null, grid).getLayoutParams().height);
		ImageView thumb = (ImageView) grid.getChildAt(1).findViewById(R.id.item_list_friend_imv_image);
		// Thumbnail requests go to the closed proxy port, so the cells keep the button_overlay
		// drawable.
		assertEquals(R.drawable.button_overlay, shadowOf(thumb.getDrawable()).getCreatedFromResId());
		ListVideoFragment f = (ListVideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
		// Selecting the last cell loads the next page: 9 grows to 17 and 25 with 8 videos each,
		// then to 31 with the last 6, 30 videos in all; each wait also needs the loading flag
		// cleared.
		for (int n : new int[] { 17, 25, 31 }) {
			grid.setSelection(grid.getCount() - 1);
			waitFor(() -> (grid.getCount() == n) && !f.loading);
		}
		// A scroll reaching the end (29 + 2 = 31) after the last page starts no further load.
		f.onScroll(grid, 29, 2, 31);
		assertFalse(f.loading);
		for (int i = 1; i <= 30; i++) {
			// Ids 1 to 30 sit at positions 1 to 30, just after the ad cell, in page order.
			assertEquals(String.valueOf(i), ((Video) grid.getItemAtPosition(i)).getId());
		}
		// Only the first load showed a progress dialog; appended pages show none.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// After stop and restart, the grid must come back scrolled to the bottom rows.
		ctl.pause().stop().restart().start().resume();
		waitFor(() -> grid.getLastVisiblePosition() >= 29);
	}

	// A pull reloads page 1 in place of the list and ends the refresh.
	@Test
	public void pullReloadsFirstPage() throws Exception {
		start(9);
		PullToRefreshLayout ptr = (PullToRefreshLayout) ctl.get().findViewById(R.id.ptr_layout);
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// A move from y 100 to y 400 is enough for the layout to start a refresh.
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		assertTrue(ptr.isRefreshing());
		waitFor(() -> !ptr.isRefreshing());
		// Still 9: the reloaded page 1 replaces the list instead of being appended.
		assertEquals(9, grid.getCount());
		// The reload showed a second progress dialog, which is closed by now.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	// Section 2 lists only the girls videos, headed by an AdView with the server's key.
	@Test
	public void girlsSectionShowsOnlyGirlsWithAd() throws Exception {
		server.settings.setProperty("ad_enable", "1");
		server.settings.setProperty("ad_key", "ca-test/7");
		MainActivity activity = start(9);
		// Waits for the app settings, so the ad key is known before switching sections.
		waitFor(() -> ((MyApplication) activity.getApplication()).getAppSettings() != null);
		ListView drawer = (ListView) ((ViewGroup) activity.findViewById(R.id.navigation_drawer)).getChildAt(0);
		// Position 1 of the drawer is section 2, Girls.
		drawer.performItemClick(drawer.getChildAt(1), 1, 1);
		// The section change installs a new fragment, so this waits for a different grid object.
		waitFor(() -> activity.findViewById(R.id.list_friend_listview) != grid);
		grid = (GridView) activity.findViewById(R.id.list_friend_listview);
		// 7 cells: the ad cell plus the 6 girls videos.
		waitFor(() -> (grid.getAdapter() != null) && (grid.getCount() == 7));
		for (int i = 1; i < 7; i++) {
			assertEquals(girls.get(i - 1), ((Video) grid.getItemAtPosition(i)).getId());
		}
		// With ads enabled the head cell is an AdView that uses the server's ad_key.
		assertEquals("ca-test/7", ((AdView) grid.getAdapter().getView(0, null, grid)).getAdUnitId());
	}

	// Without a network the LoadingDialog says so and the progress dialog closes.
	@Test
	public void noNetworkSaysSoAndClosesProgress() throws Exception {
		// Marks the default network inactive, so the app sees no connection.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
		ctl = Robolectric.buildActivity(MainActivity.class).setup();
		MyApplication app = (MyApplication) ctl.get().getApplication();
		// The latest alert is then the no-network one, and the progress dialog is hidden.
		waitFor(() -> (ShadowAlertDialog.getLatestAlertDialog() != app.getProgressDialog()) && !app.getProgressDialog().isShowing());
		assertEquals(app.getString(R.string.no_network), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
