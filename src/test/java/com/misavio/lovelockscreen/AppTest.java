/*
 * Base of the Robolectric tests. Before each test, MoreAppsServer is started so Home can load the
 * catalogue. The helpers poll the main looper because Home, image loading and delayed starts
 * finish asynchronously. started() consumes the started-activity queue while it searches, so
 * intents before the match are gone.
 */
package com.misavio.lovelockscreen;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.KeyguardManager;
import android.content.Intent;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

import moreapps.MoreAppsServer;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the app's tests share: the catalogue served from stubs/moreapps, as on a phone that is online,
 * waiting for started activities and loaded images, the keyguard state.
 */
public abstract class AppTest
{
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void startCatalogueServer() throws Exception
	{
		MoreAppsServer.start();
	}

	/** Idles the main looper until the named activity (short class name) or URI has been started. */
	boolean started(String name) throws Exception
	{
		// Up to 200 rounds with 50 ms sleeps, about ten seconds, before giving up.
		for (int i = 0; i < 200; i++)
		{
			ShadowLooper.idleMainLooper();
			for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			{
				// Intents with a component are matched by short class name, such as .Home; the
				// others are matched by their data URI.
				if (name.equals(intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getDataString()))
				{
					return true;
				}
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** Idles the main looper until the image view shows a drawable. */
	void awaitImage(ImageView view) throws Exception
	{
		// Sleeps before idling so background image work can post its result, then runs whatever is
		// due.
		for (int i = 0; i < 200 && view.getDrawable() == null; i++)
		{
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		}
		assertNotNull(view.getDrawable());
	}

	boolean keyguardEnabled(KeyguardManager.KeyguardLock lock)
	{
		return ((ShadowKeyguardManager.ShadowKeyguardLock) Shadow.extract(lock)).isEnabled();
	}
}
