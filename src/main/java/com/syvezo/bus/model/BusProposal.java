package com.syvezo.bus.model;

import java.io.Serializable;

/**
 * A user's proposal to the bus company.
 */
public class BusProposal implements Serializable {
	/**
	 * The key for asking for the proposal's replies.
	 */
	private String id;
	private String title;
	private String content;
	/** Milliseconds since 1970. */
	private long updateTime;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public long getUpdateTime() {
		return updateTime;
	}
}
