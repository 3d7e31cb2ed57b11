/*
 * Lets the user pick a consumable category and item from two spinners, builds a page URL from the
 * item, scrapes that page for auction rows, and opens DetailConsumableActivity with the results.
 * The first spinner only swaps which of four adapters the second spinner shows. The second
 * spinner's selected text is the key into the static urls map, and the number it maps to becomes
 * the last path segment. The search button starts DownloadData, which shows a progress dialog and
 * fetches and parses the HTML with jsoup in the background. It then passes parallel price and
 * auction-count arrays to the next screen, or shows an error toast.
 */
package com.alvovo.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.dg.alvovo.R;
import com.alvovo.Consumable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SearchConsumiblesActivity extends ActionBarActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener
{
	/**
	 * The consumables.url system property can override this base. onClick appends the item number
	 * and "/" with no separator, so the base must keep its trailing slash.
	 */
	public static final String URL = System.getProperty("consumables.url", "http://ultimateteamtrading.net/consumable/");
	/**
	 * Static, so it is filled once on the first onCreate and reused by later instances of this
	 * activity in the same process.
	 */
	private static Map<String, Integer> urls = null;
	private Spinner spinnerType;
	private Spinner spinnerSubType;
	private ArrayAdapter<String> arrayAdapterType;
	private ArrayAdapter<String> arrayAdapterFitness;
	private ArrayAdapter<String> arrayAdapterContracts;
	private ArrayAdapter<String> arrayAdapterPositions;
	private ArrayAdapter<String> arrayAdapterChemistry;
	private Button searchButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Keys must match the adapter strings below character for character, because onClick looks
		// up the selected item's text; every label those adapters offer has a key here.
		if(urls==null)
		{
			urls = new HashMap<String, Integer>();
			urls.put("LWB->LB", 1);
			urls.put("LB->LWB", 2);
			urls.put("RWB->RB", 3);
			urls.put("RB->RWB", 4);
			urls.put("LM->LW", 5);
			urls.put("RM->RW", 6);
			urls.put("LW->LM", 7);
			urls.put("RW->RM", 8);
			urls.put("LW->LF", 9);
			urls.put("RW->RF", 10);
			urls.put("LF->LW", 11);
			urls.put("RF->RW", 12);
			urls.put("CM->CAM", 13);
			urls.put("CAM->CM", 14);
			urls.put("CDM->CM", 15);
			urls.put("CM->CDM", 16);
			urls.put("CAM->CF", 17);
			urls.put("CF->CAM", 18);
			urls.put("CF->ST", 19);
			urls.put("ST->CF", 20);
			
			urls.put("Basic", 22);
			urls.put("Sniper", 23);
			urls.put("Finisher", 24);
			urls.put("Deadeye", 25);
			urls.put("Marksman", 26);
			urls.put("Hawk", 27);
			urls.put("Artist", 28);
			urls.put("Architect", 29);
			urls.put("Powerhouse", 30);
			urls.put("Maestro", 31);
			urls.put("Engine", 32);
			urls.put("Sentinel", 33);
			urls.put("Guardian", 34);
			urls.put("Gladiator", 35);
			urls.put("Backbone", 36);
			urls.put("Anchor", 37);
			urls.put("Hunter", 38);
			urls.put("Catalyst", 39);
			urls.put("Shadow", 40);
			urls.put("Wall", 41);
			urls.put("Shield", 42);
			urls.put("Cat", 43);
			urls.put("Glove", 44);
			urls.put("GK Basic", 45);
			
			urls.put("Player Fitness +60", 46);
			urls.put("Squad Fitness +30", 47);
			
			urls.put("Player Contract", 48);
			urls.put("Rare Player Contract", 49);
			urls.put("Manager Contract", 50);
			urls.put("Rare Manager Contract", 51);
			
			
		}
		
		setContentView(R.layout.search_consumables_layout);
		
		spinnerType = (Spinner)findViewById(R.id.spinnerType);
		spinnerSubType = (Spinner)findViewById(R.id.spinnerSubType);
		searchButton = (Button)findViewById(R.id.searchButton);
		
		searchButton.setOnClickListener(this);
		
		// This order fixes the positions onItemSelected switches on: 0 Fitness, 1 Contracts, 2
		// Positions, 3 Chemistry.
		arrayAdapterType = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,new String[]{"Fitness", "Contracts", "Positions", "Chemistry"});
		
		arrayAdapterFitness = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,new String[]{"Player Fitness +60","Squad Fitness +30"});
		arrayAdapterContracts = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,new String[]{"Player Contract", "Rare Player Contract",
																												"Manager Contract", "Rare Manager Contract"});
		arrayAdapterPositions = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,new String[]{"LWB->LB", "LB->LWB", "RWB->RB", "RB->RWB",
																												"LM->LW", "LW->LM", "RM->RW", "RW->RM", "LW->LF",
																												"LF->LW", "RW->RF", "RF->RW", "CM->CAM", "CAM->CM",
																												"CDM->CM", "CM->CDM", "CAM->CF", "CF->CAM", "CF->ST",
																												"ST->CF"});
		arrayAdapterChemistry = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,new String[]{"Basic", "Sniper", "Finisher", "Deadeye", "Marksman","Hawk","Artist",
																												"Architect", "Powerhouse", "Maestro", "Engine","Sentinel", "Guardian", "Backbone",
																												"Anchor", "Hunter","Catalyst", "Shadow", "Wall", "Shield", "Cat", "Glove", "GK Basic"});
		
		
		spinnerType.setAdapter(arrayAdapterType);
		spinnerType.setOnItemSelectedListener(this);
		// Starting with the Fitness list makes the subtype spinner match type position 0 before
		// any selection is made.
		spinnerSubType.setAdapter(arrayAdapterFitness);
		spinnerSubType.setOnItemSelectedListener(this);
		
		ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	       
		 	getMenuInflater().inflate(com.lannetix.R.menu.main, menu);
	        return true;
	 }
	
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
	{
		
		// Only the type spinner is handled; subtype selections fall through, because that value is
		// read when search is clicked.
		switch(parent.getId())
		{
			case R.id.spinnerType:
				switch(pos)
				{
					case 0:
						spinnerSubType.setAdapter(arrayAdapterFitness);
						break;
					
					case 1:
						spinnerSubType.setAdapter(arrayAdapterContracts);
						break;
						
					case 2:
						spinnerSubType.setAdapter(arrayAdapterPositions);
						break;
						
					case 3:
						spinnerSubType.setAdapter(arrayAdapterChemistry);
						break;
				}
				break;
				
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.searchButton:
				// Example: "Squad Fitness +30" maps to 47, which gives the base URL followed by
				// "47/". A label with no key would append the text "null", because String.valueOf
				// turns a null Integer into that text.
				String consumableUrl = URL+String.valueOf(urls.get(spinnerSubType.getSelectedItem()))+"/";
				new DownloadData(this).execute(consumableUrl);
				break;
		}
		
	}
	
	/**
	 * onPreExecute, doInBackground and onPostExecute run in that order, and only doInBackground
	 * runs off the UI thread. So the dialog appears before the network call and is dismissed after
	 * it.
	 */
	private class DownloadData extends AsyncTask<String, Void, List<Consumable>>
	{
		Context context;
		ProgressDialog dialog;
		
		public DownloadData(Context context)
		{
			this.context = context;
		}
		
		@Override
		protected List<Consumable> doInBackground(String... params) 
		{
			List<Consumable> consumables = null;
			
			try 
			{
				// On IOException, or a page with no auctions table, null is returned and the error
				// is shown.
				consumables = new ArrayList<Consumable>();
				Document doc = Jsoup.connect(params[0]).get();
				Element table = doc.getElementById("consumableAuctionsTable");
				if(table == null)
				{
					return null;
				}
				// Each row becomes one Consumable built from the text of its first and second td
				// cells. A table with no such rows gives an empty, non-null list.
				Elements rows = table.getElementsByClass("innerConsumableRow");
				
				for(int i=0;i<rows.size();i++)
				{
					consumables.add(new Consumable(rows.get(i).getElementsByTag("td").get(0).text(), rows.get(i).getElementsByTag("td").get(1).text()));
				}
				
			} 
			catch (IOException e) 
			{
				Log.e("ALVOVO", "No se ha podido encontrar los datos para los consumibles");
				e.printStackTrace();
				consumables = null;
			}

			return consumables;
		}
		
		@Override
	     protected void onPreExecute() {
	         super.onPreExecute();
	         dialog = ProgressDialog.show(context, "Loading Data","Please wait");
	     }

	     @Override
	     protected void onPostExecute(List<Consumable> result) 
	     {
	         if (dialog != null) 
	         {
	             dialog.dismiss();
	         }
	         
	         // An empty list still counts as success and opens the detail screen with zero-length
	         // arrays. Only null, from an IOException or a missing table, shows the toast.
	         if (result!=null) 
	         {
	             Intent intent = new Intent(SearchConsumiblesActivity.this,DetailConsumableActivity.class);
	             // prices[i] and auctions[i] come from the same row, so the receiver reads them as
	             // parallel arrays of equal length.
	             int[] prices = new int[result.size()];
	             int[] auctions = new int[result.size()];
	             for(int i=0;i<result.size();i++)
	             {
	            	 prices[i] = result.get(i).getPrice();
	            	 auctions[i] = result.get(i).getNumAuctions();
	             }
	             
	             intent.putExtra("prices", prices);
	             intent.putExtra("auctions", auctions);
	             
	             startActivity(intent);
	         }
	         else
	         {
	        	 Toast.makeText(SearchConsumiblesActivity.this, "A problem was encountered while loading data", Toast.LENGTH_LONG).show();
	         }
	     }
		
	}

}
