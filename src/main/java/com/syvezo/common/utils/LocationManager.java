/*
 * Starts the Baidu location client on first use and keeps its latest fix; LocationRelay writes
 * each new fix into lastLocation and passes it to every registered listener.
 */
package com.syvezo.common.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.syvezo.common.WaybookApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The device location, from the Baidu location client; listeners get each new fix.
 */
public class LocationManager {
	private static LocationManager instance;

	private final LocationClient client;

	BDLocation lastLocation;

	final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	private LocationManager() {
		client = new LocationClient(WaybookApp.getInstance());
		client.registerLocationListener(new LocationRelay(this));
		client.start();
		// Seeds the last location from the client's cache so getLastLocation has a value before
		// the first callback; it may still be null, which AppConfig.locate treats as a failure.
		lastLocation = client.getLastKnownLocation();
	}

	public static LocationManager getInstance() {
		if (instance == null) {
			instance = new LocationManager();
		}
		return instance;
	}

	public BDLocation getLastLocation() {
		return lastLocation;
	}

	/** Adds the listener and asks for a new fix. */
	public void registerListener(BDLocationListener listener) {
		listeners.add(listener);
		client.requestLocation();
	}

	public void unregisterListener(BDLocationListener listener) {
		listeners.remove(listener);
	}
}
