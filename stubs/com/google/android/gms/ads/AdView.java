/*
 * Stand-in for the ads SDK's banner view (the real SDK is an ad service, not rebuilt here):
 * an empty view that takes a request and loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Unlike this, the SDK's loadAd fetches a banner.
	 */
	public void loadAd(AdRequest request)
	{
	}
}
