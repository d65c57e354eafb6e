/*
 * Exercises the lock path. MyService registers lockScreenReceiver for screen-off, and the receiver
 * uses the stored lock state and the two saved photos to decide whether to start LockActivity. The
 * static lockScreenReceiver.lockActive flag keeps a second lock screen from starting while one is
 * up. Because that flag is static it carries over between tests, so the setup resets it, saves
 * both photos and stores lock state 2.
 */
package com.misavio.lovelockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

/** Preview, the lock service, the screen-off receiver, the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class LockTest extends AppTest
{
	@Before
	public void bothPhotosAndLockOn() throws Exception
	{
		PhotosTest.savePhoto("image1.jpeg");
		PhotosTest.savePhoto("image2.jpeg");
		app.getSharedPreferences("lockscreen", 0).edit().putInt("lockscreen", 2).commit();
		// Reset here, or the static flag would carry over from an earlier test.
		lockScreenReceiver.lockActive = false;
	}

	/**
	 * Drags from x 10 to 300 at a fixed y of 100 over 20 ms, a rightward swipe of 290 pixels.
	 */
	static void swipeRight(View view)
	{
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 100, 0));
	}

	@Test
	public void previewShowsStoredLookAndBackOrRightSwipeOpensHome() throws Exception
	{
		// background 3, shapes 1 and a hidden name are stored before Preview reads them.
		app.getSharedPreferences("background", 0).edit().putInt("background", 3).commit();
		app.getSharedPreferences("shapes", 0).edit().putInt("shapes", 1).commit();
		app.getSharedPreferences("prefs", 0).edit().putBoolean("namechecked", false).commit();
		ActivityController<Preview> controller = Robolectric.buildActivity(Preview.class).setup();
		Preview preview = controller.get();
		// background 3 gives the ab drawable.
		assertEquals(R.drawable.ab, shadowOf(preview.findViewById(R.id.framelaymain).getBackground()).getCreatedFromResId());
		// shapes 1 shows framelay2, with its star2 image, and hides framelay3.
		assertEquals(View.VISIBLE, preview.findViewById(R.id.framelay2).getVisibility());
		assertEquals(View.GONE, preview.findViewById(R.id.framelay3).getVisibility());
		assertNotNull(((ImageView) preview.findViewById(R.id.star2)).getDrawable());
		assertEquals(View.GONE, preview.findViewById(R.id.name).getVisibility());
		assertEquals(View.VISIBLE, preview.findViewById(R.id.time).getVisibility());
		// The slide hint is a 12-frame animation that is already running after setup.
		AnimationDrawable slider = (AnimationDrawable) preview.findViewById(R.id.slide).getBackground();
		assertEquals(12, slider.getNumberOfFrames());
		assertTrue(slider.isRunning());
		// Back leads to Home rather than just closing.
		preview.onBackPressed();
		assertTrue(started(".Home"));

		swipeRight(preview.findViewById(R.id.slide));
		assertTrue(started(".Home"));
		assertTrue(preview.isFinishing());

		// After destroy, a ringing call must leave lockActive alone, so nothing left behind by
		// Preview reacts to calls.
		controller.pause().stop().destroy();
		lockScreenReceiver.lockActive = true;
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertTrue(lockScreenReceiver.lockActive);
	}

	@Test
	public void serviceListensForTheScreenAndIsRestartedWhenDestroyed() throws Exception
	{
		ServiceController<MyService> controller = Robolectric.buildService(MyService.class).create();
		// Creating the service disables the system keyguard.
		assertFalse(keyguardEnabled(controller.get().keyguardLock));
		boolean listening = false;
		// Looks for a registered lockScreenReceiver whose filter includes screen-off.
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
		{
			listening |= wrapper.broadcastReceiver instanceof lockScreenReceiver && wrapper.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF);
		}
		assertTrue(listening);
		// Destroying the service starts it again once the looper runs.
		controller.destroy();
		ShadowLooper.idleMainLooper();
		assertEquals(MyService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void screenOffAndBootStartTheLockScreenOnce() throws Exception
	{
		Robolectric.setupService(MyService.class);
		// The first screen-off starts LockActivity and sets lockActive.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		assertTrue(started(".LockActivity"));
		assertTrue(lockScreenReceiver.lockActive);
		// While lockActive is set, a second screen-off starts nothing.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// Clearing the flag lets boot completion start the lock screen as well.
		lockScreenReceiver.lockActive = false;
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertTrue(started(".LockActivity"));
	}

	@Test
	public void receiverFollowsTheStoredLockStateAndNeedsBothPhotos() throws Exception
	{
		// With state 2 and both photos, screen-off disables the keyguard through this receiver's
		// lock.
		lockScreenReceiver screenOff = new lockScreenReceiver();
		screenOff.onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
		KeyguardManager.KeyguardLock disabled = screenOff.keyguardLock;
		assertFalse(keyguardEnabled(disabled));

		lockScreenReceiver.lockActive = false;
		lockScreenReceiver receiver = new lockScreenReceiver();
		// savePhoto returns the file, so deleting it leaves only image1.
		PhotosTest.savePhoto("image2.jpeg").delete();
		receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
		// A missing photo shows this toast and leaves lockActive false.
		assertEquals("Please select any two images to show lock screen.", ShadowToast.getTextOfLatestToast());
		assertFalse(lockScreenReceiver.lockActive);

		lockScreenReceiver.lockActive = true;
		// State 1 turns the lock off: the receiver clears lockActive and re-enables the keyguard.
		app.getSharedPreferences("lockscreen", 0).edit().putInt("lockscreen", 1).commit();
		receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
		assertFalse(lockScreenReceiver.lockActive);
		assertTrue(keyguardEnabled(receiver.keyguardLock));
		// Both receivers share one lock object, so the second one can undo what the first
		// disabled.
		assertSame(disabled, receiver.keyguardLock);
	}

	@Test
	public void lockScreenShowsNameColorOverlayAndUnlocksOnRightSwipe() throws Exception
	{
		// The name and the time's text color are read from prefs.
		app.getSharedPreferences("prefs", 0).edit().putString("lovename", "Anna").putInt("tcolor", 0xFF00FF00).commit();
		lockScreenReceiver.lockActive = true;
		LockActivity lock = Robolectric.setupActivity(LockActivity.class);
		assertEquals("Anna", ((TextView) lock.findViewById(R.id.name)).getText().toString());
		assertEquals(0xFF00FF00, ((TextView) lock.findViewById(R.id.time)).getCurrentTextColor());
		assertEquals(View.VISIBLE, lock.findViewById(R.id.framelay3).getVisibility());
		// A dialog is showing over the lock screen.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Back is ignored, so the lock screen can't be closed that way.
		lock.onBackPressed();
		assertFalse(lock.isFinishing());

		// The right swipe unlocks the screen, finishing it and clearing lockActive.
		swipeRight(lock.findViewById(R.id.slide));
		assertTrue(lock.isFinishing());
		assertFalse(lockScreenReceiver.lockActive);
	}

	@Test
	public void aCallOrTheKillExtraClosesTheLockScreen()
	{
		ActivityController<LockActivity> controller = Robolectric.buildActivity(LockActivity.class).setup();
		LockActivity lock = controller.get();
		lockScreenReceiver.lockActive = true;
		assertFalse(lock.isFinishing());
		ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		// A ringing call finishes the lock screen and clears lockActive.
		telephony.setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertTrue(lock.isFinishing());
		assertFalse(lockScreenReceiver.lockActive);
		// After destroy, an offhook call must not change the flag.
		controller.pause().stop().destroy();
		lockScreenReceiver.lockActive = true;
		telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(lockScreenReceiver.lockActive);

		// Starting with kill set to 1 finishes the lock screen at once.
		Intent kill = new Intent(app, LockActivity.class).putExtra("kill", 1);
		assertTrue(Robolectric.buildActivity(LockActivity.class, kill).setup().get().isFinishing());
	}
}
