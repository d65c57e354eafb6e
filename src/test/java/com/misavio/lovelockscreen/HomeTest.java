package com.misavio.lovelockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.ShareActionProvider;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.misavio.lovelockscreen.json.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 1 to 5: Splash, the Home lock toggle, buttons, menu and rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest
{
	Context app = RuntimeEnvironment.getApplication();

	String next()
	{
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getDataString();
	}

	@Test
	public void splashFirstRunShowsLinksAndLetsGoOpensHome()
	{
		Splash splash = Robolectric.setupActivity(Splash.class);
		assertEquals(View.VISIBLE, splash.findViewById(R.id.privacy).getVisibility());
		splash.findViewById(R.id.terms_and_conditions).performClick();
		ViewGroup custom = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.custom);
		assertTrue(shadowOf((WebView) custom.getChildAt(0)).getLastLoadedUrl().endsWith("terms-and-conditions.html"));
		splash.findViewById(R.id.letsgo).performClick();
		assertFalse(app.getSharedPreferences("splash", 0).getBoolean("isFirst", true));
		assertEquals(".Home", next());
		assertTrue(splash.isFinishing());
	}
}
