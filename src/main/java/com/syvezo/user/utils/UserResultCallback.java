package com.syvezo.user.utils;

import com.syvezo.common.net.http.ResultHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

/**
 * Relays a user-server answer to its ResultCallback; subclasses first apply it to the current user.
 */
abstract class UserResultCallback extends ResultHandler {
	/**
	 * Subclasses change the owner's current user or prefs, then call super.onSuccess to relay.
	 */
	final UserUtils owner;

	UserResultCallback(UserUtils owner, Type dataType, ResultCallback callback) {
		super(dataType, callback);
		this.owner = owner;
	}
}
