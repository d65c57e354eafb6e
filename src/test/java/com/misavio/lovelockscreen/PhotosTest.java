/*
 * Covers choosing the two lock photos, cropping them and picking a shape. The photos live as
 * image1.jpeg and image2.jpeg in LoveLockScreen on external storage, and savePhoto writes files
 * there directly. SelectphotoActivity's statics pickingFirst, fromCamera, cameraBitmap and
 * galleryPath carry the choice to CropImage, which writes the slot's file.
 */
package com.misavio.lovelockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Select photos, crop, photo shapes. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest extends AppTest
{
	/** Saves a photo where the crop screen saves it: image1.jpeg or image2.jpeg. */
	static File savePhoto(String name) throws Exception
	{
		File folder = new File(Environment.getExternalStorageDirectory(), "LoveLockScreen");
		// mkdirs returns false when the folder already exists, which does no harm here.
		folder.mkdirs();
		File file = new File(folder, name);
		FileOutputStream out = new FileOutputStream(file);
		// A blank 40 by 60 bitmap saved as JPEG at quality 90 is enough for screens that only
		// decode it.
		Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	@Test
	public void selectPhotosShowsSavedAndCameraResultOpensCrop() throws Exception
	{
		savePhoto("image1.jpeg");
		SelectphotoActivity select = Robolectric.setupActivity(SelectphotoActivity.class);
		// Only image1 exists, so only the first slot shows a picture.
		assertNotNull(((ImageView) select.findViewById(R.id.imageView11)).getDrawable());
		assertNull(((ImageView) select.findViewById(R.id.imageView12)).getDrawable());

		select.findViewById(R.id.imageView11).performClick();
		// A slot tap opens a chooser: item 0 is the camera and item 1 the gallery.
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(chooser).clickOnItem(0);
		// The camera capture is started for a result, and pickingFirst records the first slot.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(select).getNextStartedActivityForResult().intent.getAction());
		assertTrue(SelectphotoActivity.pickingFirst);
		// The camera hands back its picture in the data extra; receiving it sets fromCamera, opens
		// CropImage and finishes this screen.
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888));
		shadowOf(select).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, photo);
		assertTrue(SelectphotoActivity.fromCamera);
		assertTrue(started(".CropImage"));
		assertTrue(select.isFinishing());
	}

	@Test
	public void galleryResultGivesCropItsPath() throws Exception
	{
		SelectphotoActivity select = Robolectric.setupActivity(SelectphotoActivity.class);
		select.findViewById(R.id.imageView12).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A URI the content resolver doesn't know gives no path, so nothing starts and the screen
		// stays open.
		shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://none/1")));
		assertFalse(select.isFinishing());
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "seven.jpg");
		// A real media row named seven.jpg gives a path containing /seven, which is handed on to
		// CropImage.
		Uri uri = select.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		assertFalse(SelectphotoActivity.fromCamera);
		assertTrue(SelectphotoActivity.galleryPath.contains("/seven"));
		assertTrue(started(".CropImage"));
	}

	@Test
	public void shapeButtonNeedsBothPhotos() throws Exception
	{
		SelectphotoActivity select = Robolectric.setupActivity(SelectphotoActivity.class);
		// The shape button checks the slots in order, showing one toast for a missing first photo
		// and another for a missing second.
		select.findViewById(R.id.symbol).performClick();
		assertEquals("Please Select First Picture", ShadowToast.getTextOfLatestToast());
		savePhoto("image1.jpeg");
		select = Robolectric.setupActivity(SelectphotoActivity.class);
		select.findViewById(R.id.symbol).performClick();
		assertEquals("Please Select Second Picture", ShadowToast.getTextOfLatestToast());
		savePhoto("image2.jpeg");
		// With both files saved, a fresh SelectphotoActivity opens PhotoShapes.
		select = Robolectric.setupActivity(SelectphotoActivity.class);
		select.findViewById(R.id.symbol).performClick();
		assertTrue(started(".PhotoShapes"));

		// With topAppsReady false, app2 opens a fixed package's market page.
		Home.topAppsReady = false;
		select.findViewById(R.id.app2).performClick();
		assertTrue(started("market://details?id=com.samplesoft.gpsroutefinder"));
	}

	@Test
	public void cropRotatesAndSavesTheChosenSlot() throws Exception
	{
		// Simulates a camera result for the second slot with a 100 by 200 portrait bitmap.
		SelectphotoActivity.fromCamera = true;
		SelectphotoActivity.pickingFirst = false;
		SelectphotoActivity.cameraBitmap = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
		CropImage crop = Robolectric.setupActivity(CropImage.class);
		com.edmodo.cropper.CropImageView view = (com.edmodo.cropper.CropImageView) crop.findViewById(R.id.CropImageView);
		// The crop starts out portrait, and one rotation turns it landscape once the looper runs.
		assertTrue(view.getCroppedImage().getHeight() > view.getCroppedImage().getWidth());
		crop.findViewById(R.id.Button_rotate).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(view.getCroppedImage().getWidth() > view.getCroppedImage().getHeight());
		// Crop saves into image2.jpeg because pickingFirst is false, returns to
		// SelectphotoActivity and finishes.
		crop.findViewById(R.id.Button_crop).performClick();
		File saved = new File(Environment.getExternalStorageDirectory(), "LoveLockScreen/image2.jpeg");
		assertTrue(saved.length() > 0);
		assertTrue(started(".SelectphotoActivity"));
		assertTrue(crop.isFinishing());
	}

	@Test
	public void photoShapesShowsBothPhotosAndStoresTheTappedShape() throws Exception
	{
		savePhoto("image1.jpeg");
		savePhoto("image2.jpeg");
		PhotoShapes shapes = Robolectric.setupActivity(PhotoShapes.class);
		assertNotNull(((ImageView) shapes.findViewById(R.id.heart2)).getDrawable());
		assertNotNull(((ImageView) shapes.findViewById(R.id.circle7)).getDrawable());
		// Tapping layfour stores shape 3, opens Home and finishes.
		shapes.findViewById(R.id.layfour).performClick();
		assertEquals(3, app.getSharedPreferences("shapes", 0).getInt("shapes", 0));
		assertTrue(started(".Home"));
		assertTrue(shapes.isFinishing());
	}
}
