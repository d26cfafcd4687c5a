/*
 * Shows BusProposalActivity's proposals list, with each row giving a proposal's title and update
 * time. ProposalLoadCallback refills that list and then notifies this adapter.
 */
package com.syvezo.bus.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.bus.model.BusProposal;

import java.text.DateFormat;
import java.util.Locale;

/**
 * Proposal list adapter.
 */
class ProposalListAdapter extends BaseAdapter {
	final BusProposalActivity activity;

	ProposalListAdapter(final BusProposalActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.proposals.size();
	}

	@Override
	public Object getItem(final int position) {
		// Returns the position itself rather than the proposal; callers read the proposal from
		// activity.proposals.
		return position;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ProposalViewHolder viewHolder;

		// reuse views
		if (convertView != null) {
			viewHolder = (ProposalViewHolder) convertView.getTag();
		} else {
			// Only a new row is inflated, with its views looked up once and cached in its tag.
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.bus_proposal_list_item, null);
			viewHolder = new ProposalViewHolder();
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.bus_proposal_title);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.bus_proposal_time);
			convertView.setTag(viewHolder);
		}

		final BusProposal proposal = activity.proposals.get(position);
		viewHolder.titleView.setText(proposal.getTitle());
		// A medium date-and-time format for the China locale is built for every bound row.
		final DateFormat format = DateFormat.getDateTimeInstance(
				DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.CHINA);
		final String text = format.format(proposal.getUpdateTime());
		viewHolder.timeView.setText(text);

		return convertView;
	}

	/**
	 * Caches the title and time views of one row.
	 */
	class ProposalViewHolder {
		TextView titleView;
		TextView timeView;
	}
}
