/*
 * Robolectric tests of the price calculator. They cover the amount after the 5% tax and the
 * coloured profit, the snapping of typed prices to a fixed ladder of values when a field loses
 * focus, and the more and less buttons that move along that ladder. Each test gets a new activity
 * from open.
 */
package com.alvovo.activities;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dg.alvovo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

	private CalculatorActivity calculator;
	private EditText sell;
	private EditText buy;

	/**
	 * Runs before every test, so the fields start from the activity's defaults: sell shows 150.
	 */
	@Before
	public void open() {
		calculator = Robolectric.setupActivity(CalculatorActivity.class);
		sell = (EditText) calculator.findViewById(R.id.sellInput);
		buy = (EditText) calculator.findViewById(R.id.buyInput);
	}

	private TextView label(int id) {
		return (TextView) calculator.findViewById(id);
	}

	private void click(int id) {
		calculator.findViewById(id).performClick();
	}

	@Test
	public void calculateShowsAmountAfterTaxTheTaxAndTheProfit() {
		// Nothing is calculated yet, so the result label is hidden.
		assertEquals("150", sell.getText().toString());
		assertEquals(View.GONE, label(R.id.sellingForLabel).getVisibility());

		sell.setText("1000");
		buy.setText("900");
		click(R.id.calculateButton);
		// 1000 less 5% tax is 950, the tax label shows 50, and 950 minus the 900 paid gives a
		// profit of 50, drawn in green.
		assertEquals("950", label(R.id.sellingForLabel).getText().toString());
		assertEquals("50", label(R.id.futTaxLabel).getText().toString());
		assertEquals("50", label(R.id.profitLabel).getText().toString());
		assertEquals(Color.GREEN, label(R.id.profitLabel).getCurrentTextColor());
		assertEquals(View.VISIBLE, label(R.id.preProfitLabel).getVisibility());

		buy.setText("1000");
		click(R.id.calculateButton);
		// Bought at 1000, the same sale loses 50 and turns red.
		assertEquals("-50", label(R.id.profitLabel).getText().toString());
		assertEquals(Color.RED, label(R.id.profitLabel).getCurrentTextColor());

		buy.setText("");
		click(R.id.calculateButton);
		// With no buy price the amount after tax still shows, but both profit labels are hidden.
		assertEquals(View.VISIBLE, label(R.id.sellingForLabel).getVisibility());
		assertEquals(View.GONE, label(R.id.profitLabel).getVisibility());
		assertEquals(View.GONE, label(R.id.preProfitLabel).getVisibility());
	}

	@Test
	public void fieldsSnapToTheLadderWhenTheyLoseFocus() {
		// Typed value and value after snapping. 975 is halfway between 950 and 1000 and goes down,
		// while 976 goes up. Values below 150 and text that is not a number become 150. Above
		// 10000 the steps are 250 apart, so 12370 becomes 12250, and too large a value becomes
		// 10000000.
		String[][] cases = { { "975", "950" }, { "976", "1000" }, { "20", "150" }, { "abc", "150" },
				{ "12370", "12250" }, { "99999999", "10000000" } };
		for (String[] c : cases) {
			// Focus goes to sell and then to buy, so sell loses focus, which is when it snaps.
			sell.requestFocus();
			sell.setText(c[0]);
			buy.requestFocus();
			assertEquals(c[1], sell.getText().toString());
		}
		// An empty buy field is left empty when it loses focus, not snapped to 150.
		buy.setText("");
		sell.requestFocus();
		assertEquals("", buy.getText().toString());
	}

	@Test
	public void stepsFollowTheLadderAndStopAtItsEnds() {
		// Less at the lowest value, 150, stays at 150.
		click(R.id.lessSellButton);
		assertEquals("150", sell.getText().toString());
		sell.setText("9900");
		// From 9900, one step up reaches 10000, and the next step up adds 250.
		click(R.id.moreSellButton);
		assertEquals("10000", sell.getText().toString());
		click(R.id.moreSellButton);
		assertEquals("10250", sell.getText().toString());
		sell.setText("10000000");
		click(R.id.moreSellButton);
		assertEquals("10000000", sell.getText().toString());

		click(R.id.moreBuyButton);
		assertEquals("150", buy.getText().toString());
		click(R.id.moreBuyButton);
		assertEquals("200", buy.getText().toString());
		click(R.id.lessBuyButton);
		assertEquals("150", buy.getText().toString());
		// Below the first value the buy price clears and the result shows without a profit.
		click(R.id.lessBuyButton);
		assertEquals("", buy.getText().toString());
		// Sell still holds 10000000, so the amount after tax is 9500000.
		assertEquals("9500000", label(R.id.sellingForLabel).getText().toString());
		assertEquals(View.GONE, label(R.id.profitLabel).getVisibility());
	}

}
