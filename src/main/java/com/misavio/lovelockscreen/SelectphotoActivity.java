/*
 * Lets the user pick two photos, each from the camera or the gallery, shows any already saved on
 * external storage, and promotes three other apps with icons that open store pages. Tapping a
 * photo slot records the slot in the static pickingFirst flag, then builds and shows a
 * camera-or-gallery chooser. The reply lands in onActivityResult, which stores the camera bitmap
 * or the gallery file path in static fields, starts CropImage and finishes this activity, so the
 * choice outlives this instance. The symbol button moves on to PhotoShapes only once both image
 * files exist on disk.
 */
package com.misavio.lovelockscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.misavio.lovelockscreen.json.ActivityInitializer;
import com.misavio.lovelockscreen.json.InterstitialShower;
import com.misavio.lovelockscreen.json.AppListUtils;

import java.io.File;

public class SelectphotoActivity extends ActionBarActivity {

	Button symbolButton;
	Bitmap firstBitmap;
	Bitmap secondBitmap;
	SharedPreferences prefs;
	ImageView firstImageView;
	ImageView secondImageView;
	File firstImageFile;
	File secondImageFile;
	/**
	 * Differs from galleryRequestCode (1), so onActivityResult can tell the camera reply from the
	 * gallery reply.
	 */
	private static final int PICK_FROM_CAMERA =1888;
    static Bitmap cameraBitmap;
    static String galleryPath;
    RelativeLayout frameLayout;
    /**
     * Records which of cameraBitmap or galleryPath the latest result filled: true after a camera
     * result, false after a gallery result.
     */
    static Boolean fromCamera=false;
    public static int counter=0;
    /**
     * Set by the two slot tap listeners just before the chooser opens: true for the first image
     * view, false for the second.
     */
    static boolean pickingFirst=false;
    private AlertDialog chooserDialog;
    private static int galleryRequestCode=1;
    
    
    ImageView appIcon1;
    ImageView appIcon2;
    ImageView appIcon3;
	
	
	/**
	 * Builds a fresh chooser on every call and stores it in chooserDialog without showing it, so
	 * callers must call show afterwards. Item 0 launches camera capture and any other item opens
	 * the gallery picker, each with its own request code.
	 */
	private void showImageChooser() {

        // list dialog: camera or gallery
        String[] items = {"Camera", "Gallery"};

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.select_dialog_item, items);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Image");
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                if (item == 0) {
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);

