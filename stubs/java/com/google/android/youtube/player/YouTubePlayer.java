/* Stand-in for the YouTube Android Player API (not served here): the player and its callbacks. */
package com.google.android.youtube.player;

/**
 * Declares only four of the library player's methods and three error reasons.
 */
public interface YouTubePlayer {

	void loadVideo(String videoId);

	void play();

	void seekToMillis(int millis);

	void setPlayerStateChangeListener(PlayerStateChangeListener listener);

	interface Provider {

		void initialize(String developerKey, OnInitializedListener listener);
	}

	interface OnInitializedListener {

		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}

	interface PlayerStateChangeListener {

		void onLoading();

		void onLoaded(String videoId);

		void onAdStarted();

		void onVideoStarted();

		void onVideoEnded();

		void onError(ErrorReason reason);
	}

	enum ErrorReason {
		NOT_PLAYABLE,
		INTERNAL_ERROR,
		UNKNOWN
	}
}
