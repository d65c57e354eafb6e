/*
 * Flattens Home.categories into two parallel lists: rows holds each AppCategory or AppInfo object
 * and labels holds its display text, so one list position indexes both. Home.categories must be
 * filled before this screen starts. Back either leaves the whole app or just this screen,
 * depending on Home.backToHome.
 */
package com.misavio.lovelockscreen.json;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.misavio.lovelockscreen.Home;
import com.misavio.lovelockscreen.R;

import java.util.ArrayList;

/**
 * Lists the catalogue's categories, each followed by its apps; an app opens its market page.
 */
public class MainActivity extends ActionBarActivity
{
	/**
	 * Same order and length as the adapter's labels; a clicked position is looked up here to tell
	 * a heading from an app.
	 */
	ArrayList<Object> rows = new ArrayList<Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_apps);
		getSupportActionBar().setTitle("More Apps");

		ArrayList<String> labels = new ArrayList<String>();
		for (AppCategory category : Home.categories)
		{
			rows.add(category);
			labels.add(category.getName());
			// Example: Photo with two apps and Tools with two apps give six rows, with Tools at
			// position 3 and its first app at 4.
			for (AppInfo app : category.getApps())
			{
				rows.add(app);
				labels.add("    " + app.getName());
			}
		}

		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Heading rows start nothing, and a market start that fails is dropped.
				if (rows.get(position) instanceof AppInfo)
				{
					try
					{
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(
								"market://details?id=%1$s", ((AppInfo) rows.get(position)).getPackageName()))));
					}
					catch (Exception e)
					{
					}
				}
			}
		});
	}

	/**
	 * Reached by Home's back button (Home.backToHome set), back leaves the app; else it returns to Home.
	 */
	@Override
	public void onBackPressed()
	{
		if (Home.backToHome)
		{
			finishAffinity();
		}
		else
		{
			finish();
		}
	}
}
