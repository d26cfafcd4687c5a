package com.syvezo.bus.activity;

import com.syvezo.bus.model.BusPosition;
import com.syvezo.common.utils.ResultCallback;

import java.util.List;

/**
 * Shows each answer about the followed buses; a failed ask is simply repeated by the manager.
 */
class BusPositionCallback implements ResultCallback {
	final BusDetailFragment fragment;

	BusPositionCallback(BusDetailFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int code, Object result) {
		// The result is a List of BusPosition.
		fragment.showBuses((List<BusPosition>) result);
	}

	/**
	 * Failures are not shown; the list keeps the last buses until the next answer.
	 */
	@Override
	public void onFailure(int code, String message) {
	}
}
