/*
 * Searches for any place within RADIUS metres of the point passed in, lists the names found
 * through NearbyPoiListener and returns the tapped one with RESULT_OK.
 */
package com.syvezo.taxi.passenger.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.utils.GeoCoder;

/** Lists the places near latE6 / lngE6; the one picked goes back as "name". */
public class TaxiPoiInputActivity extends ListActivity {
	/**
	 * Metres, so places up to 2 km away are listed.
	 */
	private static final int RADIUS = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GeoCoder geoCoder = GeoCoder.getInstance();
		geoCoder.setPoiSearchListener(new NearbyPoiListener(this));
		// latE6 and lngE6 are degrees times a million, e.g. 30250000 for 30.25°; a missing extra
		// becomes 0.
		geoCoder.poiSearchNearBy(null, new GeoPoint(getIntent().getIntExtra("latE6", 0),
				getIntent().getIntExtra("lngE6", 0)), RADIUS);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		setResult(RESULT_OK, new Intent().putExtra("name", (String) l.getItemAtPosition(position)));
		finish();
	}
}
