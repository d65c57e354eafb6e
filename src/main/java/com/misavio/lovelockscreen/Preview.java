/*
 * Shows the lock screen as set up elsewhere in the app: name, time and date labels per saved flags
 * and colors, a background chosen by number, and the two saved photos in the frame picked on
 * PhotoShapes. onCreate starts MyService and registers CallStateListener so a ringing or active
 * call closes the screen. It then reads the "background", "shapes" and "prefs" files and builds a
 * looping 12-frame slide animation whose view passes touches to a GestureDetector. A right fling
 * opens Home. Every exit path except Back also clears lockScreenReceiver.lockActive. onResume
 * refreshes the time and date text, and onDestroy stops call-state updates.
 */
package com.misavio.lovelockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meg7.widget.SvgImageView;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Preview extends ActionBarActivity
{
	
	 public static int counter = 0;  
	SvgImageView starView, starViewTwo, heartView, heartViewTwo, flowerView,
			flowerViewTwo, circleView, circleViewTwo;
	RelativeLayout frameLayoutOne, frameLayoutTwo, frameLayoutThree,
			frameLayoutFour;
	GestureDetector gestureDetector;
	ImageView slideView;
	Bitmap firstPhoto, secondPhoto;
	SharedPreferences backgroundPrefs, shapePrefs, prefs;
	/* Declarations for slider */
	AnimationDrawable slideAnimation;
	TextView timeView, dateView, nameView;
	static boolean running = false;
	CallStateListener callStateListener;
	/**
	 * Boxed flags start true and are overwritten from "prefs" in onCreate.
	 */
	Boolean nameChecked = true, timeChecked = true, dateChecked = true;
	RelativeLayout mainFrame;
	
	
	
	
	/**
	 * Back opens Home and finishes instead of returning to whatever was below. Unlike the other
	 * exits, it leaves lockScreenReceiver.lockActive unchanged.
	 */
	@Override
	public void onBackPressed()
	{
		Intent intent = new Intent(this, Home.class);
		startActivity(intent);
		finish();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lockscreen);

		try
		{
			getSupportActionBar().setBackgroundDrawable(
					new ColorDrawable(Color.parseColor("#FF7808")));
			getSupportActionBar().setTitle("Preview");

			

			// finish() only schedules the close, so the rest of onCreate still runs: the service
			// starts and the listener is registered.
			if (getIntent() != null && getIntent().hasExtra("kill")
					&& getIntent().getExtras().getInt("kill") == 1)
			{
				Preview.this.finish();
				lockScreenReceiver.lockActive = false;
			}

			// Runs on every creation of this screen; a service that is already running gets
			// another start request, not a second instance.
			startService(new Intent(this, MyService.class));

			callStateListener = new CallStateListener();
			TelephonyManager telephonyManager = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Registered here and removed in onDestroy with LISTEN_NONE; the listener keeps a
			// reference to this activity until then.
			telephonyManager.listen(callStateListener,
					PhoneStateListener.LISTEN_CALL_STATE);

			backgroundPrefs = getSharedPreferences("background", MODE_PRIVATE);
			shapePrefs = getSharedPreferences("shapes", MODE_PRIVATE);
			prefs = getSharedPreferences("prefs",MODE_PRIVATE);

			// Each flag defaults to true, so with nothing saved all three labels are shown.
			nameChecked = prefs.getBoolean("namechecked", true);
			timeChecked = prefs.getBoolean("timechecked", true);
			dateChecked = prefs.getBoolean("datechecked", true);

			///////////////// Main View Frame///////////////////
			mainFrame = (RelativeLayout) findViewById(R.id.framelaymain);
			///////////////// Main View Frame///////////////////

			starView = (SvgImageView) findViewById(R.id.star);
			starViewTwo = (SvgImageView) findViewById(R.id.star2);

			heartView = (SvgImageView) findViewById(R.id.heart);
			heartViewTwo = (SvgImageView) findViewById(R.id.heart2);

			flowerView = (SvgImageView) findViewById(R.id.flower);
			flowerViewTwo = (SvgImageView) findViewById(R.id.flower2);

			circleView = (SvgImageView) findViewById(R.id.circle);
			circleViewTwo = (SvgImageView) findViewById(R.id.circle2);

			frameLayoutOne = (RelativeLayout) findViewById(R.id.framelay2);
			frameLayoutTwo = (RelativeLayout) findViewById(R.id.framelay3);
			frameLayoutThree = (RelativeLayout) findViewById(R.id.framelay4);
			frameLayoutFour = (RelativeLayout) findViewById(R.id.framelay5);

			timeView = (TextView) findViewById(R.id.time);
			nameView = (TextView) findViewById(R.id.name);
			dateView = (TextView) findViewById(R.id.date);

			if (nameChecked)
			{
				nameView.setVisibility(View.VISIBLE);
			}
			else
			{
				nameView.setVisibility(View.GONE);
			}
			if (timeChecked)
			{
				timeView.setVisibility(View.VISIBLE);

			}
			else
			{
				timeView.setVisibility(View.GONE);

			}
			if (dateChecked)
			{
				dateView.setVisibility(View.VISIBLE);

			}
			else
			{
				dateView.setVisibility(View.GONE);
			}

			// The formats use the default locale. Example, in English: at 15:05 the time reads
			// "03:05 PM", and on the seventh of a month the date label reads the full weekday, a
			// comma, then "07" and the full month name.
			Calendar c = Calendar.getInstance();

			SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM");
			SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
			String time = timeFormat.format(c.getTime());
			String date = dateFormat.format(c.getTime());
			// The weekday comes from a separate new Date() rather than from c; both stand for the
			// current moment.
			DateFormat dayformat = new SimpleDateFormat("EEEE");
			String day = dayformat.format(new Date());

			
			timeView.setText(time);
			dateView.setText(day + ", " + date);

			/*
			 * Code For applying Picture to Image View
			 */

			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			String firstPhotoPath = path + "/LoveLockScreen/image1.jpeg";

			// Same decode with one retry after System.gc() as in PhotoShapes. A missing or
			// undecodable file leaves the field null, and null is then passed to setImageBitmap
			// below.
			if (new File(firstPhotoPath).exists())
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				
				try
				{
					firstPhoto = BitmapFactory.decodeFile(firstPhotoPath, options);

				}
				catch (Exception | OutOfMemoryError e)
				{
					try
					{
						System.gc();
						firstPhoto = BitmapFactory.decodeFile(firstPhotoPath, options);

					}
					catch (Exception | OutOfMemoryError ee)
					{

					}
				}
			}
			String secondPhotoPath = path + "/LoveLockScreen/image2.jpeg";
			if (new File(secondPhotoPath).exists())
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				

				try
				{
					secondPhoto = BitmapFactory.decodeFile(secondPhotoPath, options);

				}
				catch (Exception | OutOfMemoryError e)
				{
					try
					{
						System.gc();
						secondPhoto = BitmapFactory.decodeFile(secondPhotoPath, options);

					}
					catch (Exception | OutOfMemoryError ee)
					{

					}
				}
			}
			/* Code for Background */
			int backgroundValue = backgroundPrefs.getInt("background", 0);

			// contains() separates "never chosen", which gets drawable a, from a stored value. A
			// stored value outside 1 to 8 matches none of the ifs and keeps the layout's own
			// background.
			if (backgroundPrefs.contains("background"))
			{

				if (backgroundValue == 1)
				{
					mainFrame.setBackgroundResource(R.drawable.a);
				}
				if (backgroundValue == 2)
				{
					mainFrame.setBackgroundResource(R.drawable.aa);
				}
				if (backgroundValue == 3)
				{
					mainFrame.setBackgroundResource(R.drawable.ab);
				}
				if (backgroundValue == 4)
				{
					mainFrame.setBackgroundResource(R.drawable.abb);
				}
				if (backgroundValue == 5)
				{
					mainFrame.setBackgroundResource(R.drawable.abc);
				}
				if (backgroundValue == 6)
				{
					mainFrame.setBackgroundResource(R.drawable.abcc);
				}
				if (backgroundValue == 7)
				{
					mainFrame.setBackgroundResource(R.drawable.abcd);
				}
				if (backgroundValue == 8)
				{
					mainFrame.setBackgroundResource(R.drawable.abcdd);
				}
			}
			else
			{

				mainFrame.setBackgroundResource(R.drawable.a);
			}

			// The default of 2 selects the heart frame when no shape is saved. The final else also
			// falls back to the heart frame for any value outside 1 to 4, for example 0 or 5.
			int shapeValue = shapePrefs.getInt("shapes", 2);

			if (shapeValue == 1)
			{
				// Exactly one of the four frames is visible. Its first view gets image1 and its
				// second view gets image2.
				frameLayoutOne.setVisibility(View.VISIBLE);
				frameLayoutTwo.setVisibility(View.GONE);
				frameLayoutThree.setVisibility(View.GONE);
				frameLayoutFour.setVisibility(View.GONE);
				starView.setImageBitmap(firstPhoto);
				starViewTwo.setImageBitmap(secondPhoto);
			}
			else if (shapeValue == 2)
			{
				frameLayoutOne.setVisibility(View.GONE);
				frameLayoutTwo.setVisibility(View.VISIBLE);
				frameLayoutThree.setVisibility(View.GONE);
				frameLayoutFour.setVisibility(View.GONE);
				heartView.setImageBitmap(firstPhoto);
				heartViewTwo.setImageBitmap(secondPhoto);
			}
			else if (shapeValue == 3)
			{
				frameLayoutOne.setVisibility(View.GONE);
				frameLayoutTwo.setVisibility(View.GONE);
				frameLayoutThree.setVisibility(View.VISIBLE);
				frameLayoutFour.setVisibility(View.GONE);
				flowerView.setImageBitmap(firstPhoto);
				flowerViewTwo.setImageBitmap(secondPhoto);
			}
			else if (shapeValue == 4)
			{
				frameLayoutOne.setVisibility(View.GONE);
				frameLayoutTwo.setVisibility(View.GONE);
				frameLayoutThree.setVisibility(View.GONE);
				frameLayoutFour.setVisibility(View.VISIBLE);
				circleView.setImageBitmap(firstPhoto);
				circleViewTwo.setImageBitmap(secondPhoto);
			}
			else
			{
				frameLayoutOne.setVisibility(View.GONE);
				frameLayoutTwo.setVisibility(View.VISIBLE);
				frameLayoutThree.setVisibility(View.GONE);
				frameLayoutFour.setVisibility(View.GONE);
				heartView.setImageBitmap(firstPhoto);
				heartViewTwo.setImageBitmap(secondPhoto);

			}
			/* Slider */
			slideView = (ImageView) findViewById(R.id.slide);
			// Twelve frames, drawables two through thirteen, at 200 ms each make one pass last 2.4
			// s; setOneShot(false) repeats it without end.
			slideAnimation = new AnimationDrawable();

			// Each cast expects a bitmap resource. Any other drawable type throws
			// ClassCastException, which the outer catch takes, skipping everything after it in
			// onCreate.
			BitmapDrawable bmpframe0 = (BitmapDrawable) getResources()
					.getDrawable(R.drawable.two);
			BitmapDrawable bmpframe1 = (BitmapDrawable) getResources()
					.getDrawable(R.drawable.three);
			BitmapDrawable bmpframe2 = (BitmapDrawable) getResources()
					.getDrawable(R.drawable.four);
			BitmapDrawable bmpframe3 = (BitmapDrawable) getResources()
					.getDrawable(R.drawable.five);
			BitmapDrawable bmpframe4 = (BitmapDrawable) getResources()
					.getDrawable(R.drawable.six);
			BitmapDrawable bmpframe5 = (BitmapDrawable) getResources()
					.getDrawable(R.drawable.seven);
			BitmapDrawable bmpframe6 = (BitmapDrawable) getResources()
					.getDrawable(R.drawable.eight);
			BitmapDrawable bmpframe7 = (BitmapDrawable) getResources()
					.getDrawable(R.drawable.nine);
			BitmapDrawable bmpframe8 = (BitmapDrawable) getResources()
					.getDrawable(R.drawable.ten);
			BitmapDrawable bmpframe9 = (BitmapDrawable) getResources()
					.getDrawable(R.drawable.eleven);
			BitmapDrawable bmpframe10 = (BitmapDrawable) getResources()
					.getDrawable(R.drawable.twelve);
			BitmapDrawable bmpframe11 = (BitmapDrawable) getResources()
					.getDrawable(R.drawable.thirteen);

			slideAnimation.addFrame(bmpframe0, 200);
			slideAnimation.addFrame(bmpframe1, 200);
			slideAnimation.addFrame(bmpframe2, 200);
			slideAnimation.addFrame(bmpframe3, 200);
			slideAnimation.addFrame(bmpframe4, 200);
			slideAnimation.addFrame(bmpframe5, 200);
			slideAnimation.addFrame(bmpframe6, 200);
			slideAnimation.addFrame(bmpframe7, 200);
			slideAnimation.addFrame(bmpframe8, 200);
			slideAnimation.addFrame(bmpframe9, 200);
			slideAnimation.addFrame(bmpframe10, 200);
			slideAnimation.addFrame(bmpframe11, 200);

			slideAnimation.setOneShot(false);
			slideView.setBackgroundDrawable(slideAnimation);
			slideAnimation.start();

			String name = prefs.getString("lovename", "Onex");
			nameView.setText(name);
			// Colors are stored as ARGB ints and default to white when unset.
			Integer colorOfTime = prefs.getInt("tcolor",
					Color.WHITE);
			timeView.setTextColor(colorOfTime);
			Integer colorOfName = prefs.getInt("ncolor",
					Color.WHITE);
			nameView.setTextColor(colorOfName);
			Integer colorOfDate = prefs.getInt("dcolor",
					Color.WHITE);
			dateView.setTextColor(colorOfDate);

			// The listener-only GestureDetector constructor takes no Context; the
			// @SuppressWarnings on onCreate also covers this and setBackgroundDrawable.
			gestureDetector = new GestureDetector(new FlingListener());

			slideView.setOnTouchListener(new View.OnTouchListener()
			{

				public boolean onTouch(View v, MotionEvent event)
				{
					// Returning true claims the whole touch sequence, so the detector also gets
					// the move and up events it needs to recognise a fling.
					gestureDetector.onTouchEvent(event);
					return true;
				}
			});

		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// A later call must not reach this closed screen.
		if (callStateListener != null)
		{
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(
					callStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	/**
	 * Runs after onCreate and on every return to the foreground, so the time and date are
	 * refreshed then but not while the screen stays visible. The text views are looked up again
	 * before use.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();

		Calendar c = Calendar.getInstance();

		SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM");

		SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
		String time = timeFormat.format(c.getTime());
		String date = dateFormat.format(c.getTime());
		DateFormat dayformat = new SimpleDateFormat("EEEE");
		String day = dayformat.format(new Date());

		timeView = (TextView) findViewById(R.id.time);
		nameView = (TextView) findViewById(R.id.name);
		dateView = (TextView) findViewById(R.id.date);

		timeView.setText(time);
		dateView.setText(day + ", " + date);

	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	/**
	 * While registered, RINGING and OFFHOOK both finish Preview and clear lockActive; IDLE and any
	 * other state do nothing.
	 */
	class CallStateListener extends PhoneStateListener
	{
		public void onCallStateChanged(int state, String incomingNumber)
		{
			super.onCallStateChanged(state, incomingNumber);
			switch (state)
			{
			case TelephonyManager.CALL_STATE_RINGING:
				Preview.this.finish();
				lockScreenReceiver.lockActive = false;
				break;

			case TelephonyManager.CALL_STATE_OFFHOOK:
				System.out.println("call Activity off hook");
				try
				{
					Preview.this.finish();
					lockScreenReceiver.lockActive = false;
					// This break leaves the switch, so the break after the catch only runs when
					// finish or the flag update throws.
					break;
				}
				catch (Exception e)
				{

				}
				break;
			}
		}

	}

	/**
	 * A fling counts only if it moves more than 120 px along an axis and its speed on that axis is
	 * above 200 px/s. Example: down at x=100, up at x=300 with velocityX 500 gives 300 - 100 = 200
	 * > 120, so Home opens. onFling returns false in every case.
	 */
	private class FlingListener extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY)
		{
			// The left swipe is tested first and ends the method with no action. This also stops a
			// gesture that meets both horizontal tests from reaching the right-swipe branch.
			if ((e1.getX() - e2.getX() > 120)
					&& (Math.abs(velocityX) > 200))
			{

				return false;
			}
			// A swipe to the right returns to Home
			if ((e2.getX() - e1.getX() > 120)
					&& (Math.abs(velocityX) > 200))
			{
				Intent intent = new Intent(Preview.this, Home.class);
				startActivity(intent);
				finish();
				lockScreenReceiver.lockActive = false;
			}
			else if ((e1.getY() - e2.getY() > 120)
					&& (Math.abs(velocityY) > 200))
			{

				return false;
			}
			else if ((e2.getY() - e1.getY() > 120)
					&& (Math.abs(velocityY) > 200))
			{
				
			}
			return false;
		}
	}
	

	
}
