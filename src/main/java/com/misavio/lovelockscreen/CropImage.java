/*
 * Lets the user crop and save a photo chosen on SelectphotoActivity, whose static fields supply
 * both the image and the target slot. onCreate loads a banner ad, then shows either the camera
 * bitmap or a bitmap decoded from the gallery path in a CropImageView set to a 10 by 10 ratio.
 * Rotate turns the image 90 degrees per tap. Crop passes the cropped bitmap to saveImage, which
 * writes it as a JPEG to LoveLockScreen/image1.jpeg or image2.jpeg on external storage, depending
 * on `SelectphotoActivity.pickingFirst`. It then reopens SelectphotoActivity and finishes.
 */
package com.misavio.lovelockscreen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class CropImage extends ActionBarActivity {

	/**
	 * Holds the result of the most recent crop, which the crop button hands straight to saveImage.
	 */
	Bitmap croppedBitmap;
	/**
     * The X value of the crop window aspect ratio.
     */
    private int aspectRatioX = 10;
 
    /**
     * The Y value of the crop window aspect ratio.
     */
    private int aspectRatioY = 10;

    /**
     * Banner view from R.id.adView; it is loaded once in onCreate.
     */
    AdView adView;

    /**
     * Compresses the whole bitmap into memory first, then makes sure the folder exists and picks
     * the file for the current slot. If the write succeeds, it shows the saved path, starts
     * SelectphotoActivity and finishes this activity. If anything in the write block throws, it
     * shows the storage toast instead and this screen stays open.
     */
    public void saveImage (Bitmap bitmap){
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 40 on the 0 to 100 JPEG scale.
        bitmap.compress (Bitmap.CompressFormat.JPEG, 40, bytes);
        File path = new File(Environment.getExternalStorageDirectory()
                + "/" + "LoveLockScreen" + "/");
                // mkdirs also creates any missing parent folders. A folder that cannot be created
                // shows up later as an exception from createNewFile, which the catch below
                // reports.
                if (!path.exists()) {
                    path.mkdirs();
                }
                File f;
                // Two fixed slots: when pickingFirst is true the crop goes to image1.jpeg,
                // otherwise to image2.jpeg.
                if (SelectphotoActivity.pickingFirst) {
                    f = new File(Environment.getExternalStorageDirectory()
                            + "/" + "LoveLockScreen" + "/"  + "image1" + ".jpeg" );
                } else {
                    f = new File(Environment.getExternalStorageDirectory()
                            + "/" + "LoveLockScreen" + "/" + "image2" + ".jpeg" );
                }


        try {
            // Deleting first means each save replaces the earlier image for that slot instead of
            // adding a new file.
            if (f.exists()){
                f.delete();
            }
            f.createNewFile();
            // try-with-resources closes the stream even if write throws; that exception still
            // reaches the outer catch.
            try (FileOutputStream fo = new FileOutputStream(f)) {
                fo.write(bytes.toByteArray());
            }
            Toast.makeText(getApplicationContext(), "Image Saved to "+f.getPath()+".", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, SelectphotoActivity.class));
            finish();
        } catch (Exception e) {
            Toast.makeText(CropImage.this, "External Storage not detected.", Toast.LENGTH_LONG).show();
        }

    }
	
	@Override	
    public void onCreate(Bundle savedInstanceState) {      
		// Window features must be requested before content is added, so this call comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        
        try{
        	
        // Wrapped so that a missing view or a failed ad request is only logged and the crop screen
        // still opens.
        adView = (AdView) this.findViewById(R.id.adView);
   	    AdRequest adRequest  =  new AdRequest.Builder().build();
   	    adView.loadAd(adRequest);
        }catch (Exception e) {
        	e.printStackTrace();
		}
        
        final CropImageView cropView = (CropImageView) findViewById(R.id.CropImageView);
        // `fromCamera` picks the source: the bitmap already held in memory, or a fresh decode of
        // the file at `galleryPath`.
        if (SelectphotoActivity.fromCamera) {
            try {
                cropView.setImageBitmap(SelectphotoActivity.cameraBitmap);
            } catch (Exception e) {
            }
        }
        else
        {
            try {
            
                // Decoding a full-size photo can raise OutOfMemoryError, which is an Error and not
                // an Exception, hence the multi-catch here and in the retry.
                cropView.setImageBitmap(BitmapFactory.decodeFile(SelectphotoActivity.galleryPath));
            } catch (Exception | OutOfMemoryError e) {
                // retry once after freeing memory
                try {
                    // System.gc only asks for a collection, so the second decode can still fail.
                    System.gc();
                    cropView.setImageBitmap(BitmapFactory.decodeFile(SelectphotoActivity.galleryPath));
                } catch (Exception | OutOfMemoryError e1) {
                }
            }
        }
 
        
        
        final Button rotateButton = (Button) findViewById(R.id.Button_rotate);
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    cropView.rotateImage(90);
                }catch(Exception e){
                	
                }
            }
        });
 
        // Equal X and Y values (10 and 10) give a square crop window.
        cropView.setAspectRatio(aspectRatioX, aspectRatioY);
        final Button cropButton = (Button) findViewById(R.id.Button_crop);
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{

                    // Captures the area inside the crop window, after any rotations done so far.
                    croppedBitmap = cropView.getCroppedImage();
                    saveImage(croppedBitmap);
                }catch (Exception e) {
				}
            }
        });
    }
     
    /**
     * Restore the state on configuration changes were applicable.
     */
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getInt returns 0 for a key that is missing.
        this.aspectRatioX = savedInstanceState.getInt("ASPECT_RATIO_X");
        this.aspectRatioY = savedInstanceState.getInt("ASPECT_RATIO_Y");
    }
 
    /**
     * Save the state on configuration changes were applicable.
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        try{
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF7808")));
		getSupportActionBar().setTitle("Crop Image");
        // These keys must match the ones read in onRestoreInstanceState.
        outState.putInt("ASPECT_RATIO_X", this.aspectRatioX);
        outState.putInt("ASPECT_RATIO_Y", this.aspectRatioY);
        }catch (Exception e) {
		}
    }
}
