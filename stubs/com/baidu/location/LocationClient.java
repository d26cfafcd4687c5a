// Stand-in for the Baidu location SDK's LocationClient: reports the location of stubs/com/baidu/baidu.json.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.StandInData;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	/**
	 * The context is ignored here; the SDK uses it to reach its location service.
	 */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
	}

	// The configured fix.
	public BDLocation getLastKnownLocation() {
		// Rereads baidu.json on every call; the SDK returns its cached last fix.
		JsonObject fix = StandInData.read().getAsJsonObject("location");
		BDLocation location = new BDLocation();
		location.setLatitude(fix.get("lat").getAsDouble());
		location.setLongitude(fix.get("lng").getAsDouble());
		return location;
	}

	// Delivers the configured fix on the main looper; nothing before start.
	public void requestLocation() {
		if (started) {
			new Handler(Looper.getMainLooper()).post(new LocationDelivery(this, getLastKnownLocation()));
		}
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
