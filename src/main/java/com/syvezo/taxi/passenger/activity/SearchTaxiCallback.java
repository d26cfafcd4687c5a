/*
 * Handles the answer to a nearby taxi search: it closes the progress dialog, hands all drivers to
 * the map overlay and refreshes the map, then passes only the drivers not carrying a passenger to
 * the nearby hint.
 */
package com.syvezo.taxi.passenger.activity;

import android.app.ProgressDialog;

import com.google.gson.reflect.TypeToken;
import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.taxi.R;
import com.syvezo.taxi.protocol.driver.DriverSearchResult;

import java.util.ArrayList;
import java.util.List;

/** Puts the drivers found on the map and counts the empty ones in the nearby hint. */
class SearchTaxiCallback extends JsonResponseHandler {
	final TaxiActivity activity;
	private final ProgressDialog dialog;

	SearchTaxiCallback(TaxiActivity activity, ProgressDialog dialog) {
		super(TypeToken.getParameterized(List.class, DriverSearchResult.class).getType());
		this.activity = activity;
		this.dialog = dialog;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object result) {
		dialog.dismiss();
		List<DriverSearchResult> drivers = (List<DriverSearchResult>) result;
		activity.driverOverlay.setDrivers(drivers);
		// Redraws the map so the new driver markers show now.
		activity.mapView.refresh();
		List<DriverSearchResult> empty = new ArrayList<DriverSearchResult>();
		for (DriverSearchResult driver : drivers) {
			// A driver in carry state is left out of the hint yet still drawn on the map.
			if (!driver.isCarryState()) {
				empty.add(driver);
			}
		}
		activity.updateNearbyHint(empty);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		dialog.dismiss();
		ToastUtils.showToast(R.string.toast_taxi_search_fail);
	}
}
