/*
 * Shows SettingsFragment as the screen's whole content, passing it this activity through its
 * constructor.
 */
package com.ralvitix.whatishot;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the language and notification settings.
 */
public class SettingsActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment(this)).commit();
	}
}
