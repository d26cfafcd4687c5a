package com.syvezo.activity;

/** A tile of the home grid: the service it opens, its label, icon and colour, and its span. */
public class ServiceEntry {
	/**
	 * Matched by ItemClickListener to pick the screen; span 1 is one tile row high.
	 */
	final String id;
	final int labelRes;
	final int iconRes;
	final int colorRes;
	final int span;

	public ServiceEntry(String id, int labelRes, int iconRes, int colorRes, int span) {
		this.id = id;
		this.labelRes = labelRes;
		this.iconRes = iconRes;
		this.colorRes = colorRes;
		this.span = span;
	}
}
