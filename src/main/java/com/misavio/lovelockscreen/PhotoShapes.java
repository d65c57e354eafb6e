/*
 * Lets the user pick one of four photo shapes, each previewed with the two saved photos, and
 * stores the pick under key "shapes" in the "shapes" preferences that Preview reads. onCreate
 * styles the action bar, runs ActivityInitializer, binds eight SvgImageViews and four
 * RelativeLayouts, and decodes image1.jpeg and image2.jpeg from a LoveLockScreen folder on
 * external storage. The first photo goes into the first view of every shape and the second photo
 * into the second. Each layout's click stores its number, 1 to 4, opens Home and finishes. Any
 * exception after setContentView is caught and dropped, so the screen can appear with only part of
 * this setup done.
 */
package com.misavio.lovelockscreen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.meg7.widget.SvgImageView;
import com.misavio.lovelockscreen.json.ActivityInitializer;

import java.io.File;

@SuppressWarnings("deprecation")
public class PhotoShapes extends ActionBarActivity
{
	RelativeLayout shapeLayoutTwo, shapeLayoutThree, shapeLayoutFour,
			shapeLayoutFive;
	SharedPreferences shapePrefs;
	SharedPreferences.Editor shapePrefsEditor;
	SvgImageView starImageOne, starImageTwo, heartImageOne, heartImageTwo,
			flowerImageOne, flowerImageTwo, circleImageOne, circleImageTwo;
	Bitmap firstPhoto;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_shape);

		// Same file and key that Preview reads with getInt("shapes", 2), so whatever is stored
		// here picks the frame shown there.
		shapePrefs = getSharedPreferences("shapes", MODE_PRIVATE);

		try
		{
			getSupportActionBar().setBackgroundDrawable(
					new ColorDrawable(Color.parseColor("#FF7808")));
			getSupportActionBar().setTitle("Choose Photo Shape");
			// The inner try means a failure in ActivityInitializer only prints a stack trace, and
			// view binding still goes on.
			try
			{
				ActivityInitializer activityInitializer = new ActivityInitializer();
				activityInitializer.initialize(getApplicationContext(), PhotoShapes.this);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			starImageOne = (SvgImageView) findViewById(R.id.star0);
			starImageTwo = (SvgImageView) findViewById(R.id.star1);

			heartImageOne = (SvgImageView) findViewById(R.id.heart2);
			heartImageTwo = (SvgImageView) findViewById(R.id.heart3);

			flowerImageOne = (SvgImageView) findViewById(R.id.flower4);
			flowerImageTwo = (SvgImageView) findViewById(R.id.flower5);

			circleImageOne = (SvgImageView) findViewById(R.id.circle6);
			circleImageTwo = (SvgImageView) findViewById(R.id.circle7);

			shapeLayoutTwo = (RelativeLayout) findViewById(R.id.laytwo);
			shapeLayoutThree = (RelativeLayout) findViewById(R.id.laythree);
			shapeLayoutFour = (RelativeLayout) findViewById(R.id.layfour);
			shapeLayoutFive = (RelativeLayout) findViewById(R.id.layfive);

			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			// Preview builds the same two paths, so both screens always show the same pair of
			// files.
			String firstPhotoPath = path + "/LoveLockScreen/image1.jpeg";

			// When the file is missing, firstPhoto stays null and the four first views keep what
			// the layout gave them.
			if (new File(firstPhotoPath).exists())
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				try
				{
					// Default Options decode the file at full size; decodeFile returns null for an
					// unreadable file. On an exception or OutOfMemoryError it asks the collector
					// to run and tries once more. If that also fails, firstPhoto keeps its earlier
					// value, which is null on a fresh creation.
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
				// One Bitmap object is shared by all four first views, not copied per view.
				starImageOne.setImageBitmap(firstPhoto);
				heartImageOne.setImageBitmap(firstPhoto);
				flowerImageOne.setImageBitmap(firstPhoto);
				circleImageOne.setImageBitmap(firstPhoto);
			}

			String secondPhotoPath = path + "/LoveLockScreen/image2.jpeg";

			if (new File(secondPhotoPath).exists())
			{
				// Local, unlike firstPhoto, so it is reset to null each time this block runs.
				Bitmap secondPhoto = null;
				BitmapFactory.Options options = new BitmapFactory.Options();
				try
				{
					secondPhoto = BitmapFactory.decodeFile(secondPhotoPath, options);
				}
				catch (Exception | OutOfMemoryError e)
				{
					try
					{
						// As for the first photo, a second failure leaves secondPhoto null.
						System.gc();
						secondPhoto = BitmapFactory.decodeFile(secondPhotoPath, options);
					}
					catch (Exception | OutOfMemoryError ee)
					{

					}
				}
				starImageTwo.setImageBitmap(secondPhoto);
				heartImageTwo.setImageBitmap(secondPhoto);
				flowerImageTwo.setImageBitmap(secondPhoto);
				circleImageTwo.setImageBitmap(secondPhoto);
			}

			// The four listeners differ only in the stored number: laytwo 1, laythree 2, layfour
			// 3, layfive 4. Preview shows its star frame for 1, heart for 2, flower for 3 and
			// circle for 4.
			shapeLayoutTwo.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{

					shapePrefsEditor = shapePrefs.edit();

					shapePrefsEditor.putInt("shapes", 1);
					// commit writes synchronously before Home starts, so a screen opened right
					// after already sees the new value.
					shapePrefsEditor.commit();

					Intent intent = new Intent(PhotoShapes.this, Home.class);
					startActivity(intent);
					// Finishing removes this screen, so Back from Home does not come back here.
					finish();

				}

			});
			shapeLayoutThree.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{

					shapePrefsEditor = shapePrefs.edit();

					shapePrefsEditor.putInt("shapes", 2);
					shapePrefsEditor.commit();

					Intent intent = new Intent(PhotoShapes.this, Home.class);
					startActivity(intent);
					finish();

				}

			});
			shapeLayoutFour.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{

					shapePrefsEditor = shapePrefs.edit();

					shapePrefsEditor.putInt("shapes", 3);
					shapePrefsEditor.commit();

					Intent intent = new Intent(PhotoShapes.this, Home.class);
					startActivity(intent);
					finish();

				}

			});
			shapeLayoutFive.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{

					shapePrefsEditor = shapePrefs.edit();

					shapePrefsEditor.putInt("shapes", 4);
					shapePrefsEditor.commit();

					Intent intent = new Intent(PhotoShapes.this, Home.class);
					startActivity(intent);
					finish();
				}

			});

		}
		catch (Exception e)
		{
		}

	}

}
