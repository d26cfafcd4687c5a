package com.syvezo.taxi.protocol.transaction;

/**
 * A ride: pickup (onaddr, onlat, onlng), destination, driver (tid), status udone (1 answered, 2 and
 * 3 cancelled, 4 picked up, 5 reported), rating and call time apptime (ms).
 */
public class TaxiTransactionInfo {
	private String transactionId;
	private String tid;
	private byte udone;
	private int urate;
	private String onaddr;
	private double onlat;
	private double onlng;
	/**
	 * Only the destination's address text is kept, no coordinates.
	 */
	private String offaddr;
	private long apptime;

	/**
	 * Builds a new call: only pickup and destination are set, so udone, urate and apptime go out
	 * as 0 and ids as null.
	 */
	public TaxiTransactionInfo(String onaddr, double onlat, double onlng, String offaddr) {
		this.onaddr = onaddr;
		this.onlat = onlat;
		this.onlng = onlng;
		this.offaddr = offaddr;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public String getTid() {
		return tid;
	}

	public byte getUdone() {
		return udone;
	}

	public int getUrate() {
		return urate;
	}

	public String getOnaddr() {
		return onaddr;
	}

	public double getOnlat() {
		return onlat;
	}

	public double getOnlng() {
		return onlng;
	}

	public long getApptime() {
		return apptime;
	}
}
