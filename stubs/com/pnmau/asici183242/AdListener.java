/*
 * Stand-in for the ad service's listener types. The ad service is outside this project and
 * serves no ads here: see README.md.
 */
package com.pnmau.asici183242;

public interface AdListener {

	enum AdType { appwall, smartwall }

	interface MraidAdListener {
		void onAdLoadingListener();
		void onAdLoadedListener();
		void onAdClickListener();
		void onAdExpandedListner();
		void onCloseListener();
		void onErrorListener(String message);
		void noAdAvailableListener();
	}

	void onAdCached(AdType adType);
	void onAdError(String message);
	void onSDKIntegrationError(String message);
	void onSmartWallAdShowing();
	void onSmartWallAdClosed();
	void noAdAvailableListener();
}
