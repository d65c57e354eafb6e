/*
 * Long-running background service that keeps lock-screen handling alive after the activity is
 * gone. On creation, if the "lockscreen" preference is at its default of 2 and both photo files
 * exist, it disables the keyguard through the shared lock from lockScreenReceiver. It then
 * registers a lockScreenReceiver for screen-on and screen-off broadcasts, which must be registered
 * at runtime to be received. START_STICKY asks the system to recreate the service after it is
 * killed, and onDestroy unregisters the receiver and sends a "YouWillNeverKillMe" broadcast.
 */
package com.misavio.lovelockscreen;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;

public class MyService  extends Service {
	File image1File,image2File;
	BroadcastReceiver screenReceiver;
	SharedPreferences lockPrefs;
	KeyguardManager.KeyguardLock keyguardLock;
	
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service is only started.
		return null;
	}

	@Override
    public void onDestroy() {
		 try{
			 // Throws if registration failed in onCreate; the exception is ignored so the
			 // broadcast below is still sent.
			 unregisterReceiver(screenReceiver);
		 }catch(Exception e){
		 }
		 Intent broadcastIntent = new Intent("YouWillNeverKillMe");
         sendBroadcast(broadcastIntent);
        super.onDestroy();           
        
    }

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		

	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
	// Let it continue running until it is stopped.
		return START_STICKY;
	}
	 @Override
	 public void onCreate() 
	  {
		 
		  lockPrefs=getApplicationContext().getSharedPreferences("lockscreen", Context.MODE_PRIVATE);
		  // 2 is both the default and the only value that lets this service disable the keyguard.
		  int initialLock=lockPrefs.getInt("lockscreen", 2);
		  if(initialLock == 2){
		    try{
               
                 String photoPath=Environment.getExternalStorageDirectory().getAbsolutePath();
                
                 
                 photoPath=photoPath+"/LoveLockScreen/image1.jpeg";
           	     image1File=new File(photoPath);
                 
                  photoPath=Environment.getExternalStorageDirectory().getAbsolutePath();
                
                  photoPath=photoPath+"/LoveLockScreen/image2.jpeg";
            	   image2File=new File(photoPath);
                  
		    } catch(Exception e) {}
           
           // The keyguard is disabled only when both photos exist, the same two files LockActivity
           // loads.
           if(image1File.exists() && image2File.exists()){
		  try{
					Context context = getApplicationContext();
					keyguardLock = lockScreenReceiver.sharedLock((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE));
					keyguardLock.disableKeyguard();
				
				} catch (Exception e) {
					             
				}
           	}
		  }
		  
		  IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		    filter.addAction(Intent.ACTION_SCREEN_OFF);
		    try{
		    	// A new receiver instance per service creation; onDestroy unregisters this same
		    	// instance.
		    	screenReceiver = new lockScreenReceiver();
		    	registerReceiver(screenReceiver, filter);
		    	
		    }catch(Exception e){
          }
		  
		    
		    
	        super.onCreate();
	  
	  }
}
