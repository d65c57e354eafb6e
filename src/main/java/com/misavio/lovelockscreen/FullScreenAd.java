/*
 * Shows the banner named by Home.pendingAdBanner through Picasso, and a tap opens the market page
 * of Home.pendingAdPackage. Home must set both statics before starting this screen. A tap on the
 * banner or on the close view always finishes it.
 */
package com.misavio.lovelockscreen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shows the banner of the ad that Home picked; a tap opens its market page. Either closes it.
 */
public class FullScreenAd extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_screen_ad);

		ImageView banner = (ImageView) findViewById(R.id.banner);
		// With no banner set, the image view stays empty, but its tap handler is still installed.
		if (Home.pendingAdBanner != null)
		{
			Picasso.with(getApplicationContext()).load(Home.pendingAdBanner).into(banner);
		}
		banner.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (Home.pendingAdPackage != null)
				{
					// A failed market start, such as when no app handles the link, is dropped so
					// the ad still closes.
					try
					{
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(
								"market://details?id=%1$s", Home.pendingAdPackage))));
					}
					catch (Exception e)
					{
					}
				}
				finish();
			}
		});
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
	}
}
