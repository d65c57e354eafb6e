/*
 * Has no layout of its own: it only starts MyService and finishes at once, so launching it just
 * starts the service.
 */
package com.misavio.lovelockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StartLockScreen  extends Activity{

	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    try
	    {
	    Intent intent = new Intent(StartLockScreen.this, MyService.class);
	    startService(intent);
	    finish();
	    }
	    catch(Exception e)
	    {
	    }
	  }
	
}
