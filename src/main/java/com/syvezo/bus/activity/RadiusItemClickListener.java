package com.syvezo.bus.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener, changes the search radius and reloads the nearby stations.
 */
class RadiusItemClickListener implements AdapterView.OnItemClickListener {
	final NearbyStationMapActivity activity;
	private final int[] radiusOptions;

	RadiusItemClickListener(final NearbyStationMapActivity activity,
			final int[] radiusOptions) {
		super();
		this.activity = activity;
		this.radiusOptions = radiusOptions;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// position indexes radiusOptions, which must match the seekbar entries one-to-one.
		activity.selectedRadius = radiusOptions[position];
		// The overlay is removed now and added back by the query callback once the answer arrives.
		activity.mapView.getOverlays().remove(activity.stationOverlay);
		if (activity.locationHelper.getLastLocation() != null) {
			// start search
			activity.stationOverlay.searchStations(activity.locationData.longitude,
					activity.locationData.latitude, true);
		}
	}
}
