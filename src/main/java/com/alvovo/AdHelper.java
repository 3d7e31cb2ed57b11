/*
 * Limits ads: the first call shows one if ready, the next three calls only count, and an unready
 * ad is retried next call.
 */
package com.alvovo;

import android.app.Activity;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

public class AdHelper {

	private static final int INTERVAL = 3;
	private static int count = INTERVAL;

	public static final void show(Activity activity) {
		if (count >= INTERVAL) {
			if (AdBuddiz.isReadyToShowAd(activity)) {
				AdBuddiz.showAd(activity);
				count = 0;
			}
		} else {
			count += 1;
		}
	}

}
