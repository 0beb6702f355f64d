/*
 * Banner ad view for layout XML: it builds itself as a banner for a fixed ad unit and requests an
 * ad once inflation finishes.
 */
package com.lannenix.exifviewer.viewes;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * 広告の表示
 */
public class MyAdView extends AdView {
	private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	/**
	 * {@inheritDoc}
	 */
	public MyAdView(Context context, AttributeSet attrs) {
		// The inflating context must be an Activity, or this cast throws ClassCastException.
		super((Activity)context, AdSize.BANNER, MY_AD_UNIT_ID);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onFinishInflate() {
		final AdRequest request = new AdRequest();
		super.loadAd(request);
	}
}
