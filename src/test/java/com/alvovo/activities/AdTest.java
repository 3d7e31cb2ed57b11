/*
 * Robolectric test of ad spacing on the two result screens. It opens DetailConsumableActivity and
 * DetailPlayerActivity in turn twelve times. An ad counts as shown when the AdBuddiz stub adds a
 * log line under its tag.
 */
package com.alvovo.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

	@Test
	public void resultScreensShowAnAdOnceInEveryFour() {
		// AdHelper's count carries over from earlier tests, so only the spacing is known.
		Intent consumable = new Intent(RuntimeEnvironment.getApplication(), DetailConsumableActivity.class)
				.putExtra("prices", new int[0]).putExtra("auctions", new int[0]);
		// Indexes, from 0 to 11, of the screens whose creation showed an ad.
		List<Integer> shownAt = new ArrayList<Integer>();
		for (int i = 0; i < 12; i++) {
			int before = ShadowLog.getLogsForTag("AdBuddiz").size();
			if (i % 2 == 0) {
				Robolectric.buildActivity(DetailConsumableActivity.class, consumable).setup();
			} else {
				Robolectric.buildActivity(DetailPlayerActivity.class).setup();
			}
			// A longer log list than before this screen was set up means its creation called
			// showAd.
			if (ShadowLog.getLogsForTag("AdBuddiz").size() > before) {
				shownAt.add(i);
			}
		}
		// With one ad in every four screens, twelve screens always give exactly three ads,
		// wherever the shared count starts: for example at 1, 5 and 9, or at 3, 7 and 11.
		assertEquals(3, shownAt.size());
		assertEquals(4, shownAt.get(1) - shownAt.get(0));
		assertEquals(4, shownAt.get(2) - shownAt.get(1));
	}

}
