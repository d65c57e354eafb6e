/*
 * Loads a banner into the view with id adView, so the activity must already have set a layout
 * containing that view.
 */
package com.misavio.lovelockscreen.json;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.misavio.lovelockscreen.R;

public class ActivityInitializer
{
	/**
	 * Loads the banner ad into the screen's adView.
	 */
	public void initialize(Context context, Activity activity)
	{
		AdView adView = (AdView) activity.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
}
