package com.syvezo.bicycle.model;

import java.util.List;

/**
 * One page of a keyword search: its rows and the total number of matches.
 */
public class BicycleSearch {
	private List<BicycleStation> rows;
	/**
	 * The count of all matches, not only of the rows on this page.
	 */
	private int total;

	public List<BicycleStation> getRows() {
		return rows;
	}

	public int getTotal() {
		return total;
	}
}
