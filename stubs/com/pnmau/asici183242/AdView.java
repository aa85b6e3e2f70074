/*
 * Stand-in for the ad service's banner view: an empty view that serves no ads. See README.md.
 */
package com.pnmau.asici183242;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdView(Context context, String placementType, String bannerType, boolean testMode,
			boolean canShowMR, String animation) {
		super(context);
	}

	/** With no ad to show, the banner takes no room. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	/** No ad is ever loaded, so the listener hears that none is available. */
	public void setAdListener(AdListener.MraidAdListener listener) {
		listener.noAdAvailableListener();
	}
}
