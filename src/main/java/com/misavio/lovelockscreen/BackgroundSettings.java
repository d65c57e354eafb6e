/*
 * Shows a grid of eight background drawables and records which one the user taps. The
 * `backgroundResources` array drives both the adapter's cell count and each cell's image, so array
 * index and grid position are the same. A tap at position p stores p + 1 as an int under the key
 * "background" in the "background" preferences file, shows a short toast and closes the screen.
 * The preference is committed before finish, so the value is on disk by the time the previous
 * screen resumes.
 */
package com.misavio.lovelockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.misavio.lovelockscreen.json.ActivityInitializer;

public class BackgroundSettings extends ActionBarActivity {

	/**
	 * Bound to R.id.grid in onCreate; the adapter and the click listener are both attached to it
	 * there.
	 */
	GridView grid;
	
	/**
	 * Order matters: the drawable at index i appears at grid position i, and tapping it stores i +
	 * 1. The click listener has branches for positions 0 through 7 only, so an entry added here
	 * also needs a matching branch there before a tap on it stores anything.
	 */
	int[] backgroundResources = { R.drawable.a,R.drawable.aa,R.drawable.ab,
			R.drawable.abb,R.drawable.abc ,R.drawable.abcc ,R.drawable.abcd ,R.drawable.abcdd,
			 };

	
	
	/**
	 * Non-static inner class, so it reads the outer activity's `backgroundResources` and calls its
	 * `getLayoutInflater()` directly.
	 */
	public class BackgroundAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			// The cell count is the array length, eight here, so the grid never asks for a
			// position past the array's end.
			return backgroundResources.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Each call inflates a fresh cell from R.layout.lovelkt and sets the drawable at the
			// same index as the background of its R.id.bgimages view.
			View v = getLayoutInflater().inflate(R.layout.lovelkt, null);
			ImageView image = (ImageView) v.findViewById(R.id.bgimages);
			image.setBackgroundResource(backgroundResources[position]);
			return v;
		}
	}

	/**
	 * Opened in onCreate from the private "background" file; the click handlers write through it.
	 */
	SharedPreferences backgroundPrefs;
	/**
	 * Replaced with a new editor on every tap, then committed in the same branch.
	 */
	SharedPreferences.Editor editor;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup);

try{
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF7808")));
		getSupportActionBar().setTitle("Background");

		// The file name and the key written below are both "background"; code reading the choice
		// must use the same pair.
		backgroundPrefs = getSharedPreferences("background", Context.MODE_PRIVATE);
		
		grid = (GridView) findViewById(R.id.grid);
		BackgroundAdapter adapter = new BackgroundAdapter();
		grid.setAdapter(adapter);
		
		// Runs after the adapter is set; any exception here is only logged, and setup continues
		// with the click listener.
		try {
            ActivityInitializer activityInitializer = new ActivityInitializer();
            activityInitializer.initialize(getApplicationContext(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
		// Maps position to a stored number: tapping the third cell gives pos 2, stores 3 and shows
		// "Image3 selected". Since pos holds a single value, at most one of the independent if
		// blocks runs per tap.
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				
				if(pos == 0){
					
					editor = backgroundPrefs.edit();
					editor.putInt("background", 1);
					// commit writes synchronously, so the value is saved before finish() below
					// closes the activity.
					editor.commit();
					Toast.makeText(getApplicationContext(), "Image1 selected",
							Toast.LENGTH_SHORT).show();
					finish();
				}
				
				if(pos == 1){
					
					editor = backgroundPrefs.edit();
					editor.putInt("background", 2);
					editor.commit();
					Toast.makeText(getApplicationContext(), "Image2 selected",
							Toast.LENGTH_SHORT).show();
					finish();
				}
				
				if(pos == 2){
					
					editor = backgroundPrefs.edit();
					editor.putInt("background", 3);
					editor.commit();
					Toast.makeText(getApplicationContext(), "Image3 selected",
							Toast.LENGTH_SHORT).show();
					finish();
				}
				
				if(pos == 3){
					
					editor = backgroundPrefs.edit();
					editor.putInt("background", 4);
					editor.commit();
					Toast.makeText(getApplicationContext(), "Image4 selected",
							Toast.LENGTH_SHORT).show();
					finish();
				}
				
				if(pos == 4){
					
					editor = backgroundPrefs.edit();
					editor.putInt("background", 5);
					editor.commit();
					Toast.makeText(getApplicationContext(), "Image5 selected",
							Toast.LENGTH_SHORT).show();
					finish();
				}
				
				if(pos == 5){
					
					editor = backgroundPrefs.edit();
					editor.putInt("background", 6);
					editor.commit();
					Toast.makeText(getApplicationContext(), "Image6 selected",
							Toast.LENGTH_SHORT).show();
					finish();
				}
				if(pos == 6){
					
					editor = backgroundPrefs.edit();
					editor.putInt("background", 7);
					editor.commit();
					Toast.makeText(getApplicationContext(), "Image7 selected",
							Toast.LENGTH_SHORT).show();
					finish();
				}
				if(pos == 7){
					editor = backgroundPrefs.edit();
					editor.putInt("background", 8);
					editor.commit();
					Toast.makeText(getApplicationContext(), "Image8 selected",
							Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		});
			}catch (Exception e) {
			}
	}
}
