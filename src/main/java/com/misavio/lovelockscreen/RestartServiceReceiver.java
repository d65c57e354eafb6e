/*
 * Starts MyService each time any broadcast reaches this receiver, and logs each receipt at error
 * level under its own class name.
 */
package com.misavio.lovelockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class RestartServiceReceiver extends BroadcastReceiver {
	public RestartServiceReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("RestartServiceReceiver", "onReceive");
		context.startService(new Intent(context.getApplicationContext(),
				MyService.class));
	}
}
