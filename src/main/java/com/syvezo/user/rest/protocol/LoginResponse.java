/*
 * Login answer: the user's profile and, as a separate field, the access key.
 */
package com.syvezo.user.rest.protocol;

import com.syvezo.user.model.UserInfo;

public class LoginResponse {
	public UserInfo user;
	public String accessKey;
}
