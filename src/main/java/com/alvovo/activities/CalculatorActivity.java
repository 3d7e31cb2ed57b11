/*
 * Turns a sell price and an optional buy price into the amount received after a five percent cut,
 * the cut itself and the profit. Both prices come from a fixed, shared ladder of allowed values:
 * typed text is snapped to the nearest rung on focus loss and before calculating, and the plus and
 * minus buttons step one rung. An empty buy field means no buy price, which hides the profit row.
 */
package com.alvovo.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dg.alvovo.R;

import java.util.ArrayList;
import java.util.List;

public class CalculatorActivity extends ActionBarActivity implements View.OnFocusChangeListener, View.OnClickListener {

	private Button moreSellButton;
	private Button lessSellButton;
	private EditText sellInput;

	private Button moreBuyButton;
	private Button lessBuyButton;
	private EditText buyInput;

	private Button calculateButton;

	private TextView sellForLabel;
	private TextView preSellForLabel;

	private TextView futTaxLabel;
	private TextView preFutTaxLabel;

	private TextView profitLabel;
	private TextView preProfitLabel;

	/**
	 * Ascending ladder of allowed prices, built once by the first onCreate and shared by all
	 * instances.
	 */
	public static List<Integer> acceptedValues = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.calculator_layout);

		// Steps widen with price: 50 from 150, 100 from 1000, 250 from 10000, 500 from 50000 and
		// 1000 from 100000 up to 10000000; each do-while adds before testing, so each boundary is
		// added once.
		if (acceptedValues == null) {
			acceptedValues = new ArrayList<Integer>();
			Integer i = 150;
			do {
				acceptedValues.add(i);
				i += 50;
			} while (i < 1000);
			do {
				acceptedValues.add(i);
				i += 100;
			} while (i < 10000);
			do {
				acceptedValues.add(i);
				i += 250;
			} while (i < 50000);
			do {
				acceptedValues.add(i);
				i += 500;
			} while (i < 100000);
			do {
				acceptedValues.add(i);
				i += 1000;
			} while (i <= 10000000);

		}

		moreSellButton = (Button) findViewById(R.id.moreSellButton);
		lessSellButton = (Button) findViewById(R.id.lessSellButton);
		sellInput = (EditText) findViewById(R.id.sellInput);

		moreBuyButton = (Button) findViewById(R.id.moreBuyButton);
		lessBuyButton = (Button) findViewById(R.id.lessBuyButton);
		buyInput = (EditText) findViewById(R.id.buyInput);

		calculateButton = (Button) findViewById(R.id.calculateButton);

		sellForLabel = (TextView) findViewById(R.id.sellingForLabel);
		futTaxLabel = (TextView) findViewById(R.id.futTaxLabel);
		profitLabel = (TextView) findViewById(R.id.profitLabel);

		preSellForLabel = (TextView) findViewById(R.id.preSellingForLabel);
		preFutTaxLabel = (TextView) findViewById(R.id.preFutTaxLabel);
		preProfitLabel = (TextView) findViewById(R.id.preProfitLabel);

		sellInput.setOnFocusChangeListener(this);
		// The sell field starts at the lowest rung, 150; the buy field starts empty, meaning no
		// buy price.
		sellInput.setText(String.valueOf(acceptedValues.get(0)));
		buyInput.setOnFocusChangeListener(this);

		this.moreSellButton.setOnClickListener(this);
		this.lessSellButton.setOnClickListener(this);
		this.moreBuyButton.setOnClickListener(this);
		this.lessBuyButton.setOnClickListener(this);
		this.calculateButton.setOnClickListener(this);

		sellForLabel.setVisibility(View.GONE);
		futTaxLabel.setVisibility(View.GONE);
		profitLabel.setVisibility(View.GONE);

		preSellForLabel.setVisibility(View.GONE);
		preFutTaxLabel.setVisibility(View.GONE);
		preProfitLabel.setVisibility(View.GONE);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(com.lannetix.R.menu.main, menu);
		return true;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Only on losing focus: sell text is always snapped, so junk becomes 150, while an empty
		// buy field is left empty.
		if (!hasFocus) {
			switch (view.getId()) {
			case R.id.sellInput:
				sellInput.setText(String.valueOf(acceptedValues.get(getNear(sellInput.getText().toString()))));
				break;
			case R.id.buyInput:
				if (buyInput.getText().length() != 0) {
					buyInput.setText(String.valueOf(acceptedValues.get(getNear(buyInput.getText().toString()))));
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Returns the ladder index nearest to the text; unparseable text counts as 0, giving index 0,
	 * and values above the top give the last index. It finds the first rung not below the value
	 * and compares it with the rung beneath, ties going down: 1050 gives 1000, 1051 gives 1100.
	 */
	private int getNear(String value) {

		Integer valueInt = 0;
		try {
			valueInt = Integer.valueOf(value);
		} catch (NumberFormatException exception) {
			valueInt = 0;
		}

		for (int i = 0; i < acceptedValues.size(); i++) {
			if (valueInt - acceptedValues.get(i) > 0) {
				continue;
			} else {
				if (i == 0) {
					return 0;
				} else {
					float distanceUp = Math.abs(valueInt - acceptedValues.get(i));
					float distanceDown = Math.abs(valueInt - acceptedValues.get(i - 1));
					if (distanceUp < distanceDown) {
						return i;
					} else {
						return i - 1;
					}
				}
			}
		}

		return acceptedValues.size() - 1;

	}

	/**
	 * One rung below the nearest one, never below index 0.
	 */
	private int getPrevious(String value) {
		int previous = getNear(value);
		if (previous == 0) {
			return 0;
		} else {
			return previous - 1;
		}
	}

	/**
	 * Empty text jumps to the lowest rung; otherwise one rung above the nearest, capped at the
	 * top.
	 */
	private int getNext(String value) {
		int next;
		if (value.length() == 0) {
			next = 0;
		} else {
			int actual = getNear(value);
			if (actual == acceptedValues.size() - 1) {
				next = acceptedValues.size() - 1;
			} else {
				next = actual + 1;
			}
		}
		return next;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.moreSellButton:
			sellInput.setText(String.valueOf(acceptedValues.get(getNext(sellInput.getText().toString()))));
			break;
		case R.id.lessSellButton:
			sellInput.setText(String.valueOf(acceptedValues.get(getPrevious(sellInput.getText().toString()))));
			break;

		case R.id.moreBuyButton:
			buyInput.setText(String.valueOf(acceptedValues.get(getNext(buyInput.getText().toString()))));
			break;

		case R.id.lessBuyButton:
			// Below the lowest rung the buy price is cleared. With no break in that branch,
			// control then falls into the calculate case and recomputes the results without a buy
			// price; the stepping branch breaks first.
			if (buyInput.getText().length() != 0 && !buyInput.getText().toString().equals("150")) {
				buyInput.setText(String.valueOf(acceptedValues.get(getPrevious(buyInput.getText().toString()))));
				break;
			} else {
				buyInput.setText("");
			}
		case R.id.calculateButton:
			// Snapping first guarantees both fields hold ladder numbers, so the parses below
			// cannot fail.
			sellInput.setText(String.valueOf(acceptedValues.get(getNear(sellInput.getText().toString()))));
			if (buyInput.getText().length() != 0) {
				buyInput.setText(String.valueOf(acceptedValues.get(getNear(buyInput.getText().toString()))));
			}

			sellForLabel.setVisibility(View.VISIBLE);
			futTaxLabel.setVisibility(View.VISIBLE);
			profitLabel.setVisibility(View.VISIBLE);

			preSellForLabel.setVisibility(View.VISIBLE);
			preFutTaxLabel.setVisibility(View.VISIBLE);
			preProfitLabel.setVisibility(View.VISIBLE);

			// Each amount is rounded on its own, half up: a sell price of 150 gives 143 received
			// and 8 in tax.
			sellForLabel.setText(String.valueOf(Math.round(Integer.valueOf(sellInput.getText().toString()) * 0.95)));
			futTaxLabel.setText(String.valueOf(Math.round(Integer.valueOf(sellInput.getText().toString()) * 0.05)));
			if (buyInput.getText().length() == 0) {
				profitLabel.setVisibility(View.GONE);
				preProfitLabel.setVisibility(View.GONE);
			} else {
				// Profit is received amount minus buy price, rounded once: selling at 1000 after
				// buying at 900 gives 950 - 900 = 50, shown green; zero is also green.
				profitLabel.setText(String.valueOf(Math.round(Integer.valueOf(sellInput.getText().toString()) * 0.95
						- Integer.valueOf(buyInput.getText().toString()))));
				if (Math.round(Integer.valueOf(sellInput.getText().toString()) * 0.95
						- Integer.valueOf(buyInput.getText().toString())) >= 0) {
					profitLabel.setTextColor(Color.GREEN);
				} else {
					profitLabel.setTextColor(Color.RED);
				}
			}
		default:
			break;
		}

	}

}
