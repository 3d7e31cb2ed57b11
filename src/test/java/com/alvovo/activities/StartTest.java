/*
 * Robolectric tests of the launch screen. When the splash is left running, it opens the menu and
 * finishes after a delay of at least three seconds. When it is finished and destroyed first, it
 * opens nothing.
 */
package com.alvovo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashShowsLogoThenOpensMenuAndFinishes() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dg.alvovo");
		// The start time is taken before setup, so the delay measured includes the time setup
		// takes.
		long start = System.currentTimeMillis();
		// The launch intent for the app's package makes the splash start as it would from the
		// launcher.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		assertNotNull(splash.findViewById(com.lannetix.R.id.logo));

		// The splash's timer opens the menu, then finishes the splash.
		while (!splash.isFinishing() && System.currentTimeMillis() - start < 10000) {
			Thread.sleep(50);
		}
		assertTrue(splash.isFinishing());
		// The menu must not open before three seconds have passed.
		assertTrue(System.currentTimeMillis() - start >= 3000);
		// The intent is read from the application, where this test expects the started menu to be
		// recorded.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void splashLeftBeforeTheDelayOpensNothing() throws Exception {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// The splash is closed and destroyed well before the delay ends.
		splash.get().finish();
		splash.pause().stop().destroy();
		// 3500 ms is longer than the three seconds the other test measures, so the timer would
		// have fired by now had it not been stopped.
		Thread.sleep(3500);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

}
