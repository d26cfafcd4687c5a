/*
 * Shows the app's name followed by its version name, taken from the package manager.
 */
package com.syvezo.common.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import insigma.waybook.R;

/** The app's name and version. */
public class AboutUsActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		// If the lookup fails, the empty default leaves only the name and a trailing space.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// no version to show
		}
		((TextView) findViewById(R.id.about_version)).setText(getString(R.string.app_name) + " " + version);
	}

	/**
	 * Closes the screen.
	 */
	public void back(View view) {
		finish();
	}
}
