/*
 * Debounces the search. Each edit cancels any pending message 1 on the activity's handler and
 * queues a new one 600 ms later, so only the last edit of a burst searches.
 */
package com.syvezo.bus.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches again a moment after the keyword last changed.
 */
class SearchTextWatcher implements TextWatcher {
	final BusLineSearchActivity activity;

	SearchTextWatcher(BusLineSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// E.g. three keystrokes 200 ms apart give one search, 600 ms after the third.
		activity.handler.removeMessages(1);
		activity.handler.sendEmptyMessageDelayed(1, 600);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
