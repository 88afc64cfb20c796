/*
 * Records a view of the activity's current video through VideoApi.viewVideo off the main thread
 * and keeps the returned stats. It then writes their view count into viewsTextView with the
 * number_of_views format.
 */
package com.ralvitix.whatishot;

import android.os.AsyncTask;

import com.ralvitix.whatishot.api.VideoApi;

class ViewCountTask extends AsyncTask<Void, Void, Void> {
	final PlayVideoActivity	activity;

	ViewCountTask(PlayVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// activity.video must already be set, because its id is read here.
		this.activity.viewStats = VideoApi.viewVideo(this.activity.video.getId());
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		this.activity.viewsTextView.setText(String.format(this.activity.getString(R.string.number_of_views), this.activity.viewStats.getViewCount()));
	}
}
