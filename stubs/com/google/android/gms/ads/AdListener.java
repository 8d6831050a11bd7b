// Stand-in for the Google Mobile Ads listener: there is no ad network here.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
