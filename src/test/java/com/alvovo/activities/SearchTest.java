/*
 * Robolectric tests of the player search and the consumable search. Before each test StubServer
 * starts on the port in the stub.port property, and it stops after each test. Results arrive
 * asynchronously, so waitFor checks a condition while idling the main looper. The player test
 * types a name, checks the suggestion rows, picks one and reads its detail card. The consumable
 * test swaps sub-type lists and searches. It checks the price and auction arrays given to the
 * detail screen and counts the chart's bars by the rectangles drawn.
 */
package com.alvovo.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvovo.stub.StubServer;
import com.dg.alvovo.R;
import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Both searches, through to their detail screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Replaced in noMatchOrNoServerListsNothing, so stopServer always stops the server that is
	 * running at the time.
	 */
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		// Integer.getInteger gives null when stub.port is unset, and unboxing that null for
		// start's int throws, so the property must be set for every test.
		server = StubServer.start(Integer.getInteger("stub.port"));
	}

	@After
	public void stopServer() {
		// A delay of 0 closes the server without waiting for open exchanges.
		server.stop(0);
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polling every 20 ms, the loop runs about 500 times at most before the deadline ends it.
		long end = System.currentTimeMillis() + 10000;
		boolean held;
		// held keeps the last result, so the assert checks the same evaluation that ended the loop
		// and does not call done a second time.
		while (!(held = done.getAsBoolean()) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			// Idling runs whatever the background work has posted to the main thread, such as new
			// adapter results.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(held);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void typedNameListsItsMatchesAndOpensThePickedPlayer() throws Exception {
		SearchPlayersActivity search = Robolectric.setupActivity(SearchPlayersActivity.class);
		AutoCompleteTextView input = (AutoCompleteTextView) search.findViewById(R.id.searchInput);
		input.requestFocus();
		// The stub matches names that contain the term, ignoring case, so FERR finds both players
		// below.
		input.setText("FERR");
		waitFor(() -> input.getAdapter().getCount() == 2);
		// The list drops down by itself once the window has focus, which Robolectric doesn't give it.
		input.showDropDown();
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		View first = input.getAdapter().getView(0, null, list);
		// Each row shows the name with the rating in brackets.
		assertEquals("Bruno Ferrari (79)", text(first, R.id.nameLabel));
		assertEquals("Lucas Ferreira (81)", text(input.getAdapter().getView(1, null, list), R.id.nameLabel));

		// The filter's worker step leaves the rows shown as they are: only its published results
		// replace them.
		ReflectionHelpers.callInstanceMethod(((Filterable) input.getAdapter()).getFilter(), "performFiltering",
				ClassParameter.from(CharSequence.class, "lindq"));
		// The term lindq matches one player in the other test, yet the count stays 2 here, because
		// only performFiltering ran and no results were published.
		assertEquals(2, input.getAdapter().getCount());
		// Clicking the first row must start the detail screen for that player, with the player's
		// data in the intent.
		list.performItemClick(first, 0, 0);
		Intent picked = shadowOf(search).getNextStartedActivity();
		assertEquals(DetailPlayerActivity.class.getName(), picked.getComponent().getClassName());
		// The detail screen is built from the intent the search started, so the card shows only
		// what that intent carried.
		DetailPlayerActivity detail = Robolectric.buildActivity(DetailPlayerActivity.class, picked).setup().get();
		View card = detail.getWindow().getDecorView();
		// The detail title puts three spaces between the name and the rating, unlike the list row.
		assertEquals("Bruno Ferrari   (79)", text(card, R.id.detailPlayerLabel));
		String[] stats = { "71 PAC", "64 SHO", "80 PAS", "77 DRI", "75 DEF", "68 HEA" };
		int[] statIds = { R.id.pacLabel, R.id.shoLabel, R.id.pasLabel, R.id.driLabel, R.id.defLabel, R.id.heaLabel };
		for (int i = 0; i < stats.length; i++) {
			assertEquals(stats[i], text(card, statIds[i]));
		}
		// The card shows --- for this player's PC price; the stub writes JSON null for a price
		// marked - in its data.
		assertEquals("---", text(card, R.id.pcPriceLabel));
		assertEquals("9800", text(card, R.id.ps3PriceLabel));
		assertEquals("10200", text(card, R.id.xboxPriceLabel));

		int[] imageIds = { R.id.headImage, R.id.clubImage, R.id.nationImage };
		for (int id : imageIds) {
			ImageView image = (ImageView) card.findViewById(id);
			// The images load after the card is shown, and each one waits until its view becomes
			// visible.
			waitFor(() -> image.getVisibility() == View.VISIBLE);
			assertNotNull(image.getDrawable());
		}
	}

	@Test
	public void noMatchOrNoServerListsNothing() throws Exception {
		SearchPlayersActivity search = Robolectric.setupActivity(SearchPlayersActivity.class);
		AutoCompleteTextView input = (AutoCompleteTextView) search.findViewById(R.id.searchInput);
		// Each new text starts a new search; lindq gives one match and nobody gives none.
		input.setText("lindq");
		waitFor(() -> input.getAdapter().getCount() == 1);
		input.setText("nobody");
		waitFor(() -> input.getAdapter().getCount() == 0);

		// Getting back to one match first means the later count of 0 comes from the request that
		// fails with the server down, not from an earlier empty result.
		input.setText("lindq");
		waitFor(() -> input.getAdapter().getCount() == 1);
		server.stop(0);
		input.setText("grays");
		waitFor(() -> input.getAdapter().getCount() == 0);
		// Restarted on the same port, so the field again holds a running server for stopServer.
		server = StubServer.start(Integer.getInteger("stub.port"));
	}

	/** Picks a type and sub-type, searches, and draws the detail screen's chart. */
	private static int searchAndCountBars(SearchConsumiblesActivity search, int subType, int[] prices,
			int[] auctions) throws Exception {
		((Spinner) search.findViewById(R.id.spinnerSubType)).setSelection(subType);
		// The sub-type set just above is the one the search uses.
		search.findViewById(R.id.searchButton).performClick();
		// A one-element array lets the lambda store the intent it found, since a lambda can't
		// assign a local variable.
		Intent[] found = new Intent[1];
		waitFor(() -> (found[0] = shadowOf(search).getNextStartedActivity()) != null);
		// The detail screen gets the auction table as two parallel arrays, one price and one
		// auction count per row.
		assertArrayEquals(prices, found[0].getIntArrayExtra("prices"));
		assertArrayEquals(auctions, found[0].getIntArrayExtra("auctions"));

		DetailConsumableActivity detail = Robolectric.buildActivity(DetailConsumableActivity.class, found[0]).setup().get();
		// The chart is the first child that the detail screen adds to graphicContainer.
		View graph = ((LinearLayout) detail.findViewById(R.id.graphicContainer)).getChildAt(0);
		// Nothing measures the view in this test, so it is laid out by hand; at width and height 0
		// the bars would have no size.
		graph.layout(0, 0, 480, 320);
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
		graph.draw(canvas);
		// Only the bar series draws rectangles; the grid, labels and title use lines and text, so
		// this count equals the number of bars.
		return shadowOf(canvas).getRectPaintHistoryCount();
	}

	@Test
	public void typeSwapsTheSubTypesAndSearchOpensTheChart() throws Exception {
		SearchConsumiblesActivity search = Robolectric.setupActivity(SearchConsumiblesActivity.class);
		Spinner type = (Spinner) search.findViewById(R.id.spinnerType);
		Spinner subType = (Spinner) search.findViewById(R.id.spinnerSubType);
		// Before any type is chosen, the sub-type list starts at Player Fitness +60.
		assertEquals("Player Fitness +60", subType.getItemAtPosition(0));
		int[] sizes = { 2, 4, 20, 23 };
		// The loop counts down from 3, so each setSelection differs from the current one; choosing
		// 0 while 0 is selected would not trigger a change.
		for (int i = 3; i >= 0; i--) {
			type.setSelection(i);
			// The swap of sub-type lists happens through a posted selection callback, so the main
			// looper must run before the count is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(sizes[i], subType.getCount());
		}
		type.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();

		// Sub-type 0 of type 3 has three price rows, so the chart draws three bars.
		assertEquals(3, searchAndCountBars(search, 0, new int[] { 200, 250, 300 }, new int[] { 154, 97, 41 }));

		// An id with no page, or a page with no auctions table, shows the error and opens nothing.
		server.createContext("/consumable/24/", exchange -> StubServer.send(exchange, 200, "text/html",
				"<html><body>No auctions</body></html>".getBytes("UTF-8")));
		// HttpServer sends each request to the context with the longest matching path, so the
		// /consumable/24/ context added here answers for that id instead of the general
		// /consumable/ one.
		for (int i = 1; i <= 2; i++) {
			subType.setSelection(i);
			search.findViewById(R.id.searchButton).performClick();
			// A final copy of i, because the lambda can't capture the loop variable.
			int shown = i;
			// One more toast is expected for each failed search.
			waitFor(() -> ShadowToast.shownToastCount() == shown);
			assertEquals("A problem was encountered while loading data", ShadowToast.getTextOfLatestToast());
			// A failed search opens no detail screen.
			assertNull(shadowOf(search).getNextStartedActivity());
		}
	}

}
