/*
 * Serves as the app's first screen. It parses the platform release into androidVersion, then reads
 * a first-run flag from the splash preferences. Returning users see no buttons and are sent to
 * Home after two seconds from a background thread. First-time users must press the button, which
 * saves the flag and opens Home. The terms and privacy links load their pages in a WebView inside
 * a dialog.
 */
package com.misavio.lovelockscreen;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

public class Splash extends ActionBarActivity {

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	Button letsGoButton;
	TextView termsView;
	TextView privacyView;
	/**
	 * Stays at 0.0 when parsing the release fails in onCreate.
	 */
	public static double androidVersion;
	
	public static boolean splashShown=false;
	
	/**
	 * The client makes link taps load inside this same WebView rather than handing them to another
	 * app.
	 */
	public void showWebPage(String url,String title)
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);

		// Create the HTML Web View
		final WebView view = new WebView(this);
		view.loadUrl(url);
		view.setWebViewClient(new WebViewClient() {

		  @Override
		public boolean shouldOverrideUrlLoading(WebView view,
		          String url) {
		   view.loadUrl(url);
		   return true;
		  }
		});

		// Set the Web View as the Dialog Content.

		builder.setView(view );

		// Neutral button that closes the dialog.
		builder.setNeutralButton("Close", new DialogInterface.OnClickListener() {

		  @Override
		  public void onClick(DialogInterface dialog, int which) {
		   dialog.dismiss();
		  }
		});

		builder.show();
	}
	
	boolean isFirstRun;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try
		{
		// For example "4.4.2" gives the first three characters "4.4" and so 4.4. A release shorter
		// than three characters, such as "9", makes substring throw, and the catch leaves
		// androidVersion unchanged.
		String versionNow = Build.VERSION.RELEASE;
		if(versionNow.contains("v"))
		{
			versionNow = versionNow.replace("v", "");
		}
		if(versionNow.contains("V"))
		{
			versionNow = versionNow.replace("V", "");
		}
		versionNow = versionNow.substring(0, 3);
		androidVersion = Double.parseDouble(versionNow);
		}
		catch(Exception e)
		{
		}
		setContentView(R.layout.splash);
		
		prefs = getSharedPreferences("splash", MODE_PRIVATE);
		
		
		letsGoButton=(Button)findViewById(R.id.letsgo);
		termsView = (TextView) findViewById(R.id.terms_and_conditions);
		privacyView = (TextView) findViewById(R.id.privacy);
		
		
		// A missing key counts as a first run.
		isFirstRun = prefs.getBoolean("isFirst", true);
		
		prefsEditor = prefs.edit();
		
		
		termsView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try
				{
				String url = String.format("http://www.samplesoft.example/terms-and-conditions.html");
				 showWebPage(url,"Terms and Conditions");	
				}
				catch(Exception e)
				{
				}
			}
		});
		
		privacyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try
				{
				String url = String.format("http://www.samplesoft.example/privacy-policy.html");
				 showWebPage(url,"Privacy and Policy");	
				}
				catch(Exception e)
				{
				}
			}
		});
		
		
		
		if(isFirstRun==false){
			letsGoButton.setVisibility(View.GONE);
			termsView.setVisibility(View.GONE);
			privacyView.setVisibility(View.GONE);
			// Sleeping off the main thread keeps the splash drawn during the 2000 ms wait.
			// Finishing after startActivity removes the splash from the back stack.
			new Thread() {
				public void run() {
					try {
						sleep(2000);
						startActivity(new Intent(getApplicationContext(),Home.class));
						Splash.this.finish();
					} catch (Exception e) {
					}

				}

			}.start();
		}
		else
		{
			letsGoButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// commit writes synchronously, so the flag is stored before Home opens.
					prefsEditor = prefs.edit();
					prefsEditor.putBoolean("isFirst", false);
					prefsEditor.commit();
					
			        Splash.this.startActivity(new Intent(Splash.this.getApplicationContext(),Home.class));
			        Splash.this.finish();
				}
			});
		}
	}
}
