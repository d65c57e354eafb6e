/*
 * Holds one interstitial built on the activity. Nothing is requested until show() is called, and
 * the ad appears later, from the load callback.
 */
package com.misavio.lovelockscreen.json;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Requests an interstitial ad and shows it once it has loaded.
 */
public class InterstitialShower
{
	private final InterstitialAd interstitial;

	public InterstitialShower(Context context, Activity activity, boolean fromHome)
	{
		interstitial = new InterstitialAd(activity);
	}

	public void show()
	{
		// Setting the listener before loadAd makes sure even a fast load reaches onAdLoaded; a
		// failed load shows nothing.
		interstitial.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				interstitial.show();
			}
		});
		interstitial.loadAd(new AdRequest.Builder().build());
	}
}
