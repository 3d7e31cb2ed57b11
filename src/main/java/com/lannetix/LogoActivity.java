/*
 * Splash screen base: shows the logo layout, then after three seconds a timer thread starts the
 * activity the subclass names and finishes this one.
 */
package com.lannetix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public abstract class LogoActivity extends Activity {
	
	private long DELAY = 3000;
	private TimerTask task;
	private Timer timer;
	private Intent intent;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo_layout);
		intent = new Intent();

		task = new TimerTask() {
			public void run() {
				intent = new Intent().setClass(LogoActivity.this, target());
				startActivity(intent);
				finish();
			}
		};
		timer = new Timer();
		timer.schedule(task, DELAY);
	}
	
	@Override
	protected void onDestroy() {
		// Left before the delay, e.g. by back or a rotation: the target is not opened.
		timer.cancel();
		super.onDestroy();
	}
	
	/**
	 * Supplies the activity to open; it is called on the timer thread, not the main thread.
	 */
	protected abstract Class<? extends Activity> target();

	
}
