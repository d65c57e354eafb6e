/*
 * Catalogue helpers: an in-place shuffle, an installed-package check and a network check, the last
 * two static and needing a Context.
 */
package com.misavio.lovelockscreen.json;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Collections;

public class AppListUtils
{
	/**
	 * Shuffles the list in place and returns that same list.
	 */
	public ArrayList<AppInfo> shuffle(ArrayList<AppInfo> apps)
	{
		Collections.shuffle(apps);
		return apps;
	}

	public static boolean isInstalled(String packageName, Context context)
	{
		try
		{
			// A lookup with no flags answers the question, and only NameNotFoundException maps to
			// false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	public static boolean isOnline(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, which counts as offline, as the offline test
		// arranges.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
