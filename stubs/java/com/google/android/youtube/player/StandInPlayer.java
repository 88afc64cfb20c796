/* Stand-in for the YouTube Android Player API (not served here): a player that only records
 * what it is asked to do; nothing is fetched or shown. */
package com.google.android.youtube.player;

public class StandInPlayer implements YouTubePlayer {

	public String videoId;
	public int positionMillis;
	public boolean playing;
	private PlayerStateChangeListener listener;

	@Override
	public void loadVideo(String videoId) {
		this.videoId = videoId;
		positionMillis = 0;
		if (listener != null) {
			listener.onLoading();
			listener.onLoaded(videoId);
			listener.onVideoStarted();
		}
	}

	@Override
	public void play() {
		playing = true;
		if (listener != null) {
			listener.onVideoStarted();
		}
	}

	@Override
	public void seekToMillis(int millis) {
		positionMillis = millis;
	}

	@Override
	public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
		this.listener = listener;
	}
}
