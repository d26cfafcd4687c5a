package com.syvezo.bus.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Runs the search screen's delayed search (message 1): the lines matching the typed keyword, or
 * the known lines while there is none.
 */
class SearchHandler extends Handler {
	final BusLineSearchActivity activity;

	SearchHandler(BusLineSearchActivity activity) {
		this.activity = activity;
		// the screen opens on the known lines
		sendEmptyMessage(1);
	}

	@Override
	public void handleMessage(Message msg) {
		// The keyword is read when the message runs, not when it was queued, so only the latest
		// text is searched.
		String keyword = activity.searchEdit.getText().toString().trim();
		// A blank keyword, spaces included, shows the known lines with no server query.
		if (keyword.length() == 0) {
			activity.lines.clear();
			activity.lines.addAll(activity.busManager.getKnownLines());
			activity.resultAdapter.notifyDataSetChanged();
		} else {
			// The bar is hidden again by SearchResultCallback on either outcome.
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.searchLines(keyword);
		}
	}
}
