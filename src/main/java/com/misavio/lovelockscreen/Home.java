/*
 * Main screen of the lock-screen app: it sets up the action bar and buttons, turns the system
 * keyguard off or on from a stored flag, counts launches to ask for a rating, and loads a catalog
 * of promoted apps. When online, onCreate first recreates the static app lists and then starts
 * LoadAppsTask, which fetches a JSON array of categories on a worker thread and sorts the items
 * into the top-three, full-screen-ad, full and per-category lists. On completion it fills the
 * three top images and opens either FullScreenAd or an interstitial. When offline,
 * FullScreenAdTask opens FullScreenAd after a one-second pause. The static lists,
 * pendingAdBanner/pendingAdPackage and backToHome are shared with other screens, and the top-image
 * click handlers read topAppsReady to choose between loaded entries and fixed packages.
 */
package com.misavio.lovelockscreen;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.ShareActionProvider;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.misavio.lovelockscreen.json.AppCategory;
import com.misavio.lovelockscreen.json.ActivityInitializer;
import com.misavio.lovelockscreen.json.AppInfo;
import com.misavio.lovelockscreen.json.AppListUtils;
import com.misavio.lovelockscreen.json.InterstitialShower;
import com.misavio.lovelockscreen.json.JsonFetcher;
import com.misavio.lovelockscreen.json.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends ActionBarActivity 
{
	/**
	 * Raw JSON body written by LoadAppsTask; if the fetch throws, it keeps its earlier value, null
	 * on a fresh instance, which ends the parse early.
	 */
	String responseText;
	
	/**
	 * Working state of the parse loop in LoadAppsTask, overwritten for each category in turn.
	 */
	JSONArray categoriesJson;
	JSONObject currentCategory;
	JSONArray currentItems;
	
	/**
	 * Set in LoadAppsTask.onPostExecute from the first full-screen ad whose package is not
	 * installed; left unchanged when every listed package is installed.
	 */
	static String pendingAdBanner;
	static String pendingAdPackage;
	
	/**
	 * Replaced with a new list for each category, so each AppCategory keeps its own list object.
	 */
	public static ArrayList<AppInfo> currentApps;
	
	/**
	 * Filled from the "TOP3", "FULL SCREEN ADS" and "FULL" categories respectively; onCreate
	 * recreates all three empty before the loader starts.
	 */
	public static ArrayList<AppInfo> topApps, fullScreenAds, fullApps; 
	public static ArrayList<AppCategory> categories;
	/**
	 * Keyed by category name; put replaces the earlier entry, so each name ends up mapped to the
	 * last app in its items.
	 */
	public static HashMap<String, AppInfo> appsByCategory;
	public static boolean topAppsReady;
	public static int adCounter = 0;
	
	static String appNameKey = "appname";
	static String appImageKey = "appimage";
	static String appPackageKey = "apppackage";
	static String appImageAltKey = "appimage";

    KeyguardManager.KeyguardLock keyguardLock;
    KeyguardManager km;
    
    ImageView topImage1, topImage2, topImage3;
    
    static Button lockToggleButton, photoButton, settingsButton, moreAppsButton, previewButton, marketButton;
	static RelativeLayout rootLayout;
	/**
	 * Mirrors the stored "lockscreen" flag: true for 2 (keyguard disabled), false for 1; the
	 * toggle button flips it and rewrites the flag.
	 */
	static Boolean lockEnabled = false;
	/**
	 * True when leaving through the back button, false when leaving through the more-apps button.
	 */
	public static boolean backToHome = false; 
	private ShareActionProvider shareProvider;
	public static String facebookUrl = "https://www.facebook.com/examplepage";
	public static String facebookPageId = "000000000000000";
    /**
     * True between onPause and onResume.
     */
    Boolean inBackground = false;
    
    /**
     * lockPrefs holds the "lockscreen" int: 0 or absent before the first run, 1 when the user
     * switched the lock off, 2 when it is on. defaultPrefs holds "posi", the launch counter.
     */
    SharedPreferences lockPrefs;
    SharedPreferences defaultPrefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * The "posi" value read in onCreate before it is incremented; the rate-dialog check uses this
	 * older value.
	 */
	private int launchCount;
    
	/**
	 * Plain-text share with a subject and store link, handed to the ShareActionProvider in
	 * onCreateOptionsMenu.
	 */
	private Intent createShareIntent() 
	{
	    Intent shareIntent = new Intent(Intent.ACTION_SEND);
	    shareIntent.setType("text/plain");
	    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Love Lock Screen App");
	    shareIntent.putExtra(Intent.EXTRA_TEXT,"Please Download Love Lock Screen App from Google Play: https://play.google.com/store/apps/details?id=com.misavio.lovelockscreen");
	    return shareIntent;
	}
	/**
	 * Shown from onCreate while launchCount is between 1 and 25.
	 */
	private void showRateDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
		builder.setTitle("Rate App");
		builder.setMessage("Love this App..?\nPlease rate it 5 stars.");

		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				SharedPreferences.Editor edit = defaultPrefs.edit();
				// Writing 30 puts the counter past the upper bound 25 that onCreate checks, so the
				// dialog stops appearing: the next launch reads 30 and stores 31.
				edit.putInt("posi", 30);
				edit.commit();
				
				try
				{
					Intent intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(String.format(
									"market://details?id=%1$s",
									Home.this.getPackageName())));

					startActivity(intent);
				}
				catch (Exception e)
				{
			        // startActivity throws when no app handles the market: URI; a toast is shown
			        // instead.
			        Toast.makeText(Home.this, "Exception occured", Toast.LENGTH_SHORT).show(); 
				}
			}
		});

		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				//Cancel the dialog box
				dialog.cancel();
			}
		});

		builder.show();
	}
	
	/**
	 * Copies every field of item i into a new AppInfo. Each key is required: getString, getBoolean
	 * and getInt throw JSONException when a key is missing or not convertible. That exception ends
	 * the whole category loop in LoadAppsTask, keeping only the categories already completed.
	 */
	public AppInfo parseApp(int i, JSONArray jsonA) throws JSONException
	{
		JSONObject currentApp = jsonA.getJSONObject(i);
		
		AppInfo app = new AppInfo();
		app.setName(currentApp.getString("name"));
		app.setBanner(currentApp.getString("banner"));
		app.setCategory(currentApp.getString("category"));
		
		app.setApp(currentApp.getString("app"));
		app.setDesc(currentApp.getString("desc"));
		app.setDownloads(currentApp.getString("downloads"));
		app.setId(currentApp.getString("id"));
		app.setImage(currentApp.getString("image"));
		app.setIsWeb(currentApp.getBoolean("is_web"));
		app.setOrder(currentApp.getInt("order"));
		app.setPackageName(currentApp.getString("package_name"));
		app.setRating(currentApp.getString("rating"));
		app.setTrackingUrl(currentApp.getString("tracking_url"));
		app.setUrl(currentApp.getString("url"));
		
		return app;
	}
	
	/**
	 * Called when either task completes; a failure to start the activity is swallowed.
	 */
	public void openFullScreenAd() 
	{
		try
		{
			Intent intent = new Intent(this, FullScreenAd.class);
			startActivity(intent);
		}
		catch (Exception e) 
		{
		}
	}
	
	/**
	 * Has no catch of its own; onOptionsItemSelected wraps the call.
	 */
	public void openFacebookPage(Context context) 
	{
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
		facebookIntent.setData(Uri.parse(getFacebookLink(context)));
		startActivity(facebookIntent);
    }
	
	/**
	 * Used by the top-image click handlers with either a loaded package name or a fixed one.
	 */
	public void openMarketPage(String pack)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s", pack)));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	public String getFacebookLink(Context context) 
	{
		String rtn = facebookUrl;
		PackageManager pm = context.getPackageManager();
		// Check if there is a facebook app
		try 
		{
			// There is, newer app versions open the page URL
			int versionCode = pm.getPackageInfo("com.facebook.katana", 0).versionCode;
			
			if (versionCode >= 3002850) 
				rtn = "fb://facewebmodal/f?href=" + facebookUrl;
			else
				// older app versions need the page id
				rtn = "fb://page/" + facebookPageId;
			
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			// There is no app, just return the https Uri
			rtn = facebookUrl;
		} 
		return rtn;
	}
	
	public void animateTopImages()
	{
		// One Animation instance is shared by all three views; it runs in onCreate and again after
		// the images load.
		Animation blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		topImage1.setAnimation(blinkAnimation);
		topImage2.setAnimation(blinkAnimation);
		topImage3.setAnimation(blinkAnimation);
	}
	
	/**
	 * Offline path from onCreate: waits one second on a worker thread, then opens FullScreenAd on
	 * the UI thread. An interrupt is only logged, so the ad still opens.
	 */
	private class FullScreenAdTask extends AsyncTask<Void, Void, Void>
	   {
		 @Override
	       protected Void doInBackground(Void... params)
		   {
	    	   try
				{
					Thread.sleep(1000);
				} 
	    	   catch (InterruptedException e)
				{
					e.printStackTrace();
				}
	           return null;
	       }

	       protected void onPostExecute(Void result) 
	       {
	           super.onPostExecute(result);
	           
	           openFullScreenAd();
	       }

	       @Override
	       protected void onPreExecute()
	       {
	           super.onPreExecute();
	       }
	   }
	
	/**
	 * Network fetch and JSON parsing happen in doInBackground; views are touched only in
	 * onPostExecute on the UI thread. The lists it fills must already exist, which onCreate
	 * ensures before execute.
	 */
	private class LoadAppsTask extends AsyncTask<Void, Void, Void>
	 {
		 @Override
	       protected Void doInBackground(Void... params)
		   {
	        	 try 
	        	 {	
	        		 // Any fetch exception is swallowed, leaving responseText as it was.
	        		 responseText = JsonFetcher.fetch("https://cdn.vendor.example/moreapps/all.json");	        		 
	        	 }
	        	 catch (Exception e) 
	        	 {
				 }
	        	 
	        	 // nothing was fetched
	        	 if (responseText == null)
	        	 {
	        		 return null;
	        	 }
	        	 
	        	 try
	        	 {
	        		 // Expects a top-level array of objects, each with a "name" string and an
	        		 // "items" array.
	        		 categoriesJson = new JSONArray(responseText);
	        		 
	                 for (int i = 0; i < categoriesJson.length(); i++) 
	                 {
	                	 AppCategory category = new AppCategory();
	                	 currentApps = new ArrayList<AppInfo>();

	                     // The names TOP3, FULL SCREEN ADS and FULL go into their own static lists
	                     // and never into categories; any other name becomes an AppCategory.
	                     currentCategory = categoriesJson.getJSONObject(i);
	                     currentItems = currentCategory.getJSONArray("items");
	                     category.setName(currentCategory.getString("name"));
	            		                     
	                     //top apps, full screen ads banner, are parsed differently than other apps
	                     if(currentCategory.getString("name").equals("TOP3"))
	                     {
	                     	for (int j = 0; j < currentItems.length(); j++)
	                     	{
	                     		AppInfo app = parseApp(j, currentItems);	                     	
	                     		topApps.add(app);
	                     	}

	                     	AppListUtils appListUtils = new AppListUtils();
	                     	// topApps is replaced by the list shuffle returns, so onPostExecute
	                     	// takes its first three entries from that order.
	                     	topApps = appListUtils.shuffle(topApps);
	                     }	                     
	                     else if(currentCategory.getString("name").equals("FULL SCREEN ADS"))
	                     {
	                     	for (int j = 0; j < currentItems.length(); j++)
	                     	{
	                     		AppInfo app = parseApp(j, currentItems);	                     	
	                     		fullScreenAds.add(app);
	                     	}
	                     }                     
	                     else if(currentCategory.getString("name").equals("FULL"))
	                     {
	                     	for (int j = 0; j < currentItems.length(); j++)
	                     	{
	                     		AppInfo app = parseApp(j, currentItems);	                     	
	                     		fullApps.add(app);
	                     	}
	                     }
	                     
	                     else//all other 
	                     {
	                     	for (int j = 0; j < currentItems.length(); j++)
	                     	{
	                     		AppInfo app = parseApp(j, currentItems);	                     	
	                     		currentApps.add(app);
	                     		// Example: a "Games" category with items A and B gives currentApps
	                     		// [A, B] and maps "Games" to B.
	                     		appsByCategory.put(currentCategory.getString("name"), app);
	                     	}
	                     	
	                        // The category is added only after all its items parse, so a failing
	                        // item leaves out the whole category.
	                        category.setApps(currentApps);
	                        categories.add(category);
	                     }
	                 }
	             }
	             catch (JSONException e)
	             {
	            	 Log.e("Error", e.getMessage());
	                 e.printStackTrace();
	             }
	        	 
	           return null;
	       }

	       /**
	        * Also runs when doInBackground returned early; then the lists are empty, the top
	        * images fall into the catch, no pending ad is chosen, and the interstitial branch
	        * runs.
	        */
	       protected void onPostExecute(Void result)
	       {
	           //loads top apps and full screen banner from here
	           try 
	           {
	        	   // Needs at least three TOP3 entries. With fewer, get throws and the catch skips
	        	   // the rest of this block, animation included, and topAppsReady stays false.
	        	   Picasso.with(getApplicationContext()).load(topApps.get(0).getImage()).into(topImage1);
					Picasso.with(getApplicationContext()).load(topApps.get(1).getImage()).into(topImage2);
					Picasso.with(getApplicationContext()).load(topApps.get(2).getImage()).into(topImage3);	           				
					topAppsReady = true;
					animateTopImages();		           
				} catch (Exception e2) 
				{
				}

	           new AppListUtils().shuffle(fullScreenAds);
	           
				// Takes the first ad whose package is not on the device; breaking keeps later ads
				// from overwriting it.
				for (int i= 0; i < fullScreenAds.size(); i++)
				{
					if (!(AppListUtils.isInstalled(fullScreenAds.get(i).getPackageName(), getApplicationContext()))) 
					{
						pendingAdBanner = fullScreenAds.get(i).getBanner();
						pendingAdPackage = fullScreenAds.get(i).getPackageName();
						break;
					}
				}
				
				// A non-empty FULL category opens FullScreenAd; otherwise an InterstitialShower is
				// shown, with failures only logged.
				if(fullApps.size() > 0)
				{
					openFullScreenAd();
				}
				
				else
				{
					try 
					{
						InterstitialShower shower = new InterstitialShower(getApplicationContext(), Home.this, true);
						shower.show();
					} catch (Exception e) 
					{
						e.printStackTrace();
					}
				}			
	       }

	       @Override
	       protected void onPreExecute()
		  {
	           super.onPreExecute();
	       }
	   }

	//Back button clicked: open MainActivity
    @Override
    public void onBackPressed() {
    	// super is not called, so Home is not finished; MainActivity is started on top of it.
    	backToHome = true;
    	
        Intent nextScreen = new Intent(this, MainActivity.class);
        startActivity(nextScreen);
    }
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
    	super.onCreate(savedInstanceState);
    	
		setContentView(R.layout.home);
		
		// The KeyguardManager passed to lockScreenReceiver.sharedLock.
		km = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        // The app's one keyguard lock, obtained here, is what the toggle disables and re-enables.
        keyguardLock= lockScreenReceiver.sharedLock(km);
        
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF7808")));
		getSupportActionBar().setTitle("Love Lock Screen");
		
		// These must exist before LoadAppsTask runs, since doInBackground only adds to them.
		// Recreating them on each onCreate means a re-created activity starts from empty lists.
		appsByCategory = new HashMap<String, AppInfo>();
		categories= new ArrayList<AppCategory>();
		topApps = new ArrayList<AppInfo>();
		fullScreenAds = new ArrayList<AppInfo>();
		fullApps = new ArrayList<AppInfo>();

    	// Set once LoadAppsTask has loaded three top apps; until then the click handlers below
    	// open the fixed packages.
    	topAppsReady = false;
    	 
    	topImage1 = (ImageView) findViewById(R.id.app1);
		topImage2 = (ImageView) findViewById(R.id.app2);
		topImage3 = (ImageView) findViewById(R.id.app3);
		
		// Starts the zoom before any images are loaded; onPostExecute runs it again once they are.
		animateTopImages();
		
    	// Online: fetch the catalog. Offline: skip it and go straight to FullScreenAdTask.
    	if(AppListUtils.isOnline(getApplicationContext()))
    	{
			try 
			{
				new LoadAppsTask().execute();
			} 
			catch (Exception e) 
			{
			}
    	}
    	
    	else
    	{
    		try
	        {
    			new FullScreenAdTask().execute();
	        }
    		catch (Exception e) 
    		{
			}
    	}
    	    	
    	try
		{    		
			lockPrefs = this.getSharedPreferences("lockscreen",Context.MODE_PRIVATE);
			lockToggleButton = (Button) findViewById(R.id.button2);
			photoButton = (Button) findViewById(R.id.button4);
			settingsButton = (Button) findViewById(R.id.msettings);
			moreAppsButton = (Button) findViewById(R.id.mapphub);
			previewButton = (Button) findViewById(R.id.button7);
			marketButton = (Button) findViewById(R.id.button8);
			
			rootLayout = (RelativeLayout) findViewById(R.id.lay1);	
			
			// count launches
			try
			{
				defaultPrefs  = PreferenceManager.getDefaultSharedPreferences(this);
				// Example: the first launch reads 0 and stores 1; the second reads 1 and stores 2.
				launchCount = defaultPrefs.getInt("posi", 0);

				SharedPreferences.Editor edit = defaultPrefs.edit();
				edit.putInt("posi", launchCount + 1);
				edit.commit();
			}
			catch (Exception e)
			{
			}
			//show rate dialog
			try
			{
				defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				
				// The second launch (launchCount 1) shows the dialog, and so does the 26th (25);
				// the 27th does not. The first launch never shows it.
				if(launchCount >= 1 && launchCount <= 25)
				{
					showRateDialog();
				}
			} catch (Exception e) 
			{
			}
			
			// initialize app
			try
			{
				ActivityInitializer activityInitializer = new ActivityInitializer();
				// Failures are only logged, so the rest of setup continues.
				activityInitializer.initialize(getApplicationContext(), this);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			// First run, with the flag at 0 or absent: store 2 and disable the keyguard, so the
			// app's lock starts enabled. The check below then sees 2 and disables it again, which
			// is harmless.
			try
			{
				//code for lock screen switch
				if(lockPrefs.getInt("lockscreen",0)==0)
		        {
					try
					{
						prefsEditor = lockPrefs.edit();
				    	prefsEditor.putInt("lockscreen", 2);
				    	prefsEditor.commit();
				        keyguardLock.disableKeyguard();
					}
					catch (Exception e) 
					{
					}
		        }

		        // The else branch is reached only when the flag is still absent, that is, when the
		        // first-run write above did not happen.
		        if(lockPrefs.contains("lockscreen"))
		        {
		        	int id=lockPrefs.getInt("lockscreen", 0);
		        	if(id==1)
		        	{
		        		lockEnabled = false;
		        		lockToggleButton.setBackgroundResource(R.drawable.btntwo);	            	
		            }
		        	if(id==2)
		        	{
		        		keyguardLock.disableKeyguard();
		        		lockEnabled = true;
		        		lockToggleButton.setBackgroundResource(R.drawable.btnone);
		        	}
		        }
		        else
		        {
		        	lockToggleButton.setBackgroundResource(R.drawable.btnone);
		        }
			} 
			catch (Exception e) 
			{
			}
	        
	        //start lock screen
	        try
	        {
	        	// Started on every onCreate, whatever the stored flag.
	        	startActivity(new Intent(this, StartLockScreen.class));
	        }
	        catch (Exception e) 
	        {
			}
	        
	        try
	        {
		        lockToggleButton.setOnClickListener(new View.OnClickListener()
		        {
		        	public void onClick(View v)
		            {
		        		try
		        		{
			        	// Example: with the lock on (flag 2), a tap stores 1, shows btntwo and
			        	// re-enables the system keyguard; the next tap stores 2 and disables it
			        	// again.
			        	if(lockEnabled==true)
			        	{
			        		lockEnabled = false;
			        		lockToggleButton.setBackgroundResource(R.drawable.btntwo);
		            	    prefsEditor = lockPrefs.edit();
		            	    prefsEditor.putInt("lockscreen", 1);
		            	    prefsEditor.commit();
		            	    keyguardLock.reenableKeyguard();
			            }
			        	else
			        	{
			        		lockEnabled = true;
			        		lockToggleButton.setBackgroundResource(R.drawable.btnone);
			        		prefsEditor = lockPrefs.edit();
			        		prefsEditor.putInt("lockscreen", 2);
			        		prefsEditor.commit();
			        		keyguardLock.disableKeyguard();
			        	}
		        		}
		        		catch (Exception e) 
		        		{
						}
		            }
		        });
		        
		        photoButton.setOnClickListener(new View.OnClickListener()
		        {
		        	public void onClick(View v)
		            {
			        	Intent intent = new Intent(Home.this, SelectphotoActivity.class);
					    startActivity(intent);
		            }
		        });
		        
		        
		        settingsButton.setOnClickListener(new View.OnClickListener()
		        {
		        	public void onClick(View v)
		            {
			        	Intent intent = new Intent(Home.this, Settings.class);
					    startActivity(intent);
		            }
		        });
		        
		        moreAppsButton.setOnClickListener(new View.OnClickListener()
		        {
		        	public void onClick(View v)
		            {
		        		// Clears the flag the back button sets, so MainActivity can tell the two
		        		// entry paths apart.
		        		backToHome = false;
		        		Intent intent = new Intent(Home.this, MainActivity.class);
					    startActivity(intent);
		            }
		        });
		        
		        previewButton.setOnClickListener(new View.OnClickListener()
		        {
		        	public void onClick(View v)
		            {
			        	Intent intent = new Intent(Home.this, Preview.class);
					    startActivity(intent);
		            }
		        });
		        
		        marketButton.setOnClickListener(new View.OnClickListener()
		        {
		        	public void onClick(View v)
		            {
		        		// Opens a store search for the publisher's apps; the exception is
		        		// swallowed if no app handles it.
		        		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://search?q=pub:Example+Publisher")));
		        		try
		        		{
		        			startActivity(intent);
		        		}
		        		catch (Exception e)
		        		{
		        		}
		            }
		        });
	        }
	        catch(Exception e)
	        {
	        	
	        }
		}
    	catch(Exception e)
    	{
    		
    	}
		
		topImage1.setOnClickListener(new View.OnClickListener() 
		{  
            @Override  
            public void onClick(View v)
            {
            	try
            	{
            		// Until the top apps are loaded (always, offline), each image opens a fixed
            		// package instead of an entry from topApps.
            		if(topAppsReady)
            		{
            			// Indices 0, 1 and 2 match the entries onPostExecute loaded into
            			// topImage1, topImage2 and topImage3.
            			openMarketPage(topApps.get(0).getPackageName());
            		}

            		else
            		{
            			openMarketPage("com.misavio.callernameannouncer");
            		}
            	}
            	catch (Exception e) 
            	{
				}
            }  
        });  

		topImage2.setOnClickListener(new View.OnClickListener() 
		{  
            @Override  
            public void onClick(View v)
            {
            	try
            	{
            		if(topAppsReady)
            		{
            			openMarketPage(topApps.get(1).getPackageName());
            		}

            		else
            		{
            			openMarketPage("com.misavio.gpsroutefinder");
            		}
            	}
            	catch (Exception e) 
            	{
				}
            }  
        });  

		topImage3.setOnClickListener(new View.OnClickListener() 
		{  
            @Override  
            public void onClick(View v)
            {
            	try
            	{
            		if(topAppsReady)
            		{
            			openMarketPage(topApps.get(2).getPackageName());
            		}

            		else
            		{
            			openMarketPage("com.misavio.flowerphotoframes");
            		}
            	}
            	catch (Exception e) 
            	{
				}
            }  
        });
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
	    getMenuInflater().inflate(R.menu.menushare, menu);
	    // The share item's provider gets the intent from createShareIntent once, when the menu is
	    // created.
	    shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_share));
	    shareProvider.setShareIntent(createShareIntent());
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		// Handles likeus and aboutus here; every other item goes to super.
		switch (item.getItemId())
		{
		case R.id.likeus:
			try
			{
				openFacebookPage(getApplicationContext());
			}
			catch (Exception e)
			{
			}
			return true;
			
		case R.id.aboutus:
			Intent in = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(String.format("http://www.vendor.example")));
			
			try
			{
				startActivity(in);
			}
			catch (Exception e) 
			{
			}
	        return true;	        
		}
	
		return super.onOptionsItemSelected(item);
	}
	
	@Override
    protected void onPause()
	{
        super.onPause();
        // Cleared again in onResume.
        inBackground = true;
    }
	@Override
    protected void onResume()
	{
        super.onResume();
        inBackground = false;
    }
}
