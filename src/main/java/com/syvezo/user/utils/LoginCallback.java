/*
 * Handles the JSON reply to a login request. On success it records the returned user through the
 * owning UserUtils, installs the response's access key as the REST session id, and reports with
 * code 0. On failure it passes on the response body with code -1.
 */
package com.syvezo.user.utils;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.rest.UserRestClient;
import com.syvezo.user.rest.protocol.LoginResponse;

import java.lang.reflect.Type;

class LoginCallback extends JsonResponseHandler {
	final UserUtils owner;
	
    private final String password;
    private final ResultCallback callback;

    LoginCallback(UserUtils owner, Type dataType,
            String password, ResultCallback callback) {
        super(dataType);
    	this.owner = owner;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        LoginResponse result = (LoginResponse) data;
        // This must run before the callback, which reads owner.currentUser; the typed password is
        // kept here because the response does not carry it.
        owner.setLoggedInUser(result.user, password);
        UserRestClient.setSessionId(result.accessKey);
        callback.onSuccess(0, owner.currentUser);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        callback.onFailure(-1, content);
    }
}
