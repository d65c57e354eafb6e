/*
 * Covers the splash screen and Home's own controls through their stored effects: the isFirst flag
 * in splash, the lock state in lockscreen, posi in the default preferences, the keyguard lock and
 * the started intents. Preferences start empty in every test, so the first Home a test creates is
 * a first launch.
 */
package com.misavio.lovelockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.ShareActionProvider;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Splash, the Home lock toggle, buttons, menu and rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest
{
	@Test
	public void splashFirstRunShowsLinksAndLetsGoOpensHome() throws Exception
	{
		Splash splash = Robolectric.setupActivity(Splash.class);
		// On the first run the privacy and terms links are visible.
		assertEquals(View.VISIBLE, splash.findViewById(R.id.privacy).getVisibility());
		splash.findViewById(R.id.terms_and_conditions).performClick();
		// The terms dialog holds a WebView in the appcompat custom panel, and the page it loaded
		// must be the terms HTML.
		ViewGroup custom = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.custom);
		assertTrue(shadowOf((WebView) custom.getChildAt(0)).getLastLoadedUrl().endsWith("terms-and-conditions.html"));
		splash.findViewById(R.id.letsgo).performClick();
		// Let's go stores isFirst false so later launches skip the links, then opens Home and
		// finishes.
		assertFalse(app.getSharedPreferences("splash", 0).getBoolean("isFirst", true));
		assertTrue(started(".Home"));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashLaterRunHidesLinksAndOpensHomeAfterTwoSeconds() throws Exception
	{
		// Storing isFirst false simulates a later run.
		app.getSharedPreferences("splash", 0).edit().putBoolean("isFirst", false).commit();
		Splash splash = Robolectric.setupActivity(Splash.class);
		for (int id : new int[] { R.id.letsgo, R.id.terms_and_conditions, R.id.privacy })
		{
			assertEquals(View.GONE, splash.findViewById(id).getVisibility());
		}
		// Nothing starts at once; Home starts only when the delayed task runs, which started
		// reaches by idling the looper.
		assertNull(shadowOf(splash.getApplication()).getNextStartedActivity());
		assertTrue(started(".Home"));
	}

	@Test
	public void homeLockToggleFlipsStoredStateImageAndKeyguard() throws Exception
	{
		Home home = Robolectric.setupActivity(Home.class);
		SharedPreferences lock = app.getSharedPreferences("lockscreen", 0);
		// A new Home stores state 2 when none is stored, leaves the system keyguard disabled and
		// shows the btnone image.
		assertEquals(2, lock.getInt("lockscreen", 0));
		assertFalse(keyguardEnabled(home.keyguardLock));
		assertEquals(R.drawable.btnone, shadowOf(Home.lockToggleButton.getBackground()).getCreatedFromResId());

		// One tap flips state 2 to 1, re-enables the keyguard and shows btntwo.
		Home.lockToggleButton.performClick();
		assertEquals(1, lock.getInt("lockscreen", 0));
		assertTrue(keyguardEnabled(home.keyguardLock));
		assertEquals(R.drawable.btntwo, shadowOf(Home.lockToggleButton.getBackground()).getCreatedFromResId());

		// A second Home reads the stored 1 and shows btntwo; its tap flips the state back to 2.
		Home second = Robolectric.setupActivity(Home.class);
		assertEquals(R.drawable.btntwo, shadowOf(Home.lockToggleButton.getBackground()).getCreatedFromResId());
		Home.lockToggleButton.performClick();
		assertEquals(2, lock.getInt("lockscreen", 0));
		// A lock re-enables only what it disabled itself, so a new Home must toggle the same lock.
		assertSame(home.keyguardLock, second.keyguardLock);

		// Turning the lock back on starts StartLockScreen, which in turn starts MyService.
		assertTrue(started(".StartLockScreen"));
		Robolectric.setupActivity(StartLockScreen.class);
		assertEquals(MyService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void homeButtonsAndBackOpenTheirScreens() throws Exception
	{
		Home home = Robolectric.setupActivity(Home.class);
		// Each pair holds a view id and the short class name or URI that its click must start.
		Object[][] buttons = { { R.id.button4, ".SelectphotoActivity" }, { R.id.msettings, ".Settings" },
				{ R.id.button7, ".Preview" }, { R.id.button8, "market://search?q=pub:Example+Publisher" },
				{ R.id.mapphub, ".json.MainActivity" } };
		for (Object[] button : buttons)
		{
			home.findViewById((Integer) button[0]).performClick();
			assertTrue(started((String) button[1]));
		}
		// backToHome stays false until Home's back is pressed.
		assertFalse(Home.backToHome);
		home.onBackPressed();
		assertTrue(started(".json.MainActivity"));
		assertTrue(Home.backToHome);
		// With no app for market links, the market button does nothing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		home.findViewById(R.id.button8).performClick();
	}

	@Test
	public void homeMenuSharesAndOpensFacebookAndSite() throws Exception
	{
		Home home = Robolectric.setupActivity(Home.class);
		MenuBuilder menu = new MenuBuilder(home);
		assertTrue(home.onCreateOptionsMenu(menu));
		// The share item carries an appcompat ShareActionProvider.
		assertTrue(MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_share)) instanceof ShareActionProvider);
		home.onOptionsItemSelected(menu.findItem(R.id.likeus));
		assertTrue(started(Home.facebookUrl));
		home.onOptionsItemSelected(menu.findItem(R.id.aboutus));
		assertTrue(started("http://www.vendor.example"));

		// The link form depends on the installed app's versionCode: 3002850 gives the facewebmodal
		// link and 3002849 the page link, so the switch happens exactly at 3002850.
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		facebook.versionCode = 3002850;
		shadowOf(app.getPackageManager()).installPackage(facebook);
		assertEquals("fb://facewebmodal/f?href=" + Home.facebookUrl, home.getFacebookLink(app));
		facebook.versionCode = 3002849;
		shadowOf(app.getPackageManager()).installPackage(facebook);
		assertEquals("fb://page/" + Home.facebookPageId, home.getFacebookLink(app));
	}

	@Test
	public void rateDialogFromSecondLaunchUntilYes() throws Exception
	{
		// The first launch shows no rate dialog; the second one does.
		Robolectric.setupActivity(Home.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Robolectric.setupActivity(Home.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Yes stores 30 under posi and opens this app's market page once the looper runs the
		// click's posted work.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(30, PreferenceManager.getDefaultSharedPreferences(app).getInt("posi", 0));
		assertTrue(started("market://details?id=com.misavio.lovelockscreen"));

		// reset forgets the earlier dialog so the check below sees only a new one; with posi at
		// 30, no dialog appears.
		ShadowAlertDialog.reset();
		Robolectric.setupActivity(Home.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
