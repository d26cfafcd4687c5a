package com.syvezo.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.location.BDLocation;
import com.syvezo.bus.R;
import com.syvezo.common.utils.LocationManager;
import com.syvezo.common.utils.ToastUtils;

/**
 * The bus home: tab buttons over their pages. The line tab opens the line search and the nearby
 * stations; the route tab holds BusRouteFragment, the more tab BusMoreFragment. A new tab adds its button and page to the layout and to the two arrays.
 */
public class BusHomeActivity extends FragmentActivity {
	/** Tab buttons and their pages, in the same order. */
	private final int[] tabIds = { R.id.bus_tab_line, R.id.bus_tab_route, R.id.bus_tab_more };
	private final int[] pageIds = { R.id.bus_line_page, R.id.bus_route_page, R.id.bus_more_page };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_home);
		// On re-creation the fragment manager restores both fragments, so adding them again would
		// show each twice.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.bus_more_page, new BusMoreFragment())
					.add(R.id.bus_route_page, new BusRouteFragment()).commit();
		}
		// The line tab is shown first every time, also after re-creation.
		showTab(0);
	}

	public void selectTab(View view) {
		for (int i = 0; i < tabIds.length; i++) {
			// A view that is not a tab button changes nothing.
			if (tabIds[i] == view.getId()) {
				showTab(i);
			}
		}
	}

	void showTab(int index) {
		for (int i = 0; i < tabIds.length; i++) {
			// tabIds and pageIds must have the same length and order: button i shows page i.
			findViewById(tabIds[i]).setSelected(i == index);
			findViewById(pageIds[i]).setVisibility(i == index ? View.VISIBLE : View.GONE);
		}
	}

	public void toLineSearch(View view) {
		startActivity(new Intent(this, BusLineSearchActivity.class));
	}

	/** The stations near the device. */
	public void toNearby(View view) {
		BDLocation location = LocationManager.getInstance().getLastLocation();
		// Without a known location there is no point to search around, so nothing opens.
		if (location == null) {
			ToastUtils.showToast(R.string.toast_location_failed);
		} else {
			startActivity(new Intent(this, BusNearbyStationActivity.class).putExtra("lat", location.getLatitude())
					.putExtra("lng", location.getLongitude()));
		}
	}

	public void toNearbyMap(View view) {
		startActivity(new Intent(this, NearbyStationMapActivity.class));
	}

	public void back(View view) {
		onBackPressed();
	}
}
