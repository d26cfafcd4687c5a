/*
 * Applies a route menu choice either to the current location, when mode is 2, or to the poiList
 * entry at mode minus offset. Choice 2 stores it as the home POI, 3 as the company POI and 4 does
 * nothing. Any other choice goes to setMyLocationAs or setPoiAs.
 */
package com.syvezo.bus.activity;

import android.content.DialogInterface;

import com.syvezo.common.model.PoiInfo;

class RouteMenuClickListener implements DialogInterface.OnClickListener {
	final BusRouteFragment fragment;
	private final int offset;
	private final int mode;

	RouteMenuClickListener(final BusRouteFragment fragment, final int mode, final int offset) {
		super();
		this.fragment = fragment;
		this.mode = mode;
		this.offset = offset;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		PoiInfo poi;
		// mode 2 is the "my location" entry, others index into the poi list
		if (mode == 2) {
			// In mode 2, every choice is ignored while no location is available.
			if (fragment.isLocationAvailable()) {
				switch (which) {
				case 4:
					break;
				case 2:
					fragment.favoritePoiManager.setHomePoi(new PoiInfo("我的家", fragment.locationManager.getLastLocation()));
					break;
				case 3:
					fragment.favoritePoiManager.setCompanyPoi(new PoiInfo("我的公司", fragment.locationManager.getLastLocation()));
					break;
				default:
					fragment.setMyLocationAs(which);
					break;
				}
			}
		} else {
			// Example: mode 5 with offset 3 picks poiList entry 2. Every choice, including 4, adds
			// the POI to history.
			poi = fragment.poiList.get(mode - offset);
			fragment.historyManager.addHistory(poi);

			switch (which) {
			case 4:
				break;
			case 2:
				// Renames the list entry itself before storing it, so the same object in poiList
				// carries the new name.
				poi.setName("我的家");
				fragment.favoritePoiManager.setHomePoi(poi);
				break;
			case 3:
				poi.setName("我的公司");
				fragment.favoritePoiManager.setCompanyPoi(poi);
				break;
			default:
				fragment.setPoiAs(poi, which);
				break;
			}
			// Refreshes the fragment's views only on the POI path, after any change above.
			fragment.updateViews();
		}
	}
}
