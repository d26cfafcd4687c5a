/*
 * Relative paths on the user server. Each %s marks where one value goes: USER_DETAIL for id u1
 * would read user/u1, and USER_GET_PORTRAIT_PHOTO takes the portrait value.
 */
package com.syvezo.user.utils;

/** Paths of the user server, relative to its REST root. */
class Path {
	static final String USER_LOGIN = "user/login";
	static final String USER_REGISTER = "user/register";
	static final String USER_VERIFY_CODE = "user/verifycode";
	static final String USER_VERIFY_REGISTER = "user/verifyregister";
	static final String USER_BASE = "user";
	static final String USER_DETAIL = "user/%s";
	static final String USER_QUERY = "user/account/%s";
	static final String USER_UPLOAD_PORTRAIT_PHOTO = "user/%s/portrait";
	static final String USER_GET_PORTRAIT_PHOTO = "portrait/%s";
	static final String USER_BIND_CELLPHONE = "user/cellphone";
}
