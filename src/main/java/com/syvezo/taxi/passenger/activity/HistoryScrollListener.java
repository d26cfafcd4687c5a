package com.syvezo.taxi.passenger.activity;

import android.widget.AbsListView;

import java.util.Date;

/** Loads the first page at start and the next one, older than the last ride shown, at the list's end. */
class HistoryScrollListener implements AbsListView.OnScrollListener {
	final TaxiHistoryActivity activity;

	HistoryScrollListener(TaxiHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// This also fires at start, when the empty list already counts as scrolled to its end (0 +
		// 0 >= 0).
		if (!activity.loading && activity.hasMore && firstVisibleItem + visibleItemCount >= totalItemCount) {
			int size = activity.transactions.size();
			// The last ride's appointment time marks where the next page starts; null asks for the
			// newest page.
			activity.loadHistory(size == 0 ? null : new Date(activity.transactions.get(size - 1).getApptime()));
		}
	}
}
