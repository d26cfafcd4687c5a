/*
 * Shows the "title" extra and a Baidu panorama at the point given by the "longitude" and
 * "latitude" extras.
 */
package com.syvezo.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbsapi.panoview.PanoramaView;
import com.syvezo.common.R;

/**
 * The street view of a place ("longitude", "latitude", "title").
 */
public class StreetViewActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_street_view);
		// The same title labels both the header and the panorama.
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.street_view_title)).setText(title);
		((PanoramaView) findViewById(R.id.street_view_webview)).setPanorama(
				getIntent().getDoubleExtra("longitude", 0), getIntent().getDoubleExtra("latitude", 0), title);
	}

	/**
	 * Leaves the screen just as the back key would.
	 */
	public void back(View view) {
		onBackPressed();
	}
}
