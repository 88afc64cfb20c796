/*
 * Tests the like button and the Liked and History sections backed by VideoStore, reusing
 * DrawerTest's helpers to start MainActivity and switch sections. Cells are addressed by child
 * index: in the hot grid child 0 is the ad cell, so child 1 is hot 0, while in Liked and History
 * child 0 is already the newest video.
 */
package com.ralvitix.whatishot;

import static com.ralvitix.whatishot.DrawerTest.pick;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.ralvitix.whatishot.model.Video;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LikedHistoryTest extends AppTest {

	/**
	 * Clicks the cell's love button, which toggles its liked state, then drains the main looper so
	 * the change is applied.
	 */
	static void like(GridView g, int pos) {
		g.getChildAt(pos).findViewById(R.id.item_list_bt_love).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The drawable the love button's background came from: bookmark_icon_slected when liked,
	 * bookmark_icon otherwise.
	 */
	static int icon(GridView g, int pos) {
		return shadowOf(g.getChildAt(pos).findViewById(R.id.item_list_bt_love).getBackground()).getCreatedFromResId();
	}

	static Video play(MainActivity a, GridView g, int pos) {
		g.getChildAt(pos).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(PlayVideoActivity.class.getName(), i.getComponent().getClassName());
		// The player gets the whole list plus a position, so the video played is the list element
		// at EXTRA_POSITION.
		return (Video) ((List) i.getSerializableExtra(PlayVideoActivity.EXTRA_VIDEOS)).get(i.getIntExtra(PlayVideoActivity.EXTRA_POSITION, -1));
	}

	// Likes three videos, unlikes one and likes one again: Liked lists the two newest first and plays them.
	@Test
	public void likeUnlikeAndLikedSection() throws Exception {
		MainActivity a = DrawerTest.start();
		GridView g = pick(a, 1);
		List<Video> hot = DrawerTest.videos(g);
		// Likes hot 0, 1 and 2, then clicks hot 1 again, which unlikes it.
		for (int pos : new int[] { 1, 2, 3, 2 }) {
			like(g, pos);
		}
		assertEquals(R.drawable.bookmark_icon_slected, icon(g, 1));
		assertEquals(R.drawable.bookmark_icon, icon(g, 2));
		like(pick(a, 1), 1);
		g = pick(a, 3);
		// Newest first, hot 2 comes before hot 0; hot 1 is absent, and hot 0 stays behind hot 2
		// after the extra click.
		assertEquals(Arrays.asList(hot.get(2).getTitle(), hot.get(0).getTitle()), DrawerTest.titles(g));
		// The Liked row's thumbnail URL matches the one the hot list showed.
		assertEquals(hot.get(2).getThumbnailUrl(), ((Video) g.getItemAtPosition(0)).getThumbnailUrl());
		assertEquals(hot.get(2).getVideoId(), play(a, g, 0).getVideoId());
	}

	// A Liked fragment made before another section's still lists the liked videos.
	@Test
	public void fragmentKeepsItsOwnSection() throws Exception {
		MainActivity a = DrawerTest.start();
		GridView g = pick(a, 1);
		like(g, 1);
		// Making a section 1 fragment after the Liked one must not change what the Liked one
		// lists, so each instance keeps its own section.
		ListVideoFragment liked = ListVideoFragment.newInstance(3);
		ListVideoFragment.newInstance(1);
		a.getSupportFragmentManager().beginTransaction().replace(R.id.container, liked).commit();
		shadowOf(Looper.getMainLooper()).idle();
		g = (GridView) a.findViewById(R.id.list_friend_listview);
		// The Liked grid lists only the first hot video, whose title is read from a fresh section
		// 1 grid.
		assertEquals(Arrays.asList(DrawerTest.videos(pick(a, 1)).get(0).getTitle()), DrawerTest.titles(g));
	}

	// Plays a liked video and a suggestion: History lists both newest first, the liked one marked.
	@Test
	public void historyListsWatchedWithLikedMarks() throws Exception {
		MainActivity a = DrawerTest.start();
		GridView g = pick(a, 1);
		List<Video> hot = DrawerTest.videos(g);
		like(g, 1);
		// Plays hot 0 from the grid, then the first suggestion, which the History check shows is
		// hot 1.
		g.getChildAt(1).performClick();
		PlayVideoActivity p = Robolectric.buildActivity(PlayVideoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		((ListView) p.findViewById(R.id.lv_suggestions)).performItemClick(null, 0, 0);
		g = pick(a, 4);
		// History is newest first: hot 1, played second, comes before hot 0.
		assertEquals(Arrays.asList(hot.get(1).getTitle(), hot.get(0).getTitle()), DrawerTest.titles(g));
		// The marks follow the Liked table: hot 1 plain, hot 0 selected.
		assertEquals(R.drawable.bookmark_icon, icon(g, 0));
		assertEquals(R.drawable.bookmark_icon_slected, icon(g, 1));
		// Playing History's second cell sends hot 0 to the player.
		assertEquals(hot.get(0).getVideoId(), play(a, g, 1).getVideoId());
	}
}
