package com.syvezo.common.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.util.ArrayList;

/** Keeps each fix as the last location and hands it on to the manager's listeners. */
class LocationRelay implements BDLocationListener {
	final LocationManager manager;

	LocationRelay(LocationManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Stored before the listeners run, so getLastLocation already returns it inside their
		// callbacks.
		manager.lastLocation = location;
		// A copy is walked so that a listener may unregister itself during the call without a
		// ConcurrentModificationException.
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(manager.listeners)) {
			listener.onReceiveLocation(location);
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(manager.listeners)) {
			listener.onReceivePoi(location);
		}
	}
}
