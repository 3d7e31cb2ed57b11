/*
 * Supplies MenuActivity as the screen LogoActivity opens after the logo has been shown.
 */
package com.alvovo.activities;

import android.app.Activity;

import com.lannetix.LogoActivity;

/**
 * Launcher: shows the logo, then opens the menu.
 */
public class SplashActivity extends LogoActivity {

	@Override
	protected Class<? extends Activity> target() {
		return MenuActivity.class;
	}

}
