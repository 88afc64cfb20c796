package com.ralvitix.whatishot;

import android.widget.Toast;

import com.google.android.youtube.player.h;
import com.google.android.youtube.player.j;

class YouTubePlayerListener implements j {

	final PlayVideoActivity	activity;

	YouTubePlayerListener(PlayVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {

	}

	@Override
	public void a(h arg0) {
		Toast.makeText(this.activity.context, this.activity.getString(R.string.video_not_exist), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(String arg0) {

	}

	@Override
	public void b() {

	}

	@Override
	public void c() {

	}

	@Override
	public void d() {
		resumePlayback();
	}

	private void resumePlayback() {
		// With repeat set, the same video is restarted through player.a(0) and a(). Otherwise the
		// current position is handed back to playVideo.
		if (this.activity.repeat) {
			this.activity.player.a(0);
			this.activity.player.a();
		} else {
			this.activity.playVideo(this.activity.position);
		}
	}
}