                    startActivityForResult(intent, PICK_FROM_CAMERA);

                } else {
                    Intent intent = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, galleryRequestCode);
                    
                }
            }
        });

        chooserDialog = builder.create();
    }
	
	
	/**
	 * One zoom-in animation object is shared by all three icons, so they animate together;
	 * setAnimation only attaches it to the views.
	 */
	public void animateAppIcons()
	{
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		
		appIcon1.setAnimation(animation);
		appIcon2.setAnimation(animation);
		appIcon3.setAnimation(animation);
}
	
	public void openMarketPage(String packageName)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, 
				Uri.parse(String.format("market://details?id=%1$s",packageName)));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// for camera
		if(requestCode ==PICK_FROM_CAMERA && resultCode == Activity.RESULT_OK)
		{
			// The capture intent is sent without an output file, so the photo comes back as a
			// small bitmap in the "data" extra.
			cameraBitmap = (Bitmap) data.getExtras().get("data");
			fromCamera=true;
			// Both branches do the same thing; which slot is being filled is carried by
			// pickingFirst, still set from the tap.
			if(pickingFirst)
			{
				startActivity(new Intent(SelectphotoActivity.this,CropImage.class));
				SelectphotoActivity.this.finish();
			}
			else
			{
				startActivity(new Intent(SelectphotoActivity.this,CropImage.class));
				SelectphotoActivity.this.finish();
			}
			
		}
		
		//for gallery
		if(requestCode == galleryRequestCode && resultCode== Activity.RESULT_OK && data!=null)
		{
			fromCamera=false;
			Uri selectedImage = data.getData();
            // The DATA column holds the file path of the chosen image.
            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // With no cursor, row or path column there is no photo to crop: stay here.
            if (cursor == null)
            	return;
            boolean found = cursor.moveToFirst();
            

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // A column index of -1 means the column is missing, so the path is read only when
            // there is a first row and the column exists.
            found = found && columnIndex >= 0;
            if (found)
            	galleryPath = cursor.getString(columnIndex);
            // The cursor is closed before the early return, so it is released on the missing-path
            // case too.
            cursor.close();
            if (!found)
            	return;
            
            if(pickingFirst)
            {
            	startActivity(new Intent(SelectphotoActivity.this,CropImage.class));
				SelectphotoActivity.this.finish();
            }  
            else
            {
            	
            	startActivity(new Intent(SelectphotoActivity.this,CropImage.class));
				SelectphotoActivity.this.finish();
            }
			
			
	
		}
	}

	


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame);
		// Everything after setContentView runs inside one try, so an exception anywhere here
		// silently stops the rest of the setup and leaves later listeners unset.
		try
       {
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#FF7808")));
		getSupportActionBar().setTitle("Choose Photos");
		
		try
        {
            // The ad and the initializer each have their own try, so a failure in either is logged
            // and setup continues.
            InterstitialShower interstitialShower = new InterstitialShower(getApplicationContext(),this,false);
            interstitialShower.show();
        }
       catch (Exception e) {
		
    	   e.printStackTrace();
		}
		try
        {
            ActivityInitializer activityInitializer = new ActivityInitializer();
            activityInitializer.initialize(getApplicationContext(),this);
        }
       catch (Exception e) {
                  e.printStackTrace();
       }
		
		
		 appIcon1 = (ImageView)findViewById(R.id.app1);
		 appIcon2 = (ImageView)findViewById(R.id.app2);
		 appIcon3 = (ImageView)findViewById(R.id.app3);
		 
		 // Icons 0 to 2 of Home.topApps go here. If the list is shorter or not yet filled, the
		 // exception is swallowed and the icons keep whatever the layout gave them.
		 if(AppListUtils.isOnline(getApplicationContext())==true)
			{
				try
				{
				Picasso.with(getApplicationContext()).load(Home.topApps.get(0).getImage()).into(appIcon1);
				Picasso.with(getApplicationContext()).load(Home.topApps.get(1).getImage()).into(appIcon2);
				Picasso.with(getApplicationContext()).load(Home.topApps.get(2).getImage()).into(appIcon3);
				}
				catch(Exception e)
				{
				}
			}
	       
		prefs = getSharedPreferences("background", MODE_PRIVATE);
		
		frameLayout = (RelativeLayout) findViewById(R.id.framelay);
		symbolButton = (Button) findViewById(R.id.symbol);
		

		
		    

		    frameLayout.setBackgroundResource(R.drawable.mainbg);

		
		
		firstImageView = (ImageView) findViewById(R.id.imageView11);
		secondImageView = (ImageView) findViewById(R.id.imageView12);

		 // The chosen photos are looked for under two fixed names, image1.jpeg and image2.jpeg, in
		 // the LoveLockScreen folder.
		 String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
     String    path = storagePath+"/LoveLockScreen/image1.jpeg";
		firstImageFile = new File(path);
		if(firstImageFile.exists())
		{
			BitmapFactory.Options options=new BitmapFactory.Options();
            try {
                // On OutOfMemoryError the decode is retried once after asking for garbage
                // collection. If that also fails, firstBitmap stays null and the view is given
                // null.
                firstBitmap = BitmapFactory.decodeFile(path, options);
            }
            catch (Exception | OutOfMemoryError e)
            {
                try
                {
                    System.gc();
                    firstBitmap = BitmapFactory.decodeFile(path, options);
                }
                catch (Exception | OutOfMemoryError e2)
                {

                }
            }
			
			

			
			firstImageView.setImageBitmap(firstBitmap);

		}
		// The second slot uses the same decode with a single retry.
		path = storagePath+"/LoveLockScreen/image2.jpeg";
			secondImageFile = new File(path);
			if(secondImageFile.exists())
			{
				BitmapFactory.Options options=new BitmapFactory.Options();
	            try {
	                secondBitmap = BitmapFactory.decodeFile(path, options);
	            }
	            catch (Exception | OutOfMemoryError e)
	            {
	                try
	                {
	                    System.gc();
	                    secondBitmap = BitmapFactory.decodeFile(path, options);
	                }
	                catch (Exception | OutOfMemoryError e2)
	                {

	                }
	            }

		
				
				secondImageView.setImageBitmap(secondBitmap);

			}
		

	
		firstImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pickingFirst=true;
				showImageChooser();
		          // show has to follow showImageChooser, because chooserDialog is null until the
		          // first build.
		          chooserDialog.show();
				
				
			}
		});
		
		
		
		secondImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pickingFirst=false;
				showImageChooser();
		          chooserDialog.show();
				
				
			}
		});
		
		animateAppIcons();
		
		appIcon1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Uses the first downloaded app when Home.topAppsReady is set and a fixed package
				// otherwise. Any exception, such as a missing list entry or no store app, is
				// swallowed and the tap does nothing.
				try {
					if(Home.topAppsReady==true)
					{
						openMarketPage(Home.topApps.get(0).getPackageName());
					}
					else
					{
						openMarketPage("com.samplesoft.callernameannouncer");
					}
				}
				catch(Exception e)
				{
					
				}
				
			}
		}); 
			// Same pattern as the first icon, for index 1.
			appIcon2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						if(Home.topAppsReady==true)
						{
							openMarketPage(Home.topApps.get(1).getPackageName());
						}
						else
						{
							openMarketPage("com.samplesoft.gpsroutefinder");
						}
					}
					catch(Exception e)
					{
						
					}
					
					
				}
			});
				// Same pattern, for index 2.
				appIcon3.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							if(Home.topAppsReady==true)
							{
								openMarketPage(Home.topApps.get(2).getPackageName());
							}
							else
							{
								openMarketPage("com.samplesoft.flowerphotoframes");
							}
						}
						catch(Exception e)
						{
							
						}
						
						
					}
				});
	
		
 
		symbolButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// Checks the files on disk rather than the bitmaps, so a file that exists but failed
			// to decode still counts as selected.
			if(firstImageFile.exists())
			{
				if(secondImageFile.exists())
				{
					startActivity(new Intent(SelectphotoActivity.this,PhotoShapes.class));
					SelectphotoActivity.this.finish();
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Please Select Second Picture", Toast.LENGTH_LONG).show();
				}
				
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Please Select First Picture", Toast.LENGTH_LONG).show();
			}
				
			}
		});
       }
       catch (Exception e)
       {

       }
	}

}
