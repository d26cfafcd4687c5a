/*
 * Loads the proposals through the bus manager with a ProposalLoadCallback, and one
 * ProposalListListener handles both pull-to-reload and taps. A tap shows a progress dialog and
 * asks for that proposal's replies. ProposalReplyCallback is handed an intent that already carries
 * the proposal. The fields are package-visible so those helpers can reach the list, adapter and
 * dialog.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvezo.bus.R;
import com.syvezo.bus.model.BusProposal;
import com.syvezo.bus.service.BusManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's proposals, reloaded by pulling the list. A tap shows one with its replies; a new one
 * comes back from the editor.
 */
public class BusProposalActivity extends Activity {
	PullToRefreshListView refreshListView;
	/**
	 * onActivityResult puts a newly written proposal at index 0.
	 */
	List<BusProposal> proposals = new ArrayList<BusProposal>();
	ProposalListAdapter adapter;
	ProgressDialog progressDialog;
	private BusManager busManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_proposal);
		busManager = BusManager.getInstance();
		refreshListView = (PullToRefreshListView) findViewById(R.id.bus_proposal_list);
		adapter = new ProposalListAdapter(this);
		refreshListView.setAdapter(adapter);
		ProposalListListener listener = new ProposalListListener(this);
		refreshListView.setOnRefreshListener(listener);
		refreshListView.setOnItemClickListener(listener);
		loadProposals();
	}

	void loadProposals() {
		busManager.queryProposals(new ProposalLoadCallback(this));
	}

	void showProposal(BusProposal proposal) {
		// Both flags are false, so the user cannot cancel the dialog; it is kept in a field so the
		// reply callback can reach it.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.bus_progress_loading),
				false, false);
		Intent intent = new Intent(this, BusProposalEditActivity.class).putExtra("proposal", proposal);
		busManager.queryProposalReplies(proposal.getId(), new ProposalReplyCallback(this, intent));
	}

	public void newProposal(View view) {
		// onActivityResult does not check this request code 1, only RESULT_OK, and then reads the
		// "proposal" extra from data.
		startActivityForResult(new Intent(this, BusProposalEditActivity.class), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// The new proposal goes on top, and the adapter is told its data changed so the list
			// redraws.
			proposals.add(0, (BusProposal) data.getSerializableExtra("proposal"));
			adapter.notifyDataSetChanged();
		}
	}

	public void back(View view) {
		onBackPressed();
	}
}
