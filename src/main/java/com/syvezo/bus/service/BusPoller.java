package com.syvezo.bus.service;

import com.syvezo.common.utils.ResultCallback;

/**
 * One registration's following of the current line's buses: asks for them now, and again after
 * each answer at the alarm settings' refresh rate, until the manager drops it.
 */
class BusPoller implements Runnable, ResultCallback {
	/** Milliseconds between asks for the frequencies high, median and low. */
	private static final int[] PERIODS = { 5000, 15000, 30000 };

	final BusManager manager;

	BusPoller(BusManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// A poller the manager has replaced, or one with no current line, stops here, so a stale
		// post of this runnable asks nothing.
		if (manager.poller == this && manager.getCurrentLine() != null) {
			manager.followBuses(this);
		}
	}

	@Override
	public void onSuccess(int code, Object result) {
		// Answers reaching a dropped poller are ignored and not rescheduled, which ends its chain
		// of asks.
		if (manager.poller == this) {
			if (manager.busCallback != null) {
				manager.busCallback.onSuccess(code, result);
			}
			askLater();
		}
	}

	@Override
	public void onFailure(int code, String message) {
		if (manager.poller == this) {
			askLater();
		}
	}

	private void askLater() {
		// The frequency indexes PERIODS, so it must be 0, 1 or 2; for example, 1 waits 15000 ms.
		manager.handler.postDelayed(this, PERIODS[AlarmSettings.getInstance().getFrequency()]);
	}
}
