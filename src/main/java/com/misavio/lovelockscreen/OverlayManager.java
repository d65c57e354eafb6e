/*
 * Puts up one borderless dialog window of the system-error type that also shows over the lock
 * screen and consumes every touch sent to it. OverlayManager creates the dialog lazily on the
 * first showOverlay call and keeps it. OverlayDialog sets its window attributes in the
 * constructor, before show, and installs an empty transparent content view in onCreate. Every
 * failure is swallowed silently.
 */
package com.misavio.lovelockscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class OverlayManager {

	  private OverlayDialog overlay;

	  public void showOverlay(Activity activity) {
		  try
		  {
	    // The dialog is kept after the first show and never cleared here, so one manager shows at
	    // most one overlay and later calls do nothing.
	    if (overlay == null) {
	      overlay = new OverlayDialog(activity);
	      overlay.show();
	    }
		  }
		  catch(Exception e)
		  {
		  }
	  }
	  

	  private static class OverlayDialog extends AlertDialog {

	    public OverlayDialog(Activity activity) {
	      super(activity, R.style.OverlayDialog);

	      try
	      {
	      WindowManager.LayoutParams params = getWindow().getAttributes();
	      // Width and height 0 with bottom gravity keep the requested window size minimal, and
	      // dimAmount 0 stops the content behind from darkening.
	      params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
	      params.dimAmount = 0;
	      params.width = 0;
	      params.height = 0;
	      params.gravity = Gravity.BOTTOM;
	      getWindow().setAttributes(params);
	      // setFlags replaces every flag inside the 0xffffff mask, so earlier flags in those bits
	      // are cleared and only these two remain; not-touch-modal lets touches outside the window
	      // reach the windows behind it.
	      getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
	              WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, 0xffffff);
	      setOwnerActivity(activity);
	      setCancelable(false);
	    }
	      catch(Exception e)
	      {
	      }
	    }

	    // Swallows every touch event.
	    @Override
	    public final boolean dispatchTouchEvent(MotionEvent ev) {
	      return true;
	    }

	    @Override
	    protected final void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      try
	      {
	      FrameLayout view = new FrameLayout(getContext());
	      view.setBackgroundColor(Color.TRANSPARENT);
	      setContentView(view);
	    }
	      catch(Exception e)
	      {
	      }
	    }


	  }


	}
