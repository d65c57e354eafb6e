/*
 * Shows the settings menu. Three buttons open the background, name and date settings screens on
 * top of this one, which stays open. Three promo icons open store pages for Home.topApps entries 3
 * to 5, or for fixed packages until that list is ready. An ad and an activity initializer start
 * during onCreate, each in its own try. Everything after setContentView sits in one outer try, so
 * a failure part-way leaves later buttons without listeners.
 */
package com.misavio.lovelockscreen;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.misavio.lovelockscreen.json.ActivityInitializer;
import com.misavio.lovelockscreen.json.InterstitialShower;
import com.misavio.lovelockscreen.json.AppListUtils;

public class Settings extends ActionBarActivity {

	Button backgroundButton;
	Button setNameButton;
	Button setDateButton;
	ImageView appIcon1;
	ImageView appIcon2;
	ImageView appIcon3;
	
	Boolean pendingFlag=false;
	
	public void animateAppIcons()
	{
		// One zoom-in animation object is shared by the three icons so they animate together.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		
		appIcon1.setAnimation(animation);
		appIcon2.setAnimation(animation);
		appIcon3.setAnimation(animation);
}
	
	public void openMarketPage(String packageName)
	{
		// %1$s takes packageName. If no store app handles the intent it throws, and the icon
		// listeners catch that.
		Intent intent = new Intent(Intent.ACTION_VIEW, 
				Uri.parse(String.format("market://details?id=%1$s",packageName)));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		try
		{
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#FF7808")));
		getSupportActionBar().setTitle("Settings");
		
		
		 appIcon1 = (ImageView)findViewById(R.id.app1);
		 appIcon2 = (ImageView)findViewById(R.id.app2);
		 appIcon3 = (ImageView)findViewById(R.id.app3);
		 
		 // Uses indices 3 to 5, so these icons differ from the photo screen's, which uses 0 to 2.
		 // A short or empty list throws, and the throw is swallowed.
		 if(AppListUtils.isOnline(getApplicationContext())==true)
			{
				try
				{
				Picasso.with(getApplicationContext()).load(Home.topApps.get(3).getImage()).into(appIcon1);
				Picasso.with(getApplicationContext()).load(Home.topApps.get(4).getImage()).into(appIcon2);
				Picasso.with(getApplicationContext()).load(Home.topApps.get(5).getImage()).into(appIcon3);
				}
				catch(Exception e)
				{
				}
			}
		
		// A failure is logged and skipped, so the buttons below still get wired.
		try
        {
            InterstitialShower interstitialShower = new InterstitialShower(getApplicationContext(),this,false);
            interstitialShower.show();
        }
       catch (Exception e) {
		
    	   e.printStackTrace();
		}
		try
        {
            ActivityInitializer activityInitializer = new ActivityInitializer();
            activityInitializer.initialize(getApplicationContext(),this);
        }
       catch (Exception e) {
                  e.printStackTrace();
       }
		
		backgroundButton = (Button) findViewById(R.id.background);
		setNameButton = (Button) findViewById(R.id.setname);
		setDateButton = (Button) findViewById(R.id.setdate);
		
		backgroundButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Settings is not finished here, so Back returns to this menu.
				startActivity(new Intent(Settings.this,BackgroundSettings.class));
				
			}
		});
		
		setNameButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Settings.this,NameSettings.class));
				
			}
		});
		
		animateAppIcons();
		
		appIcon1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Uses downloaded entry 3 once Home.topAppsReady is set and a fixed package before
				// that. Any exception is swallowed.
				try {
					if(Home.topAppsReady==true)
					{
						openMarketPage(Home.topApps.get(3).getPackageName());
					}
					else
					{
						openMarketPage("com.samplesoft.waterfallphotoframes");
					}
				}
				catch(Exception e)
				{
					
				}
				
			}
		}); 
			appIcon2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						if(Home.topAppsReady==true)
						{
							openMarketPage(Home.topApps.get(4).getPackageName());
						}
						else
						{
							openMarketPage("com.samplesoft.fingerprintbloodpressureprank");
						}
					}
					catch(Exception e)
					{
						
					}
					
					
				}
			});
				appIcon3.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							if(Home.topAppsReady==true)
							{
								openMarketPage(Home.topApps.get(5).getPackageName());
							}
							else
							{
								openMarketPage("com.samplesoft.lovelockets");
							}
						}
						catch(Exception e)
						{
							
						}
						
						
					}
				});
		
		// This listener is registered after the icon listeners, so any earlier exception in setup
		// leaves this button inactive too.
		setDateButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Settings.this,DateSettings.class));
				
			}
		});
		
		
		
	}
		catch(Exception e)
		{
			
		}
}
	
	
}
