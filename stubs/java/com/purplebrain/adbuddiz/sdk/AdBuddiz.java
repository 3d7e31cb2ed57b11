/*
 * Stand-in for the AdBuddiz ad SDK, an ad service that is not rebuilt here: it is always ready
 * and "shows" an ad by writing one log line.
 */
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.util.Log;

public final class AdBuddiz {

	/**
	 * Always true in this stub, while the SDK reports whether an ad has actually loaded.
	 */
	public static boolean isReadyToShowAd(Activity activity) {
		return true;
	}

	public static void showAd(Activity activity) {
		Log.i("AdBuddiz", "Ad shown on " + activity.getClass().getSimpleName());
	}

}
