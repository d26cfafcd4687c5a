/*
 * Reads activity.tickets afresh on every call and keeps no copy, so the rows always follow that
 * list. Rows are recycled. A single listener, the adapter itself, serves every from-station field
 * and takes the station from the text that was tapped, not from a position.
 */
package com.syvezo.coach;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** A row per ticket; tapping its from-station shows the station on the map. */
class TicketListAdapter extends BaseAdapter implements View.OnClickListener {
	final CoachTicketActivity activity;

	TicketListAdapter(CoachTicketActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.tickets.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused, and a layout is inflated only when there is none to reuse.
		if (view == null) {
			view = View.inflate(activity, R.layout.coach_ticket_item, null);
		}
		CoachTicket ticket = activity.tickets.get(position);
		((TextView) view.findViewById(R.id.ticket_time)).setText(ticket.time);
		TextView from = (TextView) view.findViewById(R.id.ticket_from);
		from.setText(ticket.from);
		// Every row gets the same listener, since onClick needs only the tapped view's text.
		from.setOnClickListener(this);
		((TextView) view.findViewById(R.id.ticket_info)).setText(
				activity.getString(R.string.coach_ticket_info, ticket.to, ticket.price, ticket.seats));
		return view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CoachStationMapActivity.class);
		// The map screen gets the name exactly as it is shown in the row.
		intent.putExtra("station_name", ((TextView) v).getText().toString());
		activity.startActivity(intent);
	}
}
