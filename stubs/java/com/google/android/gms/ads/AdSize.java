/* Stand-in for Google Play services ads (not served here): banner sizes in dp. */
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);
	/* Full screen width (-1); height as a plain banner. */
	public static final AdSize SMART_BANNER = new AdSize(-1, 50);

	private final int width;
	private final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Gives 50 for SMART_BANNER, while the library's smart banner reports AUTO_HEIGHT (-2).
	 */
	public int getHeight() {
		return height;
	}
}
