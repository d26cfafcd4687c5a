/*
 * Ends a proposal list refresh. On success the activity's proposals are replaced by the result and
 * the adapter is notified, with a toast when the list comes back empty. On failure the message is
 * shown. Both paths stop the refresh indicator.
 */
package com.syvezo.bus.activity;

import com.syvezo.bus.model.BusProposal;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import java.util.List;

/**
 * Proposal load callback.
 */
class ProposalLoadCallback implements ResultCallback {
	final BusProposalActivity activity;

	ProposalLoadCallback(final BusProposalActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(final int resultCode, final Object result) {
		activity.refreshListView.onRefreshComplete();

		@SuppressWarnings("unchecked")
		final List<BusProposal> proposals = (List<BusProposal>) result;
		// Refills the same list instance that ProposalListAdapter reads instead of swapping in the
		// result list.
		activity.proposals.clear();
		activity.proposals.addAll(proposals);
		activity.adapter.notifyDataSetChanged();

		if (activity.proposals.size() <= 0) {
			ToastUtils.showToast("暂时无建议信息");
		}
	}

	@Override
	public void onFailure(final int errorCode, final String message) {
		ToastUtils.showToast(message);
		activity.refreshListView.onRefreshComplete();
	}
}
