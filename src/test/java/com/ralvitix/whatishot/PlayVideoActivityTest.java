/*
 * Tests PlayVideoActivity reached three ways: tapping a grid cell, tapping a suggestion inside the
 * player, and starting MainActivity with a video id extra. The tests read the YouTube id, position
 * and playing flag straight from the activity's player, a StandInPlayer. They fire its video-end
 * and error events through the PlayerStateChangeListener pulled out by reflection. check compares
 * the YouTube id, title, view text and suggestion ids with the server's data.
 */
package com.ralvitix.whatishot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.StandInPlayer;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer.ErrorReason;
import com.google.android.youtube.player.YouTubePlayer.PlayerStateChangeListener;
import com.google.android.youtube.player.YouTubePlayerView;
import com.ralvitix.whatishot.database.VideoStore;
import com.ralvitix.whatishot.model.Video;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class PlayVideoActivityTest extends AppTest {

	private Intent fromGrid(int cell) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.list_friend_listview);
		waitFor(() -> (grid.getAdapter() != null) && (grid.getAdapter().getCount() > 1));
		// Builds and clicks the view for that adapter position; position 0 is the ad cell, so cell
		// 2 is the second video.
		grid.getAdapter().getView(cell, null, grid).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	private static PlayVideoActivity open(Intent intent) throws Exception {
		PlayVideoActivity a = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
		// Ready once the player is set and the view count text has arrived.
		waitFor(() -> (a.player != null) && (a.viewsTextView.length() > 0));
		return a;
	}

	private static void check(PlayVideoActivity a, String ytId, String title, String views, String suggestions) {
		assertEquals(ytId, ((StandInPlayer) a.player).videoId);
		assertEquals(title, ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(views, a.viewsTextView.getText().toString());
		Adapter list = ((ListView) a.findViewById(R.id.lv_suggestions)).getAdapter();
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			ids.add(((Video) list.getItem(i)).getId());
		}
		// Ids as a list string such as "[1, 3, 4]", kept in suggestion order.
		assertEquals(suggestions, ids.toString());
	}

	private static PlayerStateChangeListener listener(PlayVideoActivity a) {
		// Reads the player's private field named listener, the listener the activity registered.
		return ReflectionHelpers.getField(a.player, "listener");
	}

	@Test
	public void gridTapAndSuggestionTapPlayVideoAndRecordHistory() throws Exception {
		PlayVideoActivity a = open(fromGrid(2));
		// Video 2's suggestions are the other seven ids of page 1, in order, without 2 itself.
		check(a, "Zr7TnW4eYq1", "Mountain Bike Downhill Run", "981 views", "[1, 3, 4, 5, 6, 7, 8]");
		// The server recorded the view for id 2 with the count the screen shows.
		assertEquals(981L, (long) this.server.views.get(2));
		ListView suggestions = (ListView) a.findViewById(R.id.lv_suggestions);
		// The first suggestion, id 1, replaces the video in the same activity, and its suggestions
		// now leave out 1.
		suggestions.performItemClick(null, 0, 0);
		waitFor(() -> a.viewsTextView.length() > 0);
		check(a, "aB3kQ9xLm2P", "Street Food Tour 3", "1521 views", "[2, 3, 4, 5, 6, 7, 8]");
		VideoStore store = new VideoStore(a);
		store.open();
		List<Video> history = store.getHistoryVideos();
		store.close();
		assertEquals(2, history.size());
		// History is newest first, so index 0 is the suggestion played second.
		assertEquals("Mountain Bike Downhill Run", history.get(1).getTitle());
		assertEquals("aB3kQ9xLm2P", history.get(0).getVideoId());
	}

	@Test
	public void videoEndRepeatsOrPlaysNextUntilLast() throws Exception {
		PlayVideoActivity a = open(fromGrid(7));
		StandInPlayer player = (StandInPlayer) a.player;
		// Repeat on: the end event restarts the same video from position 0 and keeps it playing.
		a.findViewById(R.id.repeat).performClick();
		player.positionMillis = 5000;
		listener(a).onVideoEnded();
		assertTrue(player.playing);
		assertEquals(0, player.positionMillis);
		assertEquals("Pq9oI2uYt6R", player.videoId);
		// Repeat off: the end event moves to the next video in the list, video 8.
		a.findViewById(R.id.repeat).performClick();
		listener(a).onVideoEnded();
		waitFor(() -> a.viewsTextView.length() > 0);
		check(a, "Xc4vB1nMq7W", "Beach Volleyball Highlights", "1876 views", "[1, 2, 3, 4, 5, 6, 7]");
		// Video 8 is the last, so a further end event changes neither the video nor the view text.
		listener(a).onVideoEnded();
		assertEquals("Xc4vB1nMq7W", player.videoId);
		assertEquals("1876 views", a.viewsTextView.getText().toString());
	}

	@Test
	public void openByIdFetchesVideoAndPlayerFailuresAreShown() throws Exception {
		// MainActivity given a KEY_ID extra starts the player directly, and the player fetches the
		// video by id; on this path the suggestion list is empty.
		Intent intent = shadowOf(Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(Video.KEY_ID, "5")).setup().get())
				.getNextStartedActivity();
		PlayVideoActivity a = open(intent);
		check(a, "Lm0nB6vCx4Z", "Tiny Kitchen Pancakes", "416 views", "[]");
		// A NOT_PLAYABLE error is reported by a toast.
		listener(a).onError(ErrorReason.NOT_PLAYABLE);
		assertEquals(a.getString(R.string.video_not_exist), ShadowToast.getTextOfLatestToast());
		// hostResult is static, so the next player start fails with SERVICE_MISSING; finally sets
		// SUCCESS back so later tests are not affected.
		YouTubePlayerView.hostResult = YouTubeInitializationResult.SERVICE_MISSING;
		try {
			PlayVideoActivity b = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(b::isFinishing);
		} finally {
			YouTubePlayerView.hostResult = YouTubeInitializationResult.SUCCESS;
		}
	}
}
