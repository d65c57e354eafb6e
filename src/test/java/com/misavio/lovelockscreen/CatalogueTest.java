/*
 * Runs Home against the catalogue served by MoreAppsServer and checks what it derives: the top
 * apps, the pending ad, the categories and the screens that use them. Most tests go through
 * loadHome, which also proves that Home starts FullScreenAd on create. Package names are compared
 * after the shared PACKAGE prefix.
 */
package com.misavio.lovelockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.misavio.lovelockscreen.json.AppInfo;
import com.misavio.lovelockscreen.json.MainActivity;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The catalogue from the stand-in server, offline Home, FullScreenAd, more apps. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest extends AppTest
{
	/**
	 * Prefix shared by every catalogue package in the served data.
	 */
	static final String PACKAGE = "com.example.moreapps.";

	Home loadHome() throws Exception
	{
		Home home = Robolectric.setupActivity(Home.class);
		// started drains the queue up to this match, so later checks see only newer intents.
		assertTrue(started(".FullScreenAd"));
		return home;
	}

	@Test
	public void onlineHomeLoadsCatalogueIntoTopImagesAdAndCategories() throws Exception
	{
		// lovecards is installed before Home loads, and the expected top set below leaves it out.
		PackageInfo installed = new PackageInfo();
		installed.packageName = PACKAGE + "lovecards";
		shadowOf(app.getPackageManager()).installPackage(installed);
		Home home = loadHome();

		// Kept as a set because the order of the six top apps is not fixed.
		Set<String> top = new HashSet<String>();
		for (AppInfo info : Home.topApps)
		{
			top.add(info.getPackageName().substring(PACKAGE.length()));
		}
		assertEquals(new HashSet<String>(java.util.Arrays.asList("heartframes", "roseclock", "starnotes",
				"skywallpapers", "petsounds", "tripplanner")), top);
		assertEquals(PACKAGE + "photomixer", Home.pendingAdPackage);
		assertEquals("https://cdn.vendor.example/moreapps/banner.png", Home.pendingAdBanner);
		assertEquals(1, Home.fullApps.size());
		assertEquals(2, Home.categories.size());
		assertEquals("Photo", Home.categories.get(0).getName());
		assertEquals("Frame Studio", Home.appsByCategory.get("Photo").getName());
		assertEquals("Unit Converter", Home.categories.get(1).getApps().get(1).getName());

		// topImage1 and topImage3 get downloaded images; a click on topImage2 opens topApps index
		// 1, so the images follow list order.
		awaitImage(home.topImage1);
		awaitImage(home.topImage3);
		home.topImage2.performClick();
		assertTrue(started("market://details?id=" + Home.topApps.get(1).getPackageName()));
	}

	@Test
	public void parseAppNeedsEveryKey() throws Exception
	{
		Home home = Robolectric.setupActivity(Home.class);
		// Reads the file the server serves and takes the items of the first category, whose first
		// entry is heartframes.
		JSONArray items = new JSONArray(new String(java.nio.file.Files.readAllBytes(
				java.nio.file.Paths.get("stubs/moreapps/all.json")), "UTF-8")).getJSONObject(0).getJSONArray("items");
		assertEquals(PACKAGE + "heartframes", home.parseApp(0, items).getPackageName());
		// Dropping a single key makes parseApp throw JSONException, so every key is required.
		items.getJSONObject(0).remove("tracking_url");
		try
		{
			home.parseApp(0, items);
			fail();
		}
		catch (JSONException expected)
		{
		}
	}

	@Test
	public void offlineHomeOpensFullScreenAdAndFixedPackages() throws Exception
	{
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes isOnline false, which sends Home down its offline path.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Home home = loadHome();
		// Offline, the catalogue never loads, and the top images open fixed packages instead.
		assertFalse(Home.topAppsReady);
		home.topImage1.performClick();
		assertTrue(started("market://details?id=com.misavio.callernameannouncer"));
		home.topImage3.performClick();
		assertTrue(started("market://details?id=com.misavio.flowerphotoframes"));
	}

	@Test
	public void fullScreenAdShowsBannerAndTapOpensPendingPackage() throws Exception
	{
		// Sets the statics FullScreenAd reads, as Home would.
		Home.pendingAdBanner = "https://cdn.vendor.example/moreapps/banner.png";
		Home.pendingAdPackage = PACKAGE + "lovecards";
		FullScreenAd ad = Robolectric.setupActivity(FullScreenAd.class);
		android.widget.ImageView banner = (android.widget.ImageView) ad.findViewById(R.id.banner);
		awaitImage(banner);
		banner.performClick();
		assertTrue(started("market://details?id=" + PACKAGE + "lovecards"));
		assertTrue(ad.isFinishing());
		// From here on, unresolvable intents throw; the second ad's tap therefore hits the dropped
		// failure and must still finish.
		shadowOf(ad.getApplication()).checkActivities(true);
		ad = Robolectric.setupActivity(FullScreenAd.class);
		ad.findViewById(R.id.banner).performClick();
		assertTrue(ad.isFinishing());
	}

	@Test
	public void moreAppsListsCatalogueAndBackLeavesOrReturns() throws Exception
	{
		// Home's back starts the more-apps list and sets Home.backToHome.
		loadHome().onBackPressed();
		assertTrue(started(".json.MainActivity"));
		MainActivity more = Robolectric.setupActivity(MainActivity.class);
		ListView list = (ListView) more.findViewById(R.id.list);
		// Two headings and four apps give six rows: position 3 is the Tools heading and 4 its
		// first app.
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("Tools", list.getAdapter().getItem(3));
		shadowOf(list).performItemClick(4);
		assertTrue(started("market://details?id=" + PACKAGE + "flashlight"));
		while (shadowOf(more.getApplication()).getNextStartedActivity() != null);
		shadowOf(list).performItemClick(3);
		assertNull(shadowOf(more.getApplication()).getNextStartedActivity());
		shadowOf(more.getApplication()).checkActivities(true);
		// With strict resolution the market start fails, and it is dropped without a crash.
		shadowOf(list).performItemClick(4);
		// backToHome is still set from Home's back, so finishAffinity runs, which also marks this
		// activity as finishing.
		more.onBackPressed();
		assertTrue(more.isFinishing());
	}
}
