/*
 * Main menu screen: three image buttons share this activity as their click listener, and onClick
 * maps the clicked view's id to the activity to start. At creation it checks for an active
 * network. Without one, it disables the player and consumables buttons and shows a toast, but
 * leaves the calculator usable.
 */
package com.alvovo.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dg.alvovo.R;

public class MenuActivity extends ActionBarActivity implements View.OnClickListener
{
	private ImageButton buttonPlayer;
	private ImageButton buttonConsumables;
	private ImageButton buttonCalculator;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_layout);
		
		buttonPlayer = (ImageButton)findViewById(R.id.playerButton);
		buttonConsumables = (ImageButton)findViewById(R.id.consumablesButton);
		buttonCalculator = (ImageButton)findViewById(R.id.calculatorButton);
		
		buttonPlayer.setOnClickListener(this);
		buttonConsumables.setOnClickListener(this);
		buttonCalculator.setOnClickListener(this);
		
		//Check connectivity before start
		ConnectivityManager cm =
		        (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

		    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		    // The device counts as connected only when an active network exists and is connected
		    // or connecting. This runs once in onCreate, so a later change in connectivity does
		    // not re-enable the buttons.
		    boolean isConnected = activeNetwork != null &&
		                          activeNetwork.isConnectedOrConnecting();
		    if(!isConnected) {
		        buttonConsumables.setEnabled(false);
		        buttonPlayer.setEnabled(false);
		        Toast.makeText(this, "You need internet connection for search prices.", Toast.LENGTH_LONG).show();
		    }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(com.lannetix.R.menu.main, menu);
		return true;
	}

	@Override
	public void onClick(View v) 
	{
		Intent intent = null;
		switch(v.getId())
		{
			case R.id.playerButton:
				intent = new Intent(this, SearchPlayersActivity.class);
				break;
			
			case R.id.consumablesButton:
				intent = new Intent(this, SearchConsumiblesActivity.class);
				break;
				
			case R.id.calculatorButton:
				intent = new Intent(this, CalculatorActivity.class);
				break;
		}
		
		// intent stays null for any id the switch does not handle, and then nothing is started.
		if(intent!=null)
		{
			startActivity(intent);
		}
			
	}
	

}
