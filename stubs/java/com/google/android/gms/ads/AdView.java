/* Stand-in for Google Play services ads (not served here): an ad slot that fetches nothing and
 * shows as a plain empty box of the ad's height. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	private AdSize adSize;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	/**
	 * Fetches nothing; a missing size or unit id passes silently, unlike the library, which throws
	 * IllegalStateException.
	 */
	public void loadAd(AdRequest request) {
		if (adSize != null) {
			float density = getResources().getDisplayMetrics().density;
			setMinimumHeight((int) (adSize.getHeight() * density));
		}
	}
}
