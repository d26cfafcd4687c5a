/*
 * Login request body: user name, password and client tag, all fixed by the constructor.
 */
package com.syvezo.user.rest.protocol;

public class LoginRequest {
	String userName;
	String password;
	String clientTag;

	public LoginRequest(String userName, String password, String clientTag) {
		this.userName = userName;
		this.password = password;
		this.clientTag = clientTag;
	}
}
