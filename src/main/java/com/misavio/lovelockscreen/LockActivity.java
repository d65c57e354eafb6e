/*
 * Shows a decorative lock screen over the system keyguard and dismisses it on a rightward swipe or
 * when a call rings or goes off hook. onCreate runs everything in order: it sets window flags,
 * honours a "kill" extra, starts MyService, disables the keyguard, listens for call state, and
 * shows an overlay. It then builds the UI from the "prefs", "background" and "shapes" preferences
 * and two JPEGs in a LoveLockScreen folder on external storage. Every exit path calls finish() and
 * also clears lockScreenReceiver.lockActive, so that flag stays in step with whether this screen
 * is showing. onResume refreshes the clock text, and onDestroy stops the call listener.
 */
package com.misavio.lovelockscreen;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meg7.widget.SvgImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Fields are filled in onCreate; if an exception stops onCreate early, the later ones stay null.
 */
public class LockActivity extends Activity {
	public static int lockCount=0;
	ImageView slideImage;
	RelativeLayout frameLayout;
	TextView nameView,dateView,timeView;
	RelativeLayout shapeLayout1,shapeLayout2,shapeLayout3,shapeLayout4;
	SvgImageView starImage,star2Image,heartImage,heart2Image,
	             flowerImage,flower2Image,circleImage,circle2Image;
	SharedPreferences backgroundPrefs,shapesPrefs,prefs;
	/**
	 * Each of these switches defaults to true, so name, time and date are shown unless the user
	 * turned them off in settings.
	 */
	Boolean nameChecked=true,timeChecked=true,dateChecked=true;
	/**
	 * Photos decoded from image1.jpeg and image2.jpeg; each stays null when its file is missing or
	 * cannot be decoded.
	 */
	Bitmap image1,image2;
	/**
	 * Comes from lockScreenReceiver.sharedLock, so this activity and MyService disable the
	 * keyguard through the same lock object.
	 */
	KeyguardManager.KeyguardLock keyguardLock;
	private KeyguardManager keyguardManager;
	AnimationDrawable slideAnimation;
	private OverlayManager overlayManager;
	
