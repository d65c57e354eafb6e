/*
 * Stand-in for the ads SDK's interstitial ad: a request loads nothing, so there is never an ad to
 * show and the listener is never called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
	public InterstitialAd(Context context)
	{
	}

	public void setAdListener(AdListener listener)
	{
	}

	public void loadAd(AdRequest request)
	{
	}

	/**
	 * The SDK's show displays a loaded interstitial full screen.
	 */
	public void show()
	{
	}
}
