/*
 * Robolectric tests that drive the settings screens by clicking their views, then check what the
 * clicks left behind: values in the "prefs" and "background" preference files, the latest toast,
 * the drawable each toggle button shows and the screens or links that were started. The prefs and
 * background helpers read those results back. pickColor confirms whichever colour dialog a click
 * has just opened. Each test builds its own activity with Robolectric.setupActivity and uses the
 * shared app and started from AppTest.
 */
package com.misavio.lovelockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Settings, background, name, date and time. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest
{
	/**
	 * The name, date and time screens keep their toggles and colours in this file.
	 */
	SharedPreferences prefs()
	{
		return app.getSharedPreferences("prefs", 0);
	}

	int background(Button button)
	{
		// Gives the drawable resource id the background was loaded from, so a test can compare it
		// with R.drawable ids instead of drawable objects.
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	/** Presses OK on the colour dialog that is showing; it starts at blue. */
	void pickColor()
	{
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs anything the OK click posted to the main thread, so the colour is stored before the
		// caller reads it.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void settingsOpensItsScreensAndAppIcons() throws Exception
	{
		Settings settings = Robolectric.setupActivity(Settings.class);
		// The two arrays pair up by index: tapping the i-th button must start the i-th screen.
		int[] buttons = { R.id.background, R.id.setname, R.id.setdate };
		String[] screens = { ".BackgroundSettings", ".NameSettings", ".DateSettings" };
		for (int i = 0; i < buttons.length; i++)
		{
			settings.findViewById(buttons[i]).performClick();
			assertTrue(started(screens[i]));
		}
		// Set false before the app3 tap, which is then expected to open that app's market link.
		Home.topAppsReady = false;
		settings.findViewById(R.id.app3).performClick();
		assertTrue(started("market://details?id=com.samplesoft.lovelockets"));
	}

	@Test
	public void backgroundGridStoresTheTappedBackground()
	{
		BackgroundSettings screen = Robolectric.setupActivity(BackgroundSettings.class);
		GridView grid = (GridView) screen.findViewById(R.id.grid);
		assertEquals(8, grid.getAdapter().getCount());
		// Each cell must be at least 120 dp tall, converted to pixels; for example, 240 px at
		// density 2.0.
		assertTrue(grid.getChildAt(0).getHeight() >= 120 * app.getResources().getDisplayMetrics().density);
		shadowOf(grid).performItemClick(2);
		// Grid positions count from zero but the stored number counts from one, so the tap at
		// position 2 stores 3, matching the "Image3" toast.
		assertEquals(3, app.getSharedPreferences("background", 0).getInt("background", 0));
		assertEquals("Image3 selected", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void nameTogglesSavesNameAndColor()
	{
		NameSettings screen = Robolectric.setupActivity(NameSettings.class);
		Button show = (Button) screen.findViewById(R.id.showname);
		// With nothing stored, the name starts out shown, so the first click turns it off.
		assertEquals(R.drawable.shownamechecked, background(show));
		show.performClick();
		// The default of true means this passes only if false was actually written.
		assertFalse(prefs().getBoolean("namechecked", true));
		assertEquals(R.drawable.showname, background(show));

		screen.findViewById(R.id.setname).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText name = (EditText) dialog.findViewById(R.id.edit2);
		name.setText("  ");
		dialog.findViewById(R.id.setbutton1).performClick();
		// A name that is only spaces is refused: the field shows an error and the dialog stays
		// open.
		assertEquals("Please enter the name", name.getError().toString());
		assertTrue(dialog.isShowing());
		name.setText(" Anna ");
		dialog.findViewById(R.id.setbutton1).performClick();
		// Spaces around the name are trimmed before it is saved, and a valid name closes the
		// dialog.
		assertEquals("Anna", prefs().getString("lovename", null));
		assertFalse(dialog.isShowing());

		screen.findViewById(R.id.setnamecolor).performClick();
		pickColor();
		assertEquals(Color.BLUE, prefs().getInt("ncolor", 0));
	}

	@Test
	public void dateAndTimeToggleAndPickTheirColors()
	{
		DateSettings screen = Robolectric.setupActivity(DateSettings.class);
		Button showDate = (Button) screen.findViewById(R.id.showdate);
		Button showTime = (Button) screen.findViewById(R.id.showtime);
		showDate.performClick();
		// The date also starts out shown, so one click hides it.
		assertFalse(prefs().getBoolean("datechecked", true));
		assertEquals(R.drawable.showdate, background(showDate));
		showTime.performClick();
		showTime.performClick();
		// Two clicks turn the time off and back on; the default of false means this needs a real
		// stored true.
		assertTrue(prefs().getBoolean("timechecked", false));
		assertEquals(R.drawable.showtimechecked, background(showTime));

		screen.findViewById(R.id.setdatecolor).performClick();
		pickColor();
		assertEquals(Color.BLUE, prefs().getInt("dcolor", 0));
		// Picking the date colour writes only its own key and leaves the time colour unset.
		assertFalse(prefs().contains("tcolor"));
		screen.findViewById(R.id.settimecolor).performClick();
		pickColor();
		assertEquals(Color.BLUE, prefs().getInt("tcolor", 0));
	}
}
