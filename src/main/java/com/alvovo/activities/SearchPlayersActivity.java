/*
 * Provides a player search box whose suggestions come from a remote JSON endpoint queried as the
 * user types. The AutoCompleteTextView asks PlayersAutoCompleteAdapter's filter for results. The
 * filter calls autocomplete on its worker thread, which downloads a JSON array and parses it into
 * Player objects. publishResults then swaps that list into the adapter on the UI thread. Picking a
 * suggestion copies that Player's fields into Intent extras and opens DetailPlayerActivity.
 */
package com.alvovo.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dg.alvovo.R;
import com.alvovo.Player;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchPlayersActivity extends ActionBarActivity implements AdapterView.OnItemClickListener{

	private final static String LOG_TAG = "Fifa14Prices";
	/**
	 * The players.api system property can override this base; autocomplete appends a "?term="
	 * query to it.
	 */
	private static final String PLAYERS_API_BASE = System.getProperty("players.api", "http://www.futhead.com/14/players/search/quick/");
	private AutoCompleteTextView inputSearch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_players_layout);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		inputSearch = (AutoCompleteTextView)findViewById(R.id.searchInput);
		inputSearch.setAdapter(new PlayersAutoCompleteAdapter(this));
		inputSearch.setOnItemClickListener(this); 
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(com.lannetix.R.menu.main, menu);
		return true;
	}
	
	/**
	 * Returns null when the request fails or when the body is not a JSON array. A JSONException
	 * partway through the loop instead returns the players parsed before that element. It may
	 * block on the network, so it is called only from the filter's worker thread.
	 */
	private List<Player> autocomplete(String input) {
		List<Player> autocompletePlayerList = null;

		HttpURLConnection conn = null;
		StringBuilder jsonResults = new StringBuilder();
		try {
			// The input is form-encoded as UTF-8, e.g. "ab cd" becomes "ab+cd".
			URL url = new URL(PLAYERS_API_BASE + "?term=" + URLEncoder.encode(input, "utf8"));
			conn = (HttpURLConnection) url.openConnection();
			InputStreamReader in = new InputStreamReader(conn.getInputStream());

			// Load the results into a StringBuilder
			int read;
			// Reads the whole body in chunks of up to 1024 chars, until read returns -1 at end of
			// stream.
			char[] buff = new char[1024];
			while ((read = in.read(buff)) != -1) {
				jsonResults.append(buff, 0, read);
			}
		} catch (MalformedURLException e) {
			Log.e(LOG_TAG, "Error processing Places API URL", e);
			return autocompletePlayerList;
		} catch (IOException e) {
			Log.e(LOG_TAG, "Error connecting to Places API", e);
			return autocompletePlayerList;
		} finally {
			// finally runs after success and after both early returns, so any opened connection is
			// disconnected.
			if (conn != null) {
				conn.disconnect();
			}
		}

		try {

			// Create a JSON object hierarchy from the results
			JSONArray jsonPlayerArray = new JSONArray(jsonResults.toString());


			// Extract the players from the results
			autocompletePlayerList = new ArrayList<Player>(jsonPlayerArray.length());
			for (int i = 0; i < jsonPlayerArray.length(); i++) {
				Player player = new Player();
				// Every field is read as a required string; a missing key throws JSONException and
				// ends parsing at this element.
				player.name = jsonPlayerArray.getJSONObject(i).getString("full_name");
				player.rating = jsonPlayerArray.getJSONObject(i).getString("rating");
				player.pac = jsonPlayerArray.getJSONObject(i).getString("attr1");
				player.sho = jsonPlayerArray.getJSONObject(i).getString("attr2");
				player.pas = jsonPlayerArray.getJSONObject(i).getString("attr3");
				player.dri = jsonPlayerArray.getJSONObject(i).getString("attr4");
				player.def = jsonPlayerArray.getJSONObject(i).getString("attr5");
				player.hea = jsonPlayerArray.getJSONObject(i).getString("attr6");
				player.imageUrl = jsonPlayerArray.getJSONObject(i).getString("image");
				player.clubImageUrl = jsonPlayerArray.getJSONObject(i).getString("club_image");
				player.nationImageUrl = jsonPlayerArray.getJSONObject(i).getString("nation_image");
				player.price_pc = jsonPlayerArray.getJSONObject(i).getString("pc_auction_average");
				player.price_ps3 = jsonPlayerArray.getJSONObject(i).getString("ps3_auction_average");
				player.price_xbox = jsonPlayerArray.getJSONObject(i).getString("xbox_auction_average");
				
				// A price equal to the text "null" is shown as "---" on the detail screen.
				if("null".equals(player.price_pc))
				{
					player.price_pc = "---";
				}
				if("null".equals(player.price_ps3))
				{
					player.price_ps3 = "---";
				}
				if("null".equals(player.price_xbox))
				{
					player.price_xbox = "---";
				}
				
				autocompletePlayerList.add(player);
			}
		} catch (JSONException e) {
			Log.e(LOG_TAG, "Cannot process JSON results", e);
		}

		return autocompletePlayerList;

	}
	
	
	/**
	 * data is null until the first results arrive, and each filter run replaces it wholesale.
	 */
	private class PlayersAutoCompleteAdapter extends BaseAdapter implements Filterable {

		private List<Player> data;
		private LayoutInflater inflater = null;


		public PlayersAutoCompleteAdapter(Activity activity) {
			inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			// Reports zero rows while data is null, i.e. before the first search or after a failed
			// one.
			return data == null ? 0 : data.size();
		}
		
		public Player getPlayer(int position)
		{
			return data.get(position);
		}

		@Override
		public Object getItem(int position) {
			return data.get(position).name + " (" +data.get(position).rating+")";
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A row is inflated only when no recycled view is passed in. Colour and text are set every
		 * time, so recycled rows show correctly. Even positions are gray and odd ones dark gray,
		 * e.g. position 3 is dark gray.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View vi = convertView;

			if(convertView == null)
			{
				vi = inflater.inflate(R.layout.list_item, null);
			}
			
			if((position%2)==0)
			{
				vi.setBackgroundColor(Color.GRAY);
			}
			else
			{
				vi.setBackgroundColor(Color.DKGRAY);
			}
				
			TextView nameLabel = (TextView)vi.findViewById(R.id.nameLabel);
			
			nameLabel.setText(data.get(position).name + " (" +data.get(position).rating+")");

			return vi;
			
		}

		@Override
		public Filter getFilter() {
			return new Filter() {

				// Filter runs this on a worker thread, which is why the blocking network call can
				// happen here.
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults filterResults = new FilterResults();
					// A null constraint returns empty results, and publishResults leaves data
					// unchanged.
					if (constraint != null) 
					{
						// Query the players API and parse the results
						List<Player> players = autocomplete(constraint.toString());

						// Assign the data to the FilterResults
						if (players != null)
						{
							filterResults.values = players;
							filterResults.count = players.size();
						}
					}
					return filterResults;
				}

				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// data is replaced here, on the UI thread, so the rows shown and a click
					// agree.
					if (constraint != null)
					{
						// A failed lookup leaves results.values null, so data becomes null and
						// getCount reports zero rows.
						data = (List<Player>) results.values;
					}
					if (results != null && results.count > 0) {
						notifyDataSetChanged();
					} 
					else 
					{
						notifyDataSetInvalidated();
					}
				}

			};
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) 
	{
		// position indexes the data that publishResults last set, which is the list the clicked
		// row was drawn from.
		Player player = ((PlayersAutoCompleteAdapter)adapterView.getAdapter()).getPlayer(position);
		inputSearch.setText(player.name+ "   (" +player.rating +")" );
		
		Intent intent = new Intent(SearchPlayersActivity.this,DetailPlayerActivity.class);
		
		// All fourteen keys match the getStringExtra keys in DetailPlayerActivity. Renaming one
		// side alone makes that screen show the text "null" or nothing.
		intent.putExtra("name", player.name);
		intent.putExtra("rating", player.rating);
		intent.putExtra("imageUrl", player.imageUrl);
		intent.putExtra("clubImageUrl", player.clubImageUrl);
		intent.putExtra("nationImageUrl", player.nationImageUrl);
		intent.putExtra("price_pc", player.price_pc);
		intent.putExtra("price_ps3", player.price_ps3);
		intent.putExtra("price_xbox", player.price_xbox);
		intent.putExtra("pac", player.pac);
		intent.putExtra("sho", player.sho);
		intent.putExtra("dri", player.dri);
		intent.putExtra("pas", player.pas);
		intent.putExtra("hea", player.hea);
		intent.putExtra("def", player.def);

		
		startActivity(intent);
		
		
	}
}
