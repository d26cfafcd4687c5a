package com.syvezo.coach;

/** A coach departure between two stations on a date. */
public class CoachTicket {
	/**
	 * Fields are filled by parsing and read directly by TicketListAdapter.
	 */
	String time;
	String from;
	String to;
	String price;
	int seats;
}
