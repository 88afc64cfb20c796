/*
 * Tests device registration and push handling. On start, MainActivity either registers with the
 * ApiServer or, when a registration id is stored, sends its device info. Server settings switch
 * the startup dialog and the ads on, and a push intent goes through GcmBroadcastReceiver and
 * GcmIntentService to a notification that opens the player. The device id comes from
 * Settings.Secure.ANDROID_ID, which start sets first, and server.clients is keyed by it. The
 * registration state lives in the "MainActivity" preferences as registration_id and appVersion.
 */
package com.ralvitix.whatishot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;
import android.view.View;

import com.ralvitix.whatishot.gcm.GcmBroadcastReceiver;
import com.ralvitix.whatishot.gcm.GcmIntentService;
import com.ralvitix.whatishot.model.Video;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

public class GcmTest extends AppTest {
	MyApplication app() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}

	MainActivity start(String deviceId) {
		// Written before the activity is created, so registration reads this device id.
		Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
		return Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
	}

	static int ads(MainActivity main) {
		// Visibility of the ad fragment's view: GONE while ads are off, VISIBLE once ad_enable is
		// 1.
		return main.getFragmentManager().findFragmentById(R.id.adFragment).getView().getVisibility();
	}

	SharedPreferences gcmPrefs() {
		return app().getSharedPreferences("MainActivity", 0);
	}

	@Test
	public void firstStartRegistersAndShowsStartupDialog() throws Exception {
		// Set before start, so the app's first settings fetch sees them.
		server.settings.setProperty("startup_dialog_enable", "1");
		server.settings.setProperty("startup_link", "http://127.0.0.1/app");
		MainActivity main = start("dev1");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		Map<String, String> client = server.clients.get("dev1");
		// The first start sent app_store_id 1, language en and a notifi_id equal to the
		// registration_id the app stored.
		assertEquals("1", client.get("app_store_id"));
		assertEquals("en", client.get("l"));
		assertEquals(client.get("notifi_id"), gcmPrefs().getString("registration_id", ""));
		assertEquals(1, gcmPrefs().getInt("appVersion", 0));
		// ad_enable was never set, so the ad view stays hidden.
		assertEquals(View.GONE, ads(main));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.download_app_default_message), shadowOf(dialog).getMessage());
		// The positive button opens startup_link, which appears as the data URI of the started
		// intent.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals("http://127.0.0.1/app", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void storedIdSendsDeviceInfoOrRegistersAgain() throws Exception {
		// A stored id for appVersion 1 makes start take the stored-id path instead of registering.
		gcmPrefs().edit().putString("registration_id", "r1").putInt("appVersion", 1).commit();
		// dev1 is already known to the server, and the app's device-info update shows up in this
		// map as the l key.
		Map<String, String> known = new ConcurrentHashMap<>(Map.of("device_unique_id", "dev1"));
		server.clients.put("dev1", known);
		server.settings.setProperty("ad_enable", "1");
		MainActivity main = start("dev1");
		waitFor(() -> known.containsKey("l"));
		// AsyncTask.execute runs on the serial executor, so once this task has run, the app's
		// earlier tasks have finished too and no app_store_id can still arrive.
		AtomicBoolean drained = new AtomicBoolean();
		AsyncTask.execute(() -> drained.set(true));
		waitFor(drained::get);
		assertFalse(known.containsKey("app_store_id"));

		// The server has no entry for dev2, so the app registers again and reuses the stored r1 as
		// notifi_id.
		start("dev2");
		waitFor(() -> server.clients.containsKey("dev2"));
		assertEquals("r1", server.clients.get("dev2").get("notifi_id"));
		assertEquals("1", server.clients.get("dev2").get("app_store_id"));
		// main is the first activity; with ad_enable at 1 its ad view is shown.
		assertEquals(View.VISIBLE, ads(main));
	}

	@Test
	public void pushNotifiesAndOpensVideoInPlayer() throws Exception {
		// A push carrying an id, a title and a thumbnail path on the test server.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra(Video.KEY_ID, "3")
				.putExtra(Video.KEY_TITLE, "Night Market Snacks")
				.putExtra(Video.KEY_THUMBNAIL_URL, System.getProperty("whatishot.api") + "/none.jpg");
		Notification notification = notify(push);
		assertEquals("New hot video: Night Market Snacks", notification.extras.getString(Notification.EXTRA_TEXT));
		// Sending the content intent starts MainActivity; building that activity from the intent
		// then starts PlayVideoActivity for id 3.
		notification.contentIntent.send();
		Intent opened = shadowOf(app()).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).create().start().resume().get();
		Intent player = shadowOf(main).getNextStartedActivity();
		assertEquals(PlayVideoActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("3", player.getStringExtra(PlayVideoActivity.EXTRA_VIDEO_ID));

		// A send_error message type still posts a notification, titled GCM Notification.
		notification = notify(new Intent().putExtra("message_type", "send_error"));
		assertEquals("GCM Notification", notification.extras.getString(Notification.EXTRA_TITLE));
	}

	/**
	 * Runs one push end to end: the receiver starts the service and holds a wake lock, the service
	 * handles the intent and releases the lock, and notification 1 is returned. Both pushes post
	 * id 1, so the second replaces the first.
	 */
	Notification notify(Intent push) {
		new GcmBroadcastReceiver().onReceive(app(), push);
		Intent service = shadowOf(app()).getNextStartedService();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		Robolectric.buildIntentService(GcmIntentService.class, service).create().handleIntent();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		return shadowOf(app().getSystemService(NotificationManager.class)).getNotification(1);
	}
}
