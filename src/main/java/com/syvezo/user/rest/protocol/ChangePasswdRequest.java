/*
 * Request body that pairs a user id with its new password.
 */
package com.syvezo.user.rest.protocol;

public class ChangePasswdRequest {
	String id;
	String password;

	public ChangePasswdRequest(String id, String password) {
		this.id = id;
		this.password = password;
	}
}
