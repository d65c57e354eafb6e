/*
 * Settings screen for showing the date and the time and for choosing their colors, all stored in
 * the private "prefs" file. Each show button toggles an in-memory Boolean, swaps its own drawable
 * between checked and unchecked, and commits the new value under "datechecked" or "timechecked".
 * Both color buttons share one picker dialog. Each button sets `pickingDateColor` before opening
 * the dialog, and its OK handler reads that flag to decide whether the color goes under "dcolor"
 * or "tcolor".
 */
package com.misavio.lovelockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;

import com.misavio.lovelockscreen.json.ActivityInitializer;

import yuku.ambilwarna.AmbilWarnaDialog;

public class DateSettings extends ActionBarActivity {

	/**
	 * Each show button doubles as its own checkbox: its background drawable shows the current on
	 * or off state.
	 */
	Button showDateButton;
	Button setDateColorButton;
	Button showTimeButton;
	Button setTimeColorButton;

	/**
	 * Assigned in onCreate before any listener is attached, so every handler can write through it.
	 */
	SharedPreferences prefs;

	/**
	 * These mirror the stored flags; the false initial values are replaced in onCreate by the
	 * stored ones.
	 */
	Boolean dateChecked = false;
	Boolean timeChecked = false;
	/**
	 * Set by whichever color button was tapped and read later, when the dialog reports OK.
	 */
	Boolean pickingDateColor = false;

	/**
	 * The dialog always opens on Color.BLUE rather than the stored color. Cancel writes nothing,
	 * and OK writes the chosen ARGB int to one of two keys.
	 */
	public void openColorPicker(){
		AmbilWarnaDialog colorPicker=new AmbilWarnaDialog(DateSettings.this, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {

			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
			}

			@Override
			public void onOk(AmbilWarnaDialog dialog, int selectedColor) {
				// Example: tapping the date color button sets the flag to true, so a color chosen
				// here is saved under "dcolor".
				if (pickingDateColor) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("dcolor", selectedColor);
					editor.commit();

				} else {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("tcolor", selectedColor);
					editor.commit();
				}
			}
		});
		colorPicker.show();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_date);

		try{
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF7808")));
		getSupportActionBar().setTitle("Set Date & Time");
		
		try {
            ActivityInitializer activityInitializer = new ActivityInitializer();
            activityInitializer.initialize(getApplicationContext(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
		prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);

		// Both default to true when the key is absent, so a fresh install shows both buttons as
		// checked.
		dateChecked = prefs.getBoolean("datechecked", true);
		timeChecked = prefs.getBoolean("timechecked", true);

		showDateButton = (Button) findViewById(R.id.showdate);
		setDateColorButton = (Button) findViewById(R.id.setdatecolor);

		// The first drawable matches the stored state before any tap.
		if (dateChecked) {
			showDateButton.setBackgroundResource(R.drawable.showdatechecked);
		} else {
			showDateButton.setBackgroundResource(R.drawable.showdate);
		}

		showDateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Each tap flips the state. If the date is hidden, a tap sets true, shows the
				// checked drawable and commits true; the next tap reverses all three.
				if (!dateChecked) {
					dateChecked = true;
					showDateButton
							.setBackgroundResource(R.drawable.showdatechecked);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("datechecked", true);
					editor.commit();
				} else {
					dateChecked = false;
					showDateButton.setBackgroundResource(R.drawable.showdate);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("datechecked", false);
					editor.commit();
				}

			}
		});

		setDateColorButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The flag must be set before openColorPicker so that onOk writes the date key.
				pickingDateColor = true;
				openColorPicker();
			}
		});

		showTimeButton = (Button) findViewById(R.id.showtime);
		setTimeColorButton = (Button) findViewById(R.id.settimecolor);

		// Same initial rendering as the date button, driven by the stored time flag.
		if (timeChecked) {
			showTimeButton.setBackgroundResource(R.drawable.showtimechecked);
		} else {
			showTimeButton.setBackgroundResource(R.drawable.showtime);
		}

		showTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Same toggle as the date button, writing "timechecked" instead.
				if (!timeChecked) {
					timeChecked = true;
					showTimeButton
							.setBackgroundResource(R.drawable.showtimechecked);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("timechecked", true);
					editor.commit();
				} else {
					timeChecked = false;
					showTimeButton.setBackgroundResource(R.drawable.showtime);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("timechecked", false);
					editor.commit();
				}

			}
		});

		setTimeColorButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Setting false routes the picked color to "tcolor".
				pickingDateColor = false;
				openColorPicker();
			}
		});
	}catch (Exception e) {
		
	}
	}
}
