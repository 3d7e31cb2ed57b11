/*
 * Robolectric tests of the main menu and the action bar. The menu buttons open the two search
 * screens and the calculator. Without a network, the menu disables both searches and shows a
 * toast. The calculator's action bar has the library's settings item, and up leads back to the
 * menu.
 */
package com.alvovo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dg.alvovo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void buttonsOpenTheirScreens() {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		// buttons and screens are parallel arrays: each button must open the screen at the same
		// index.
		int[] buttons = { R.id.playerButton, R.id.consumablesButton, R.id.calculatorButton };
		Class<?>[] screens = { SearchPlayersActivity.class, SearchConsumiblesActivity.class, CalculatorActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			assertTrue(menu.findViewById(buttons[i]).isEnabled());
			menu.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each click is checked only
			// against the screen it opened.
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void offlineDisablesTheSearches() {
		// The controller is built but not yet set up, so the network can be removed before the
		// menu's creation steps run.
		ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class);
		ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the shadow reports being offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		MenuActivity menu = controller.setup().get();
		assertFalse(menu.findViewById(R.id.playerButton).isEnabled());
		assertFalse(menu.findViewById(R.id.consumablesButton).isEnabled());
		// The calculator needs no network, so it stays enabled.
		assertTrue(menu.findViewById(R.id.calculatorButton).isEnabled());
		assertEquals("You need internet connection for search prices.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void actionBarHasTheOptionsMenuAndGoesUpToTheParent() {
		CalculatorActivity calculator = Robolectric.setupActivity(CalculatorActivity.class);
		// RoboMenu collects the items that onCreateOptionsMenu inflates, without needing a real
		// action bar.
		RoboMenu options = new RoboMenu(calculator);
		assertTrue(calculator.onCreateOptionsMenu(options));
		// The settings item is declared in com.lannetix resources, not in the app's own R.
		assertNotNull(options.findItem(com.lannetix.R.id.action_settings));

		// The click on home is only checked as handled; the parent check below is what pins the
		// target to MenuActivity.
		assertTrue(shadowOf(calculator).clickMenuItem(android.R.id.home));
		assertEquals(MenuActivity.class.getName(), calculator.getSupportParentActivityIntent().getComponent().getClassName());
	}

}
