/*
 * Builds MainActivity with setup() and waits until the grid has more than the ad cell. It then
 * collects the drawer section names and the titles of the non-ad videos and prints them with the
 * action bar title. Finally it asserts the home section title and a first page of 8 videos.
 */
package com.ralvitix.whatishot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.ralvitix.whatishot.model.DrawerItem;
import com.ralvitix.whatishot.model.Video;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the launcher against the stub server; the README's start command runs this test and
 * prints what the first screen shows.
 */
public class MainActivityTest extends AppTest {

	@Test
	public void firstScreenShowsHomeSectionWithFirstPage() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.list_friend_listview);
		// More than one item means at least one video beyond the ad cell has arrived.
		waitFor(() -> (grid.getAdapter() != null) && (grid.getAdapter().getCount() > 1));

		List<String> sections = new ArrayList<>();
		ListView drawer = (ListView) ((ViewGroup) activity.findViewById(R.id.navigation_drawer)).getChildAt(0);
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			sections.add(((DrawerItem) drawer.getAdapter().getItem(i)).getName());
		}
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Video video = (Video) grid.getAdapter().getItem(i);
			// Type -1 is the ad cell, which is left out of the titles.
			if (video.getType() != -1) {
				titles.add(video.getTitle());
			}
		}
		System.out.println("Title: " + activity.getActionBar().getTitle());
		System.out.println("Drawer: " + sections);
		System.out.println("Grid: " + titles);
		assertEquals("Hot videos", activity.getActionBar().getTitle().toString());
		// 8 is one full first page of videos.
		assertEquals(8, titles.size());
		assertTrue(titles.get(0).length() > 0);
	}
}
