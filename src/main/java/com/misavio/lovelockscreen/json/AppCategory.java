/*
 * Pairs a category name with its AppInfo list; MainActivity shows the name as a heading row
 * followed by each app.
 */
package com.misavio.lovelockscreen.json;

import java.util.ArrayList;

/**
 * A named category of the more-apps catalogue and its apps.
 */
public class AppCategory
{
	private String name;
	private ArrayList<AppInfo> apps;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public ArrayList<AppInfo> getApps()
	{
		return apps;
	}

	public void setApps(ArrayList<AppInfo> apps)
	{
		this.apps = apps;
	}
}
