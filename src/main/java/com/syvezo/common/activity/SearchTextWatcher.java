/*
 * Debounces typing in the search box by rescheduling one delayed message on the activity's
 * handler, so the search runs only after input pauses.
 */
package com.syvezo.common.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final PoiSearchActivity activity;

	SearchTextWatcher(PoiSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// restart the delayed search (message 1) on every edit
		activity.handler.removeMessages(1);
		// For example, edits at 0 ms and 400 ms leave a single message, which is delivered at 1000
		// ms.
		activity.handler.sendEmptyMessageDelayed(
				1, 600);
	}
	
}
