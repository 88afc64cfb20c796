/*
 * Tests SettingsActivity opened from MainActivity's menu. A language change is sent to the server,
 * reloads the videos from page 1 and retitles the preference. A recreated SettingsActivity gets a
 * fragment bound to the new instance, and the notification switch sends only real changes. open
 * sets the dev1 device id and waits for the app settings and the 9 first-page entries. It then
 * builds SettingsActivity from the intent that the menu click started.
 */
package com.ralvitix.whatishot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.ListPreference;
import android.preference.SwitchPreference;
import android.provider.Settings;
import android.widget.GridView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTest {
	MainActivity	main;
	MyApplication	app	= (MyApplication) RuntimeEnvironment.getApplication();

	SettingsFragment open() throws Exception {
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
		main = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
		// 9 is the same count the grid shows after page 1, ad cell included.
		waitFor(() -> (app.getAppSettings() != null) && (app.getVideos().size() == 9));
		shadowOf(main).clickMenuItem(R.id.action_settings);
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		return (SettingsFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
	}

	@Test
	public void languageChangeIsSentReloadedAndTitled() throws Exception {
		SettingsFragment settings = open();
		GridView grid = (GridView) main.findViewById(R.id.list_friend_listview);
		ListVideoFragment list = (ListVideoFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
		// A scroll reaching the end loads page 2, 17 entries, so the later reload can be seen
		// shrinking back to 9.
		list.onScroll(grid, 5, 4, 9);
		waitFor(() -> grid.getAdapter().getCount() == 17);
		ListPreference language = (ListPreference) settings.findPreference(app.getString(R.string.pref_key_language));
		assertEquals("Language - English", language.getTitle());

		// Setting the value fires the change: a progress dialog shows while the language is sent
		// and page 1 is reloaded.
		language.setValue("in");
		Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
		assertEquals("in", app.getLanguage());
		assertEquals("in", server.clients.get("dev1").get("l"));
		assertEquals(9, grid.getAdapter().getCount());
		// The title follows the label of the chosen entry.
		assertEquals("Language - India", language.getTitle());
	}

	// Recreated, for example on rotation, the screen comes back with a fragment for the new activity.
	@Test
	public void recreatedScreenKeepsWorking() {
		ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup().recreate();
		// The fragment's activity field must be the new instance, not the destroyed one.
		assertSame(c.get(), ((SettingsFragment) c.get().getFragmentManager().findFragmentById(android.R.id.content)).activity);
	}

	@Test
	public void notificationSwitchSendsOnlyChanges() throws Exception {
		List<String> sent = new CopyOnWriteArrayList<>();
		// Records each notifi_enable value written into this client map through putAll, so
		// repeated sends would show up.
		Map<String, String> client = new ConcurrentHashMap<String, String>() {
			@Override
			public void putAll(Map<? extends String, ? extends String> m) {
				if (m.containsKey("notifi_enable")) {
					sent.add(m.get("notifi_enable"));
				}
				super.putAll(m);
			}
		};
		// On the server, notifications start off.
		client.put("notifi_enable", "0");
		server.clients.put("dev1", client);
		SwitchPreference notifi = (SwitchPreference) open().findPreference(app.getString(R.string.pref_key_notifi));

		// Only the two flips are expected, 1 then 0; the first call sends nothing.
		notifi.setChecked(false);
		notifi.setChecked(true);
		notifi.setChecked(false);
		waitFor(() -> sent.size() >= 2);
		assertEquals(List.of("1", "0"), sent);
	}
}
