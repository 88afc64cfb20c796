/* Stand-in for the YouTube Android Player API (not served here): the player view; playing needs
 * the YouTube host app, so it hands out a StandInPlayer or reports hostResult as a failure. */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

	/* The host's answer to initialize(); tests may set another value to see the failure path. */
	public static YouTubeInitializationResult hostResult = YouTubeInitializationResult.SUCCESS;

	public YouTubePlayerView(Context context) {
		super(context);
	}

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Ignores the key and answers from hostResult on a later main-looper turn; the library asks
	 * the YouTube app's service.
	 */
	@Override
	public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
		final YouTubeInitializationResult result = hostResult;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (result == YouTubeInitializationResult.SUCCESS) {
					listener.onInitializationSuccess(YouTubePlayerView.this, new StandInPlayer(), false);
				} else {
					listener.onInitializationFailure(YouTubePlayerView.this, result);
				}
			}
		});
	}
}
