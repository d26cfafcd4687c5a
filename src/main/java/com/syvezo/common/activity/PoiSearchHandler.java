package com.syvezo.common.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs the place search when typing has paused (message 1). */
class PoiSearchHandler extends Handler {
	final PoiSearchActivity activity;

	PoiSearchHandler(PoiSearchActivity activity) {
		// Bound to the main looper, so search runs on the UI thread whatever thread builds this
		// handler.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.search();
		}
	}
}
