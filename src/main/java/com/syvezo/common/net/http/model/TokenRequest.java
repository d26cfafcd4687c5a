/*
 * Holds an app id, a timestamp and a signature for a token request; it has no getters.
 */
package com.syvezo.common.net.http.model;

public class TokenRequest {
	String appId;
	long timestamp;
	String sign;

	public TokenRequest(String appId, long timestamp, String sign) {
		this.appId = appId;
		this.timestamp = timestamp;
		this.sign = sign;
	}
}
