package com.syvezo.common.net.http.model;

public class TokenResponse {
	private String token;
	/**
	 * A Long, so an absent expiry parses as null rather than 0.
	 */
	private Long expires;

	public String getToken() {
		return token;
	}

	/** Seconds the token stays valid. */
	public Long getExpires() {
		return expires;
	}
}
