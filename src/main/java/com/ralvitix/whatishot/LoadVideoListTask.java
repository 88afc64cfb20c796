/*
 * Loads one page of the home videos in the background and appends it to the application's shared
 * list, telling a LoadListener when the load starts and ends. The page number is fixed when the
 * task is built. The application's paging state changes only when a page arrives.
 */
package com.ralvitix.whatishot;

import android.app.Activity;
import android.os.AsyncTask;

import com.ralvitix.whatishot.api.VideoApi;
import com.ralvitix.whatishot.model.Video;
import com.ralvitix.whatishot.model.VideoPage;

/**
 * Loads one page of videos into the application's list. A reset load starts again at page 1 with
 * the ad entry at the head of the list.
 */
class LoadVideoListTask extends AsyncTask<Void, Void, VideoPage> {
	final MyApplication		app;
	private final Activity	activity;
	private final LoadListener	listener;
	private final boolean	reset;
	private final int		page;

	LoadVideoListTask(MyApplication app, Activity activity, LoadListener listener, boolean reset) {
		this.app = app;
		this.activity = activity;
		this.listener = listener;
		this.reset = reset;
		// Example: app.page 3 and no reset requests page 4; a reset always requests page 1.
		this.page = reset ? 1 : app.page + 1;
	}

	@Override
	protected void onPreExecute() {
		this.listener.onLoadStarted();
	}

	@Override
	protected VideoPage doInBackground(Void... params) {
		// Without a network the dialog is posted to the UI thread and null is returned, so
		// onPostExecute leaves the list and paging as they were.
		if (!VideoApi.isNetworkAvailable(this.activity)) {
			this.activity.runOnUiThread(new ShowDialogRunnable(this, this.activity));
			return null;
		}
		return VideoApi.listHomeVideos(this.page, this.app.getLanguage(), this.app.getSearchQuery());
	}

	@Override
	protected void onPostExecute(VideoPage result) {
		if ((result != null) && (result.getVideos() != null)) {
			// The entry of type -1 marks the ad slot; MainActivity drops it before starting the
			// player.
			if (this.reset) {
				this.app.getVideos().clear();
				Video ad = new Video();
				ad.setType(-1);
				this.app.getVideos().add(ad);
			}
			this.app.getVideos().addAll(result.getVideos());
			// Paging advances only on success, so a failed load asks for the same page next time.
			this.app.page = this.page;
			this.app.lastPage = result.getLastPage();
		}
		// Called on every outcome, so a dialog or spinner shown in onLoadStarted is always closed.
		this.listener.onLoadFinished();
	}
}
