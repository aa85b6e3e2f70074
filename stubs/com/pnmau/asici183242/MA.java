/*
 * Stand-in for the ad service's ad manager: it caches and shows no ads. See README.md.
 */
package com.pnmau.asici183242;

import android.app.Activity;

public class MA {

	private final AdListener listener;

	public MA(Activity activity, AdListener listener, boolean caching) {
		this.listener = listener;
	}

	/** Nothing is ever cached, so the listener hears that no ad is available. */
	public void showCachedAd(Activity activity, AdListener.AdType adType) {
		listener.noAdAvailableListener();
	}
}
