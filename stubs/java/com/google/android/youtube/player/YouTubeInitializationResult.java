/* Stand-in for the YouTube Android Player API (not served here): outcome of starting a player. */
package com.google.android.youtube.player;

/**
 * Only four of the library's many results.
 */
public enum YouTubeInitializationResult {
	SUCCESS,
	SERVICE_MISSING,
	SERVICE_DISABLED,
	INTERNAL_ERROR
}
