package com.ralvitix.whatishot;

import android.widget.Toast;

import com.google.android.youtube.player.YouTubePlayer;

class YouTubePlayerListener implements YouTubePlayer.PlayerStateChangeListener {

	final PlayVideoActivity	activity;

	YouTubePlayerListener(PlayVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onError(YouTubePlayer.ErrorReason reason) {
		Toast.makeText(this.activity.context, this.activity.getString(R.string.video_not_exist), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoaded(String videoId) {

	}

	@Override
	public void onAdStarted() {

	}

	@Override
	public void onVideoStarted() {

	}

	@Override
	public void onVideoEnded() {
		resumePlayback();
	}

	private void resumePlayback() {
		// With repeat set, the same video is restarted through player.seekToMillis(0) and play(). Otherwise the
		// current position is handed back to playVideo.
		if (this.activity.repeat) {
			this.activity.player.seekToMillis(0);
			this.activity.player.play();
		} else {
			this.activity.playVideo(this.activity.position);
		}
	}
}
