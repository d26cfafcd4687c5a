// Stand-in for the Baidu location SDK's LocationClient: reports the fix the app's string resource baidu_location gives ("lat,lng").
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	// The configured fix, or null when unset.
	public BDLocation getLastKnownLocation() {
		int id = context.getResources().getIdentifier("baidu_location", "string",
				context.getPackageName());
		if (id == 0) {
			return null;
		}
		String[] latLng = context.getString(id).split(",");
		BDLocation location = new BDLocation();
		location.setLatitude(Double.parseDouble(latLng[0].trim()));
		location.setLongitude(Double.parseDouble(latLng[1].trim()));
		return location;
	}

	// Delivers the configured fix on the main looper; nothing when stopped or unset.
	public void requestLocation() {
		BDLocation location = getLastKnownLocation();
		if (!started || location == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new LocationDelivery(this, location));
	}
}

class LocationDelivery implements Runnable {
	final LocationClient client;
	private final BDLocation location;

	LocationDelivery(LocationClient client, BDLocation location) {
		this.client = client;
		this.location = location;
	}

	@Override
	public void run() {
		for (BDLocationListener listener : client.listeners) {
			listener.onReceiveLocation(location);
		}
	}
}