	static boolean locked = false;
	protected static final String defaultTag = null;
	GestureDetector gestureDetector;
	PhoneStateCallListener phoneStateListener;
	/**
	 * Closes the lock screen as soon as the phone rings or a call is answered, so the call UI is
	 * not hidden behind it.
	 */
	class PhoneStateCallListener extends PhoneStateListener {
	     @Override
	    public void onCallStateChanged(int state, String incomingNumber) {
	    	
	        super.onCallStateChanged(state, incomingNumber);
	        switch (state) {
	            case TelephonyManager.CALL_STATE_IDLE:
	                break;
	            // Reached both for an outgoing call and for answering a ringing one.
	            case TelephonyManager.CALL_STATE_OFFHOOK:
	                System.out.println("call Activity off hook");
	                try{
	                	
	                	// Any exception from closing is swallowed, so a failure here leaves
	                	// lockActive unchanged.
	                	finish();
	                	
	                	lockScreenReceiver.lockActive=false;}
	                catch(Exception e){}
	                	
	                break;
	            case TelephonyManager.CALL_STATE_RINGING:
	            	
	            	// Unlike the off-hook case, this path has no try, so an exception here
	            	// propagates out of the callback.
	            	finish();
	            	lockScreenReceiver.lockActive=false;
	            	break;
	            default:
	                break;
	        }
	    }
		
	};
	// Only the home key is reported as handled
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        // These keys return false without handling them here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_POWER) {
        	return false;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
        	return false;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_POWER ){
			return false;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME){
			return true;
        }
        return false;
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Volume, home, camera and power key presses are all consumed here; any other key returns
		// false and is left unhandled.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {	
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_HOME) {	
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_CAMERA) {	
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_POWER) {
			return true;
		}
		
		return false;
	}
	
	  @Override
	    public void onBackPressed() {
		  return;
	  }
	  @Override
	    public void onDestroy() {
	        super.onDestroy();
	        // A later call must not reach this closed lock screen.
	        if (phoneStateListener != null)
	        	((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	    }
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {

		    
		    
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.lockscreen);
		    try {
		    	 
		    	 // Lets the window appear above the secure keyguard, dismiss a non-secure one, and
		    	 // hide the status bar; any exception is ignored so the rest of setup still runs.
		    	 getWindow().addFlags(
		    	 				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
		    	 				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
		    	 				| WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
				} catch (Exception e2) {
				
				}
			
		 // The whole setup is in one try, so an exception at any step skips every later step and
		 // only prints the stack trace.
		 try{   
	    
			  if(getIntent() != null){
				  // A "kill" extra with value 1 closes the activity before any service, listener
				  // or overlay is created, so nothing has to be undone.
				  if(getIntent().hasExtra("kill")) // the "kill" extra asks this activity to close
				      if (getIntent().getExtras().getInt("kill") == 1){
					         finish(); // kill this activity
					         lockScreenReceiver.lockActive=false;
					         return;
				      }
			  }
			  
			  // MyService is started on every normal creation; a second start of an already
			  // running service does not create a second instance.
			  startService(new Intent(this, MyService.class));
			
			   
			    try {
					Context context = this.getApplicationContext();
					keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
					// Any failure while getting or disabling the keyguard lock is ignored, and the
					// screen is still built.
					keyguardLock = lockScreenReceiver.sharedLock(keyguardManager);
					keyguardLock.disableKeyguard();

				} catch (Exception e) {
				
				}
			  
			// Kept in a field so onDestroy can unregister this same listener.
			phoneStateListener = new PhoneStateCallListener();
			TelephonyManager telephonyManager = ( TelephonyManager ) getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneStateListener,
			        PhoneStateListener.LISTEN_CALL_STATE);
			
			 
			 overlayManager = new OverlayManager();
			 overlayManager.showOverlay(this);
			 
			
			    // These three preference files are written by the settings screens; "prefs" holds
			    // the visibility switches, colours and name used below.
			    backgroundPrefs=getSharedPreferences("background", Context.MODE_PRIVATE);
			    shapesPrefs=getSharedPreferences("shapes", Context.MODE_PRIVATE);
			    prefs=getSharedPreferences("prefs", Context.MODE_PRIVATE);
	    	    nameChecked=prefs.getBoolean("namechecked", true);
			    timeChecked=prefs.getBoolean("timechecked", true);
			    dateChecked=prefs.getBoolean("datechecked", true);
			    
			    //Sliding
			    frameLayout=(RelativeLayout)findViewById(R.id.framelaymain);
			    
				starImage=(SvgImageView)findViewById(R.id.star);
			    star2Image=(SvgImageView)findViewById(R.id.star2);
			    heartImage=(SvgImageView)findViewById(R.id.heart);
			    heart2Image=(SvgImageView)findViewById(R.id.heart2);
			    flowerImage=(SvgImageView)findViewById(R.id.flower);
			    flower2Image=(SvgImageView)findViewById(R.id.flower2);
			    circleImage=(SvgImageView)findViewById(R.id.circle);
			    circle2Image=(SvgImageView)findViewById(R.id.circle2);
			    shapeLayout1=(RelativeLayout)findViewById(R.id.framelay2);
			    shapeLayout2=(RelativeLayout)findViewById(R.id.framelay3);
			    shapeLayout3=(RelativeLayout)findViewById(R.id.framelay4);
			    shapeLayout4=(RelativeLayout)findViewById(R.id.framelay5);
			    timeView=(TextView)findViewById(R.id.time);
	  		    nameView=(TextView)findViewById(R.id.name);
			    dateView=(TextView)findViewById(R.id.date);
			    
			    if(nameChecked)
			    	nameView.setVisibility(View.VISIBLE);
			    else
			    	nameView.setVisibility(View.GONE);
			    if(timeChecked)
			    	timeView.setVisibility(View.VISIBLE);
			    else
			    	timeView.setVisibility(View.GONE);
			    if(dateChecked)
			    	dateView.setVisibility(View.VISIBLE);
			    else
			    	dateView.setVisibility(View.GONE);
			    // The date line shows the weekday name, a comma, a two-digit day and the full
			    // month name; the time uses a two-digit 12-hour clock with an AM/PM marker, in the
			    // device's default locale.
			    Calendar c = Calendar.getInstance();
			    SimpleDateFormat dfDate = new SimpleDateFormat("dd MMMM");
		        SimpleDateFormat dfTime = new SimpleDateFormat("hh:mm a");
		        String formattedDate=dfDate.format(c.getTime());
		        String formattedTime=dfTime.format(c.getTime());
				String dayOfWeek = new SimpleDateFormat("EEEE").format(new Date());
				timeView.setText(formattedTime);
				dateView.setText(dayOfWeek+", "+formattedDate);
			 
	  		// The fixed path under external storage is where both photos are read; MyService
	  		// checks the same two files.
	  		String photoPath=Environment.getExternalStorageDirectory().getAbsolutePath();
            
            photoPath=photoPath+"/LoveLockScreen/image1.jpeg";
      	    File photoFile=new File(photoPath);
      	    
      	    // Decoding uses default options, so the photo loads at full resolution; on
      	    // OutOfMemoryError it asks for garbage collection and retries once, and a second
      	    // failure leaves image1 null.
      	    if(photoFile.exists()){
      	   // If Exists
      	    	 BitmapFactory. Options options = new BitmapFactory. Options();
      	    	 try{
      	         image1=BitmapFactory.decodeFile (photoPath
      	      	           , options);
                   
      	    	 } catch(Exception | OutOfMemoryError e){
      	    		 try{
      	    			 System.gc();
                          image1=BitmapFactory.decodeFile (photoPath
                           , options);
      	    		 }
      	    	 catch(Exception | OutOfMemoryError e2) {}}
      	         
      	         
      	    }
            
            
            
            // Same load as above for the second photo; a missing file or a failed retry leaves
            // image2 null.
            photoPath=Environment.getExternalStorageDirectory().getAbsolutePath();
            
            photoPath=photoPath+"/LoveLockScreen/image2.jpeg";
        	     photoFile=new File(photoPath);
      	    if(photoFile.exists()){
      	   // If Exists
      	    	 BitmapFactory. Options options = new BitmapFactory. Options();
      	    	 try{
      	         image2=BitmapFactory.decodeFile (photoPath
      	      	           , options);
      	    	 }catch(Exception | OutOfMemoryError e){
      	    		 try{
      	    			 System.gc();
      	    			 image2=BitmapFactory.decodeFile (photoPath
      	    			           , options);
      	    		 }catch(Exception | OutOfMemoryError e2){}
      	    		 }
      	              
      	        
      	    }
      	   
	           // Values 1 to 8 choose one of eight drawables. A missing key falls back to drawable
	           // a, but a stored value outside 1 to 8 sets no background, so the layout's own
	           // background remains.
	           if(backgroundPrefs.contains("background") ) {
	        	   
	        	   int backgroundValue=backgroundPrefs.getInt("background", 0);
		        	if(backgroundValue==1)
		        		frameLayout.setBackgroundResource(R.drawable.a);
		        	if(backgroundValue==2)
		        		frameLayout.setBackgroundResource(R.drawable.aa);
		        	if(backgroundValue==3)
		        		frameLayout.setBackgroundResource(R.drawable.ab);
		        	if(backgroundValue==4)
		        		frameLayout.setBackgroundResource(R.drawable.abb);
		        	if(backgroundValue==5)
		        		frameLayout.setBackgroundResource(R.drawable.abc);
		        	if(backgroundValue==6)
		        		frameLayout.setBackgroundResource(R.drawable.abcc);
		        	if(backgroundValue==7)
		        		frameLayout.setBackgroundResource(R.drawable.abcd);
		        	if(backgroundValue==8)
		        		frameLayout.setBackgroundResource(R.drawable.abcdd);  	    	
	           }
	        
	           else{
	        	frameLayout.setBackgroundResource(R.drawable.a);
	           }
	          
	           // Picks which of four shape layouts holds the photos: 1 star, 2 heart, 3 flower, 4
	           // circle. A missing key or any other value shows the heart, the same as 2.
	           int shapeValue=shapesPrefs.getInt("shapes",2);
	           if(shapeValue==1){
	        	shapeLayout1.setVisibility(View.VISIBLE);
		    	shapeLayout2.setVisibility(View.GONE);
		    	shapeLayout3.setVisibility(View.GONE);
		    	shapeLayout4.setVisibility(View.GONE);
		    	
		    	// A null bitmap (photo missing) simply leaves that shape without an image.
		    	starImage.setImageBitmap(image1);
		        star2Image.setImageBitmap(image2);
	           }
	           else if(shapeValue==2){
	        	shapeLayout1.setVisibility(View.GONE);
		    	shapeLayout2.setVisibility(View.VISIBLE);
		    	shapeLayout3.setVisibility(View.GONE);
		    	shapeLayout4.setVisibility(View.GONE);
		    	heartImage.setImageBitmap(image1);
		        heart2Image.setImageBitmap(image2);
	           }
	           else if(shapeValue==3){
	        	shapeLayout1.setVisibility(View.GONE);
		    	shapeLayout2.setVisibility(View.GONE);
		    	shapeLayout3.setVisibility(View.VISIBLE);
		    	shapeLayout4.setVisibility(View.GONE);
		    	
		    	flowerImage.setImageBitmap(image1);
		        flower2Image.setImageBitmap(image2);
	           }
	           else if(shapeValue==4){
	        	shapeLayout1.setVisibility(View.GONE);
		    	shapeLayout2.setVisibility(View.GONE);
		    	shapeLayout3.setVisibility(View.GONE);
		    	shapeLayout4.setVisibility(View.VISIBLE);
		    	circleImage.setImageBitmap(image1);
		        circle2Image.setImageBitmap(image2);
	           }
	           else{
	        	shapeLayout1.setVisibility(View.GONE);
		    	shapeLayout2.setVisibility(View.VISIBLE);
		    	shapeLayout3.setVisibility(View.GONE);
		    	shapeLayout4.setVisibility(View.GONE);
		    	
		    	heartImage.setImageBitmap(image1);
		        heart2Image.setImageBitmap(image2);
	           }
	           

	        // Builds a looping animation from twelve frames at 200 ms each, so one full cycle
	        // takes 2.4 seconds.
	        slideImage=(ImageView)findViewById(R.id.slide);
	    	slideAnimation = new AnimationDrawable();
	    	BitmapDrawable frame2 = (BitmapDrawable)getResources().getDrawable(R.drawable.two);
	    	BitmapDrawable frame3 = (BitmapDrawable)getResources().getDrawable(R.drawable.three);
	    	BitmapDrawable frame4 = (BitmapDrawable)getResources().getDrawable(R.drawable.four);
	    	BitmapDrawable frame5 = (BitmapDrawable)getResources().getDrawable(R.drawable.five);
	    	BitmapDrawable frame6 = (BitmapDrawable)getResources().getDrawable(R.drawable.six);
	    	BitmapDrawable frame7 = (BitmapDrawable)getResources().getDrawable(R.drawable.seven);
	    	BitmapDrawable frame8 = (BitmapDrawable)getResources().getDrawable(R.drawable.eight);
	    	BitmapDrawable frame9 = (BitmapDrawable)getResources().getDrawable(R.drawable.nine);
	    	BitmapDrawable frame10 = (BitmapDrawable)getResources().getDrawable(R.drawable.ten);
	    	BitmapDrawable frame11 = (BitmapDrawable)getResources().getDrawable(R.drawable.eleven);
	    	BitmapDrawable frame12 = (BitmapDrawable)getResources().getDrawable(R.drawable.twelve);
	    	BitmapDrawable frame13 = (BitmapDrawable)getResources().getDrawable(R.drawable.thirteen);
	    	slideAnimation.addFrame(frame2, 200);
	    	slideAnimation.addFrame(frame3, 200);
	    	slideAnimation.addFrame(frame4, 200);
	    	slideAnimation.addFrame(frame5, 200);
	    	slideAnimation.addFrame(frame6, 200);
	    	slideAnimation.addFrame(frame7, 200);
	    	slideAnimation.addFrame(frame8, 200);
	    	slideAnimation.addFrame(frame9, 200);
	    	slideAnimation.addFrame(frame10, 200);
	    	slideAnimation.addFrame(frame11, 200);
	    	slideAnimation.addFrame(frame12, 200);
	    	slideAnimation.addFrame(frame13, 200);
	    	
	    
	    	// false makes the animation repeat until the activity is destroyed.
	    	slideAnimation.setOneShot(false);
	    	
	    	slideImage.setBackgroundDrawable(slideAnimation);
	    	slideAnimation.start();
        
	    	 // With no saved name the text is null, so the name view shows nothing even when it is
	    	 // visible.
	    	 String lovename=prefs.getString("lovename",null);
	    	 nameView.setText(lovename);
	    	 
	    	 // Each colour defaults to white when the user has not picked one.
	    	 Integer timecolor=prefs.getInt("tcolor",Color.WHITE);
	    	 
	    	 timeView.setTextColor(timecolor);
	    	 
	    	 Integer namecolor=prefs.getInt("ncolor",Color.WHITE);
	    	 
			 nameView.setTextColor(namecolor);
			 
			 Integer datecolor=prefs.getInt("dcolor",Color.WHITE);
	    	 
			 dateView.setTextColor(datecolor);
			 //Sliding touch listener
		        gestureDetector=new GestureDetector(new FlingGestureListener());
		        
				// Returning true claims the whole touch sequence, including the initial down event
				// that GestureDetector needs before it can report a fling.
				slideImage.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						gestureDetector.onTouchEvent(event);
						return true;
					}}); 
				
		 }catch (Exception e){
			 e.printStackTrace();
		 }	
					
						
	  }
	  
	  /**
	   * Static and overwritten on every fling from the current screen width, so its initial 120
	   * only matters until the first fling.
	   */
	  private static int swipeThreshold = 120;
	  /**
	   * Unlocks only on a rightward fling that travels farther than a width-based distance and
	   * moves faster than 200 pixels per second horizontally.
	   */
	  private class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

	        @Override
	        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	        	
	        	    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				    Display display = wm.getDefaultDisplay();
				    @SuppressWarnings("deprecation")
					int width = display.getWidth();
				    @SuppressWarnings("deprecation")
					int height = display.getHeight();
				    
				    // Width bands: up to 340 px gives 80, 341 to 520 gives 120, 650 to 800 gives
				    // 160, and everything else, including 521 to 649, gives 200.
				    if(width <= 340){
				    	swipeThreshold = 80;
				    
				    }else{
	    					if(width <= 520){
	    						swipeThreshold = 120;
	    					}
	    					else 
	    						
	    						if (width >= 650 & width <= 800){
	    								
	    							swipeThreshold = 160;
	    						
	    						}else{
	    							
	    							swipeThreshold = 200;
	    						}
	    				
				    	
				    }
	            // A leftward fling is recognised but does nothing.
	            if (((e1.getX() - e2.getX()) > swipeThreshold) && 
	            	(Math.abs(velocityX) > 200)) {	
	                return false;
	            }
	            else if (((e2.getX() - e1.getX()) > swipeThreshold) && 
	                (Math.abs(velocityX) > 200)) {
	            	
	            	
	            	// Sends the task to the back before finishing, so the screen underneath shows
	            	// at once.
	            	moveTaskToBack(true);
	            	finish();
	            	lockScreenReceiver.lockActive=false;
	            	return false;
	            }
	            else if (((e1.getY() - e2.getY()) > swipeThreshold) && 
	            		(Math.abs(velocityY) > 200)) {
	            }
	            else if (((e2.getY() - e1.getY()) > swipeThreshold) && 
	            		(Math.abs(velocityY) > 200)) {
	            }
	            
	            return false;
	        }}
	  
	 
	  
		@Override
		protected void onResume() {
		 super.onResume();	
		 // Refreshes time and date each time the screen comes back, because onCreate set them only
		 // once.
		 Calendar c = Calendar.getInstance();
		 SimpleDateFormat dfDate = new SimpleDateFormat("dd MMMM");
	     SimpleDateFormat dfTime = new SimpleDateFormat("hh:mm a");
	     String formattedDate=dfDate.format(c.getTime());
	     String formattedTime=dfTime.format(c.getTime());
			String dayOfWeek = new SimpleDateFormat("EEEE").format(new Date());
		 // Looks the views up again so onResume can set the text even when onCreate stopped before
		 // assigning these fields.
		 timeView=(TextView)findViewById(R.id.time);
		 nameView=(TextView)findViewById(R.id.name);
		 dateView=(TextView)findViewById(R.id.date);

         timeView.setText(formattedTime);
         dateView.setText(dayOfWeek+", "+formattedDate);

		}
		
		@Override
		protected void onStop() {
			 super.onStop();
			 
		}
		
		
}
