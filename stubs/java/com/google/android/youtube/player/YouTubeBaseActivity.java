/* Stand-in for the YouTube Android Player API (not served here): base activity of player screens. */
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Empty, unlike the library's, which ties player views to the activity lifecycle.
 */
public class YouTubeBaseActivity extends Activity {
}
