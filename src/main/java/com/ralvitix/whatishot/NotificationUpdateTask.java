/*
 * Sends the notification switch off the main thread. It builds a fresh AppSettings holding this
 * device's ANDROID_ID and the flag, then passes it to VideoApi.registerClient.
 */
package com.ralvitix.whatishot;

import android.os.AsyncTask;
import android.provider.Settings;

import com.ralvitix.whatishot.api.VideoApi;
import com.ralvitix.whatishot.config.AppSettings;

class NotificationUpdateTask extends AsyncTask<Boolean, Void, Void> {
	final SettingsFragment	fragment;

	NotificationUpdateTask(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Void doInBackground(Boolean... params) {
		AppSettings settings = new AppSettings();
		settings.setDeviceUniqueId(Settings.Secure.getString(this.fragment.activity.getContentResolver(), Settings.Secure.ANDROID_ID));
		// A null flag sends nothing, and a failed call is only printed, so the user sees no error.
		if (params[0] != null) {
			settings.setNotifiEnabled(params[0]);
			try {
				VideoApi.registerClient(settings);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
