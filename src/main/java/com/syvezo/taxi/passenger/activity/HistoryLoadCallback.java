/*
 * Handles one page of ride history: rides are appended, then the loading flag and footer are
 * cleared and the list redrawn, letting HistoryScrollListener ask for the next page.
 */
package com.syvezo.taxi.passenger.activity;

import com.google.gson.reflect.TypeToken;
import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.taxi.protocol.transaction.TaxiTransactionInfo;

import java.util.List;

/** Appends a page of rides; a short page is the last. */
class HistoryLoadCallback extends JsonResponseHandler {
	final TaxiHistoryActivity activity;

	HistoryLoadCallback(TaxiHistoryActivity activity) {
		super(TypeToken.getParameterized(List.class, TaxiTransactionInfo.class).getType());
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object result) {
		List<TaxiTransactionInfo> page = (List<TaxiTransactionInfo>) result;
		activity.transactions.addAll(page);
		// A full page may have more behind it; a shorter one, even an empty one, ends paging.
		activity.hasMore = page.size() >= TaxiHistoryActivity.PAGE_SIZE;
		done();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtils.showToast(content);
		// A failed load stops further paging instead of retrying on every scroll.
		activity.hasMore = false;
		done();
	}

	private void done() {
		activity.loading = false;
		activity.historyList.removeFooterView(activity.loadingFooter);
		activity.adapter.notifyDataSetChanged();
	}
}
