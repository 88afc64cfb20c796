/*
 * Registers this device with the video server in the background, pairing the device's ANDROID_ID
 * with a location id given as the task's one parameter.
 */
package com.ralvitix.whatishot;

import android.os.AsyncTask;
import android.provider.Settings;

import com.ralvitix.whatishot.api.VideoApi;
import com.ralvitix.whatishot.config.AppSettings;

/**
 * Sends the device id with the new language as its location.
 */
class AndroidIdTask extends AsyncTask<String, Void, Void> {
	final SettingsFragment	fragment;

	AndroidIdTask(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Void doInBackground(String... params) {
		AppSettings settings = new AppSettings();
		// The ANDROID_ID setting is read through the content resolver of the fragment's activity.
		settings.setDeviceUniqueId(Settings.Secure.getString(this.fragment.activity.getContentResolver(), Settings.Secure.ANDROID_ID));
		settings.setLocationId(params[0]);
		// A failed registration is only printed; the task returns null either way, and nothing is
		// retried.
		try {
			VideoApi.registerClient(settings);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
