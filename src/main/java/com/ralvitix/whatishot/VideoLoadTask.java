/*
 * Fetches the video for activity.videoId through VideoApi off the main thread into activity.video,
 * then calls showVideo(-1) on the main thread after that assignment.
 */
package com.ralvitix.whatishot;

import android.os.AsyncTask;

import com.ralvitix.whatishot.api.VideoApi;

class VideoLoadTask extends AsyncTask<Void, Void, Void> {
	final PlayVideoActivity	activity;

	VideoLoadTask(PlayVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		this.activity.video = VideoApi.getVideoById(this.activity.videoId);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		this.activity.showVideo(-1);
	}
}
