/*
 * Shows a bar graph of auction counts against prices passed in as two parallel int array extras,
 * and may show an ad each time it is created. onCreate reads the extras and hands them to getPlot,
 * which wraps each pair as a data point, styles the graph and adds it to the container.
 */
package com.alvovo.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.widget.LinearLayout;

import com.alvovo.AdHelper;
import com.dg.alvovo.R;
import com.jjoe64.graphview.BarGraphView;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewDataInterface;
import com.jjoe64.graphview.GraphViewSeries;

@SuppressWarnings("deprecation")
public class DetailConsumableActivity extends ActionBarActivity {

	private LinearLayout graphContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_consumables_layout);
		AdHelper.show(this);
		graphContainer = (LinearLayout) findViewById(R.id.graphicContainer);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// getIntArrayExtra returns null for a missing key, and getPlot reads auctions by the
		// indexes of prices, so auctions must be at least as long.
		int[] prices = getIntent().getIntArrayExtra("prices");
		int[] auctions = getIntent().getIntArrayExtra("auctions");

		getPlot(prices, auctions);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(com.lannetix.R.menu.main, menu);
		return true;
	}

	private void getPlot(final int[] prices, final int[] auctions) {
		GraphViewDataInterface[] datas = new GraphViewDataInterface[prices.length];
		
		for(int i=0; i<prices.length;i++){
			// Per-iteration final copies let each anonymous point keep its own pair, since
			// anonymous classes can only capture final locals.
			final int price = prices[i];
			final int auction = auctions[i];
			datas[i] = new GraphViewDataInterface() {
				
				@Override
				public double getY() {
					return auction;
				}
				
				@Override
				public double getX() {		
					return price;
				}
			};
		}
		
		GraphViewSeries series = new GraphViewSeries(datas);

		GraphView graphView = new BarGraphView(this, "Auctions/Price");
		graphView.getGraphViewStyle().setGridColor(Color.BLACK);
		graphView.getGraphViewStyle().setHorizontalLabelsColor(Color.WHITE);
		graphView.getGraphViewStyle().setVerticalLabelsColor(Color.WHITE);
		graphView.getGraphViewStyle().setTextSize(getResources().getDimension(
				R.dimen.text_size));
		graphView.getGraphViewStyle().setNumVerticalLabels(4);
		// One horizontal label per price.
		graphView.getGraphViewStyle().setNumHorizontalLabels(prices.length);
		graphView.addSeries(series); // data
		graphContainer.addView(graphView);
	}

}
