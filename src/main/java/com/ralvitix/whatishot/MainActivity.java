/*
 * Main screen: puts the navigation drawer in place, adds the ad banner and registers for GCM. It
 * opens the player when a notification names a video. The drawer picks a section, and showSection
 * puts that section's video grid in the container. A tapped grid item starts the player with the
 * list minus the ad entry.
 */
package com.ralvitix.whatishot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;

import com.ralvitix.whatishot.adapter.OnItemSelectedListener;
import com.ralvitix.whatishot.gcm.GcmRegistrar;
import com.ralvitix.whatishot.model.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the navigation drawer, the section shown in the container and the ad banner.
 */
public class MainActivity extends FragmentActivity implements OnItemSelectedListener {

	private NavigationDrawerFragment	navigationDrawerFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The drawer fragment is inflated by setContentView, and its onCreate has already asked
		// for the first section through showSection.
		this.navigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
		this.navigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
		// AdFragment is a framework fragment, which the support layout inflater can't take.
		getFragmentManager().beginTransaction().add(R.id.adFragment, new AdFragment()).commit();
		// Runs the add at once rather than on a later pass of the main loop.
		getFragmentManager().executePendingTransactions();
		new GcmRegistrar(this).register();
		// A notification names the video to open.
		String videoId = getIntent().getStringExtra(Video.KEY_ID);
		// A normal launch carries no such extra, so the video list stays on screen and no player
		// is started.
		if (videoId != null) {
			startActivity(new Intent(this, PlayVideoActivity.class).putExtra(PlayVideoActivity.EXTRA_VIDEO_ID, videoId));
		}
	}

	/**
	 * Sections are numbered from 1; the drawer passes its position plus 1.
	 */
	void showSection(int section) {
		getSupportFragmentManager().beginTransaction().replace(R.id.container, ListVideoFragment.newInstance(section)).commit();
	}

	public void onSectionAttached(int number) {
		// Example: number 1 shows the first name in R.array.sections.
		setTitle(getResources().getStringArray(R.array.sections)[number - 1]);
	}

	@Override
	public void onItemSelected(int position, List items) {
		// The player gets the videos without the ad entry.
		ArrayList videos = new ArrayList();
		// Every item must be a Video, since each is cast; entries of type -1 are ad slots.
		for (Object item : items) {
			if (((Video) item).getType() != -1) {
				videos.add(item);
			}
		}
		Intent intent = new Intent(this, PlayVideoActivity.class);
		intent.putExtra(PlayVideoActivity.EXTRA_VIDEOS, videos);
		// Maps the tapped position to the filtered list. Example: items [ad, A, B], position 2 is
		// B, which sits at index 1 in videos.
		intent.putExtra(PlayVideoActivity.EXTRA_POSITION, videos.indexOf(items.get(position)));
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the settings item is handled here; the drawer toggle's home button goes through the
		// super call.
		if (item.getItemId() == R.id.action_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
