/*
 * Settings screen for the name shown on the lock screen. It writes "namechecked", "lovename" and
 * "ncolor" into the "prefs" file, which LockActivity reads in onCreate. The show-name button
 * toggles the switch and saves it at once, and the set-name button opens a dialog that stores a
 * non-blank trimmed name. The color button saves the picked colour. Three icons load pictures from
 * Home.topApps when the device is online, and tapping one opens its store page.
 */
package com.misavio.lovelockscreen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.misavio.lovelockscreen.json.ActivityInitializer;
import com.misavio.lovelockscreen.json.AppListUtils;
import com.misavio.lovelockscreen.json.InterstitialShower;

import yuku.ambilwarna.AmbilWarnaDialog;

public class NameSettings extends ActionBarActivity {
	EditText nameEditText;
	Button showNameButton,setNameButton,setNameColorButton,saveNameButton;
	Button cancelNameButton;
	AlertDialog dialog;
	/**
	 * Mirrors the stored "namechecked" value after onCreate, and the toggle keeps the two in step.
	 */
	Boolean nameChecked=false;
	SharedPreferences prefs;
	/**
	 * The picker always opens on blue, not on the saved colour; only OK writes "ncolor", and
	 * cancel leaves the stored colour unchanged.
	 */
	public void pickNameColor(){
		AmbilWarnaDialog colorDialog=new AmbilWarnaDialog(this, Color.BLUE,new AmbilWarnaDialog.OnAmbilWarnaListener(){

			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
				
			}

			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {
				SharedPreferences colorprefs=getSharedPreferences("prefs", Context.MODE_PRIVATE);
				SharedPreferences.Editor colorsave=colorprefs.edit();
				colorsave.putInt("ncolor", color);
				colorsave.commit();
			}});
		colorDialog.show();
	}
	
	ImageView app1Icon, app2Icon, app3Icon;
	public void openMarketPage(String packageName){
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(String.format("market://details?id=%1$s",
		packageName)));  
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		startActivity(intent);
		}

public void applyZoomAnimation(){
		
	 	// One Animation instance is shared by all three icons, so they zoom together on the same
	 	// timing.
	 	Animation animZoom = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        app1Icon.setAnimation(animZoom);
        app2Icon.setAnimation(animZoom);
        app3Icon.setAnimation(animZoom);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_name);
		// Everything runs in one try whose catch ignores the error, so an early failure, such as a
		// missing action bar, leaves every later button without a listener.
		try{
			ActionBar actionBar=getSupportActionBar();
			actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF7808")));
			actionBar.setTitle("Set Name");
			
			app1Icon = (ImageView) findViewById(R.id.app1);
			app2Icon = (ImageView) findViewById(R.id.app2);
			app3Icon = (ImageView) findViewById(R.id.app3);
			
			// Images load only when online, and any exception, such as fewer than three entries in
			// Home.topApps, is ignored and leaves the icons as the layout sets them.
			if(AppListUtils.isOnline(this.getApplicationContext())){
		    try{
				    Picasso.with(this.getApplicationContext())
					.load(Home.topApps.get(0).getImage())
					.into(app1Icon);
				    
				    Picasso.with(this.getApplicationContext())
					.load(Home.topApps.get(1).getImage())
					.into(app2Icon);
				    
				    Picasso.with(this.getApplicationContext())
					.load(Home.topApps.get(2).getImage())
					.into(app3Icon);
				  
		    }catch(Exception e){}
			}
			
			// Each of these two calls has its own try, so a failure in one does not stop the
			// screen from being set up.
			try {
				new InterstitialShower(getApplicationContext(), this, false).show();
			} catch (Exception e) {
				e.printStackTrace();
			}

			
			try {
				new ActivityInitializer().initialize(getApplicationContext(), this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			showNameButton=(Button)findViewById(R.id.showname);
  	        setNameButton=(Button)findViewById(R.id.setname);
  	        setNameColorButton=(Button)findViewById(R.id.setnamecolor);
  	    	prefs=getSharedPreferences("prefs", Context.MODE_PRIVATE);    	
  	    	// Defaults to true, the same default LockActivity uses, so both screens agree before
  	    	// the user changes anything.
  	    	nameChecked=prefs.getBoolean("namechecked", true);
 		    if(nameChecked)
 		    	showNameButton.setBackgroundResource(R.drawable.shownamechecked);
 		    else
 		    	showNameButton.setBackgroundResource(R.drawable.showname);
 		    
 		    showNameButton.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					 // Each tap flips the switch, updates the button image and commits the new
					 // value at once.
					 if(!nameChecked){
					    	nameChecked=true;
					    	showNameButton.setBackgroundResource(R.drawable.shownamechecked);
					    	SharedPreferences.Editor editor=prefs.edit();
					    	editor.putBoolean("namechecked", true);
					    	editor.commit();
					    	
					    }
					 else{
						 nameChecked=false;
					    	 showNameButton.setBackgroundResource(R.drawable.showname);
					    	 SharedPreferences.Editor editor=prefs.edit();
					    	 editor.putBoolean("namechecked", false);
					    	 editor.commit(); 
					     }
					
				}});

    		setNameButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// A new dialog and new view references are built on every tap, replacing the
				// fields from any earlier dialog.
				LayoutInflater factory = LayoutInflater.from(NameSettings.this);
	            final View view = factory.inflate(R.layout.name, null);
	            final AlertDialog.Builder builder = new AlertDialog.Builder(NameSettings.this);
	            builder.setView(view);
	            nameEditText=(EditText)view.findViewById(R.id.edit2);
	            cancelNameButton=(Button)view.findViewById(R.id.cancelbutton1);
	            saveNameButton=(Button)view.findViewById(R.id.setbutton1);

	            dialog = builder.create();
	            
	            dialog.setTitle("Set Your Name");
	            dialog.show();
	            
	            saveNameButton.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						// Input is trimmed first, so a name of only spaces counts as empty, shows
						// an error and keeps the dialog open.
						String lovename=nameEditText.getText().toString().trim();
	                    
	                    if (lovename!=null && lovename.length()>0 ) {
		                    SharedPreferences.Editor editor=prefs.edit();
		        	      	editor.putString("lovename",lovename);
		        	      	editor.commit();
	                    	dialog.dismiss();
	                    }
	                    else
	                    	nameEditText.setError("Please enter the name");

					}});
	            
	            cancelNameButton.setOnClickListener(new View.OnClickListener(){


					@Override
					public void onClick(View v) {
						dialog.dismiss();
						
					}});
            
			}});
    		
    		// Runs before the click listeners are attached, so the icons animate even if nothing
    		// else is set.
    		applyZoomAnimation();
    		
    			app1Icon.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						try{
							
							// When Home.topAppsReady is false each icon opens a fixed package
							// instead; any exception on tap is ignored.
							if(Home.topAppsReady)
							openMarketPage(Home.topApps.get(0).getPackageName());
							else
							openMarketPage("com.example.waterfallphotoframes");
								
						}catch(Exception e){}
					
						
					}});
    		    
    			app2Icon.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
					
						try{
							if(Home.topAppsReady)
							openMarketPage(Home.topApps.get(1).getPackageName());
							else
							openMarketPage("com.example.fingerprintbloodpressureprank");		
								
						}catch(Exception e){}
					
					}});
    			
    			app3Icon.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						try{
							if(Home.topAppsReady)
							openMarketPage(Home.topApps.get(2).getPackageName());
							else
							openMarketPage("com.example.lovelockets");	
									
						}catch(Exception e){}
					
					}});
    			
    			setNameColorButton.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
                         pickNameColor();
					}});

			
		}catch(Exception e){}
	}
}
