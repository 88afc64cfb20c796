/*
 * Drives MainActivity's navigation drawer. The tests pick sections by clicking the drawer list,
 * read whether the drawer is visible once its slide has finished, and collect the videos the grid
 * shows. The static helpers start, pick, videos and titles are reused by LikedHistoryTest.
 */
package com.ralvitix.whatishot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.ralvitix.whatishot.database.VideoStore;
import com.ralvitix.whatishot.model.Video;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DrawerTest extends AppTest {

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Advances the main looper by one second three times and calls computeScroll after each, so
	 * the slide ends before visibility is read.
	 */
	static boolean drawerOpen(MainActivity a) {
		DrawerLayout d = (DrawerLayout) a.findViewById(R.id.drawer_layout);
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			d.computeScroll();
		}
		return d.isDrawerVisible(a.findViewById(R.id.navigation_drawer));
	}

	/**
	 * Sections are numbered from 1 but list positions from 0, hence section - 1; the drawer's list
	 * is the first child of navigation_drawer.
	 */
	static GridView pick(MainActivity a, int section) throws Exception {
		((ListView) ((ViewGroup) a.findViewById(R.id.navigation_drawer)).getChildAt(0)).performItemClick(null, section - 1, 0);
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) a.findViewById(R.id.list_friend_listview);
		// The grid is looked up after the click and returned once it has an adapter.
		waitFor(() -> grid.getAdapter() != null);
		return grid;
	}

	static List<Video> videos(GridView grid) {
		List<Video> list = new ArrayList<>();
		for (int i = 0; i < grid.getCount(); i++) {
			Video v = (Video) grid.getItemAtPosition(i);
			// Leaves out the type -1 ad cell, so index 0 is the first real video.
			if (v.getType() != -1) {
				list.add(v);
			}
		}
		return list;
	}

	static List<String> titles(GridView grid) {
		List<String> list = new ArrayList<>();
		for (Video v : videos(grid)) {
			list.add(v.getTitle());
		}
		return list;
	}

	// Picks sections 1-4 from the drawer: it closes, the title and the grid follow the section.
	@Test
	public void eachSectionSetsTitleAndGrid() throws Exception {
		MainActivity a = start();
		// Reads the hot list before the Liked and History tables get rows; entries 0 and 1 are
		// then written to them directly through VideoStore.
		List<Video> hot = videos(pick(a, 1));
		VideoStore store = new VideoStore(a);
		store.open();
		store.addLikedVideo(hot.get(0));
		store.addHistoryVideo(hot.get(1));
		store.close();
		String[] names = { "Hot videos", "Girls", "Liked", "History" };
		// Expected counts: 8 hot, 6 girls, and one each in Liked and History from the rows stored
		// above.
		int[] counts = { 8, 6, 1, 1 };
		for (int s = 1; s <= 4; s++) {
			GridView grid = pick(a, s);
			assertEquals(names[s - 1], a.getActionBar().getTitle());
			assertEquals(false, drawerOpen(a));
			assertEquals(counts[s - 1], videos(grid).size());
			if (s > 2) {
				// For s = 3 this compares against hot 0, the liked video; for s = 4 against hot 1,
				// the watched one.
				assertEquals(hot.get(s - 3).getTitle(), titles(grid).get(0));
			}
		}
	}

	// Opens at start until the user opens it by the home button (a slide ends in computeScroll, run by drawing).
	@Test
	public void drawerOpensAtStartUntilUserOpensIt() throws Exception {
		MainActivity a = start();
		assertEquals(true, drawerOpen(a));
		shadowOf(a).clickMenuItem(android.R.id.home);
		assertEquals(false, drawerOpen(a));
		// Closing the drawer that was open at start leaves navigation_drawer_learned unset; the
		// next click, which opens it, sets it.
		assertEquals(false, PreferenceManager.getDefaultSharedPreferences(a).getBoolean("navigation_drawer_learned", false));
		shadowOf(a).clickMenuItem(android.R.id.home);
		assertEquals(true, drawerOpen(a));
		assertEquals(true, PreferenceManager.getDefaultSharedPreferences(a).getBoolean("navigation_drawer_learned", false));
		// A fresh activity reads the stored flag and starts with the drawer closed.
		assertEquals(false, drawerOpen(start()));
	}
}
