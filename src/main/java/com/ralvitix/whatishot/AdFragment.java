/*
 * Builds a standard banner AdView in code, makes it the fragment's whole view and requests an ad
 * at once; hideAds later removes the banner from the layout.
 */
package com.ralvitix.whatishot;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The banner at the foot of the main screen.
 */
public class AdFragment extends Fragment {
	private AdView	adView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.adView = new AdView(getActivity());
		this.adView.setAdSize(AdSize.BANNER);
		// The unit id comes from a string resource and is set before loadAd, which needs it.
		this.adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
		this.adView.loadAd(new AdRequest.Builder().build());
		return this.adView;
	}

	/**
	 * Works only after onCreateView has run, since adView is created there; GONE also frees the
	 * space the banner took.
	 */
	public void hideAds() {
		this.adView.setVisibility(View.GONE);
	}
}
