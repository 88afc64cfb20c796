/*
 * Preference screen built from a resource that keeps the language entry's title showing the chosen
 * language. While resumed, it listens for preference changes. A new language is stored in
 * MyApplication, passed to AndroidIdTask and followed by a fresh video load. A changed
 * notification switch is cached in the application settings and sent through
 * NotificationUpdateTask. The activity field, set by the second constructor or by onAttach, is
 * what the change handler and that task use.
 */
package com.ralvitix.whatishot;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import java.util.Locale;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	SettingsActivity	activity;

	public SettingsFragment() {
	}

	SettingsFragment(SettingsActivity activity) {
		this.activity = activity;
	}

	/**
	 * A fragment that the framework recreates comes without its activity, so it takes it here.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (SettingsActivity) activity;
	}

	/**
	 * The boolean is boxed into the task's Boolean parameter, and the request runs off the main
	 * thread.
	 */
	private void saveNotificationSetting(boolean notifi) {
		new NotificationUpdateTask(this).execute(notifi);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preference);
		String key = getString(R.string.pref_key_language);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		String language = prefs.getString(key, "");
		Preference pref = findPreference(key);
		Locale locale = new Locale(language);

		// The code "in" gets a fixed label; any other code is named in its own language, so "de"
		// shows Deutsch.
		String lang = language.equals("in") ? "India" : locale.getDisplayLanguage(locale);
		pref.setTitle(getString(R.string.pref_title_language) + " - " + lang);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so changes made while paused reach no handler.
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// activity must be set by now, because the application is reached through it.
		final MyApplication application = (MyApplication) this.activity.getApplication();
		if (key.equalsIgnoreCase(getString(R.string.pref_key_language))) {
			String language = sharedPreferences.getString(key, "");
			// Load only if language is changed.
			if ((application.getLanguage() != null) && !application.getLanguage().equals(language)) {
				// Runs only when the application already holds a non-null language that differs
				// from the new one; a null stored language skips the whole update.
				application.setLanguage(language);
				new AndroidIdTask(this).execute(language);
				// This reload reports to LoadingDialogCallback, not to a list fragment.
				application.loadVideos(getActivity(), new LoadingDialogCallback(this, application), true);

				Preference pref = findPreference(key);
				Locale locale = new Locale(language);
				String lang = language.equals("in") ? "India" : locale.getDisplayLanguage(locale);
				if (pref != null) {
					pref.setTitle(getString(R.string.pref_title_language) + " - " + lang);
				}
			}
		} else if (key.equalsIgnoreCase(getString(R.string.pref_key_notifi))) {
			// A missing value counts as enabled. The request is sent only when the value differs
			// from the cached setting, so setting the same value again sends nothing.
			boolean status = sharedPreferences.getBoolean(key, true);
			if (application.getAppSettings().getNotifiEnabled() != status) {
				application.getAppSettings().setNotifiEnabled(status);
				saveNotificationSetting(status);
			}
		}
	}
}
