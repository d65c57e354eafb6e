/*
 * Reacts to screen-off and boot broadcasts by replacing the system keyguard with LockActivity,
 * based on the integer stored under "lockscreen" in the lockscreen preferences. All broadcasts
 * share one keyguard lock and the static lockActive flag. That flag blocks a second LockActivity
 * launch while one is active, and here only states 0 and 1 clear it.
 */
package com.misavio.lovelockscreen;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public class lockScreenReceiver extends BroadcastReceiver {

	// One lock for the whole app: a lock re-enables only what it disabled itself.
	static KeyguardManager.KeyguardLock keyguardLock = null;
	public static boolean lockActive=false;
	File firstImageFile;
	File secondImageFile;
	SharedPreferences prefs;
	
	static KeyguardManager.KeyguardLock sharedLock(KeyguardManager km) {
		if (keyguardLock == null)
			keyguardLock = km.newKeyguardLock("IN");
		return keyguardLock;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		prefs = context.getSharedPreferences("lockscreen", Context.MODE_PRIVATE);
		
		KeyguardManager   km = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
		
		keyguardLock =  sharedLock(km);
		
	
		// The two reads use different defaults. A stored 0 re-enables the keyguard. With no value
		// stored, the first read gives 2 and the second gives 0, so neither branch below runs and
		// nothing changes.
		if(prefs.getInt("lockscreen", 2)==0)
		{
			keyguardLock.reenableKeyguard();
			lockActive=false;
		}
		else
		{
			// A stored 1 re-enables the system keyguard just like 0, and 2 turns on the custom
			// lock.
			int lockState = prefs.getInt("lockscreen", 0);
			if(lockState==1)
			{
				keyguardLock.reenableKeyguard();
				  lockActive=false;
			}
			if(lockState==2)
			{
				
			try
		      {
		    	String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
				String   path = storagePath+"/LoveLockScreen/image1.jpeg";
		    	firstImageFile = new File(path);
		    	path = storagePath+"/LoveLockScreen/image2.jpeg";
		    	secondImageFile = new File(path);
		  	}
		    catch(Exception e)
		    {
		    }	
			
			try
			{
			// Both photos must exist on disk. Otherwise every broadcast in state 2 shows a toast
			// instead of the lock.
			if(firstImageFile.exists() && secondImageFile.exists())
			  {
				  if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
				   {
					  if(!lockActive)
					  {
						  
				   // The system keyguard is disabled before LockActivity starts. NEW_TASK is
				   // required because a receiver's context is not an activity.
				   keyguardLock.disableKeyguard();
				   lockActive=true;
				   Intent i = new Intent(context, LockActivity.class);  
				   i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
				   context.startActivity(i);
					  }
				   
				   }
				   else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON))
				   {
				   }
			else if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
			{
				if(!lockActive)
				{
				keyguardLock.disableKeyguard();
				lockActive=true;
				   Intent i = new Intent(context, LockActivity.class);  
				   i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
				   context.startActivity(i);
				}
			}
					   }
			 else
				{
				  Toast.makeText(context, "Please select any two images to show lock screen.", Toast.LENGTH_LONG).show();
				}
			}
				   catch(Exception e)
				   {
				   }
				   
			    }
	
		}
	}
}
