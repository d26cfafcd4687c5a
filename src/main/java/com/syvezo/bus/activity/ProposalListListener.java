package com.syvezo.bus.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull reloads the proposals; a tap shows the proposal.
 */
class ProposalListListener implements PullToRefreshBase.OnRefreshListener<ListView>,
		AdapterView.OnItemClickListener {
	final BusProposalActivity activity;

	ProposalListListener(BusProposalActivity activity) {
		this.activity = activity;
	}

	/**
	 * A pull does the same load as the first one; there is no paging here.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadProposals();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the adapter's items are the proposals' indexes; the list's header is counted in position
		activity.showProposal(activity.proposals.get((Integer) parent.getItemAtPosition(position)));
	}
}
