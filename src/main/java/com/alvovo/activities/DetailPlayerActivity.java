/*
 * Shows one player's detail screen built from string extras in the launching Intent: a title with
 * name and rating, six attribute scores, three platform prices, and three images. The images are
 * fetched by URL in the background. Every key read here matches a key that SearchPlayersActivity's
 * onItemClick puts, so the two sides must change together. Each DownloadImageTask is bound to one
 * ImageView: it downloads and decodes off the UI thread, then fills its view on the UI thread.
 */
package com.alvovo.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvovo.AdHelper;
import com.dg.alvovo.R;

import java.io.InputStream;

public class DetailPlayerActivity extends ActionBarActivity
{
	private TextView detailPlayerLabel;
	private ImageView headImage;
	private ImageView nationImage;
	private ImageView clubImage;
	private TextView pacLabel;
	private TextView shoLabel;
	private TextView driLabel;
	private TextView pasLabel;
	private TextView heaLabel;
	private TextView defLabel;
	private TextView pcPriceLabel;
	private TextView ps3PriceLabel;
	private TextView xboxPriceLabel;
	private final static String LOG_TAG = "Fifa14Prices";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_player_layout);
		AdHelper.show(this);
		
		ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        
        // Lookups must come after setContentView, because findViewById searches the layout set
        // there.
        headImage = (ImageView)findViewById(R.id.headImage);
        clubImage = (ImageView)findViewById(R.id.clubImage);
        nationImage = (ImageView)findViewById(R.id.nationImage);
        pacLabel = (TextView)findViewById(R.id.pacLabel);
        shoLabel = (TextView)findViewById(R.id.shoLabel);
        defLabel = (TextView)findViewById(R.id.defLabel);
        heaLabel = (TextView)findViewById(R.id.heaLabel);
        pasLabel = (TextView)findViewById(R.id.pasLabel);
        driLabel = (TextView)findViewById(R.id.driLabel);
        detailPlayerLabel = (TextView)findViewById(R.id.detailPlayerLabel);
        pcPriceLabel = (TextView)findViewById(R.id.pcPriceLabel);
        ps3PriceLabel = (TextView)findViewById(R.id.ps3PriceLabel);
        xboxPriceLabel = (TextView)findViewById(R.id.xboxPriceLabel);
        
        
        // The title is name, three spaces, then rating in parentheses, e.g. name "A B" with rating
        // "85" gives "A B   (85)". A missing extra is concatenated as the text "null".
        detailPlayerLabel.setText(getIntent().getStringExtra("name")+ "   (" +
				getIntent().getStringExtra("rating") +")");
        
        // Each label is the raw extra plus a fixed suffix, e.g. pac "90" shows "90 PAC".
        pacLabel.setText(getIntent().getStringExtra("pac")+ " PAC");
        shoLabel.setText(getIntent().getStringExtra("sho") + " SHO");
        pasLabel.setText(getIntent().getStringExtra("pas") + " PAS");
        driLabel.setText(getIntent().getStringExtra("dri") + " DRI");
        defLabel.setText(getIntent().getStringExtra("def") + " DEF");
        heaLabel.setText(getIntent().getStringExtra("hea") + " HEA");
    
        // Prices are shown exactly as received; the sender has already turned a "null" price into
        // "---".
        pcPriceLabel.setText(getIntent().getStringExtra("price_pc"));
        ps3PriceLabel.setText(getIntent().getStringExtra("price_ps3"));
        xboxPriceLabel.setText(getIntent().getStringExtra("price_xbox"));
        
        
        // There is one task per view and URL, so a failed download leaves the other two images
        // unaffected.
        new DownloadImageTask(headImage).execute(getIntent().getStringExtra("imageUrl"));
        new DownloadImageTask(clubImage).execute(getIntent().getStringExtra("clubImageUrl"));
        new DownloadImageTask(nationImage).execute(getIntent().getStringExtra("nationImageUrl"));
        
        
	}
	
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	       
		 	getMenuInflater().inflate(com.lannetix.R.menu.main, menu);
	        return true;
	 }

	 /**
	  * An AsyncTask instance can run only once, so a new task is created for every view and every
	  * URL.
	  */
	 private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	     ImageView bmImage;

	     public DownloadImageTask(ImageView bmImage) {
	         this.bmImage = bmImage;
	     }

	     /**
	      * Only urls[0] is used. Any exception, including a malformed or null URL, is logged and
	      * yields null, and decodeStream returns null for data it cannot decode.
	      */
	     protected Bitmap doInBackground(String... urls) {
	         String urldisplay = urls[0];
	         Bitmap bitmap = null;
	         try {
	             InputStream in = new java.net.URL(urldisplay).openStream();
	             bitmap = BitmapFactory.decodeStream(in);
	             in.close();
	         } catch (Exception e) {
	             Log.e(LOG_TAG, "Error loading image");
	             e.printStackTrace();
	         }
	         return bitmap;
	     }

	     /**
	      * The view is made visible and filled only when a bitmap was decoded; otherwise it keeps
	      * its layout state.
	      */
	     protected void onPostExecute(Bitmap result) {
	    	 if(result!=null)
	    	 {
	    		 bmImage.setVisibility(View.VISIBLE);
	    		 bmImage.setImageBitmap(result);
	    	 }
	     }
	  }
	 
	

}
