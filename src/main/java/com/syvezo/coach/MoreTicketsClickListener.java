/*
 * A tap on its view asks the ticket activity for the next page through loadNextPage.
 */
package com.syvezo.coach;

import android.view.View;

class MoreTicketsClickListener implements View.OnClickListener {
	final CoachTicketActivity activity;

	MoreTicketsClickListener(CoachTicketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadNextPage();
	}
}
