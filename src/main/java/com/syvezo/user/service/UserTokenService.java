/*
 * Bound and started service that keeps an API token fresh. A start command drops any scheduled
 * refresh and asks for the server time. TimestampCallback stores that time and calls requestToken,
 * which signs it with the app id and posts it. TokenCallback installs the token header on
 * UserRestClient and re-posts this Runnable shortly before expiry. Failures retry after two
 * seconds. run() re-enters at the timestamp step, and the shared handler is the only scheduler.
 */
package com.syvezo.user.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.google.gson.JsonObject;
import com.syvezo.auth.AuthUtil;
import com.syvezo.common.WaybookApp;
import com.syvezo.common.net.http.model.TokenRequest;
import com.syvezo.common.net.http.model.TokenResponse;
import com.syvezo.common.utils.AppConfig;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.user.rest.UserRestClient;

public class UserTokenService extends Service implements Runnable{
	private static final String TOKEN_KEY = "token";
	private static final String TIMESTAMP_KEY = "timestamp";
	private IBinder binder = new LocalBinder();
	/**
	 * Cleared when each token request starts and set again by TokenCallback on success, so it is
	 * false while a refresh is in flight.
	 */
	boolean tokenReady = false;
	private String appId;
	long serverTimestamp;
	/**
	 * Nulled in onDestroy; the callbacks check it before scheduling.
	 */
	Handler handler = new Handler();

	public class LocalBinder extends Binder {
		public UserTokenService getService() {
			return UserTokenService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Read once at creation and used in every signed token request.
		appId = ToastUtils.getMetaData(WaybookApp
				.getInstance(), "SYVEZO_APPID", "");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Drops a pending refresh so a repeated start does not leave two refresh chains running.
		handler.removeCallbacks(this);
		requestTimestamp();
		// START_STICKY asks the system to recreate the service after it is killed, which starts
		// the chain again.
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		// Pending runs are removed before the handler is cleared, so nothing queued can fire
		// afterwards.
		handler.removeCallbacks(this);
		handler = null;
		super.onDestroy();
	}
	
	public boolean isTokenReady() {
		return tokenReady;
	}

	public void requestTimestamp() {
		String url = UserRestClient.getAbsoluteUrl(
		AppConfig.getInstance().getServerUrl("user", 0), TIMESTAMP_KEY);
		UserRestClient.get(url, new TimestampCallback(this, JsonObject.class));
	}

	public void requestToken() {
		// Marks the token stale before the new request is sent.
		tokenReady = false;
		String url = UserRestClient.getAbsoluteUrl(
		AppConfig.getInstance().getServerUrl("user", 0), TOKEN_KEY);
		String signCode = AuthUtil.getAuthSign(serverTimestamp, appId);
		UserRestClient.post(url, new TokenRequest(appId,
		serverTimestamp, signCode), new TokenCallback(this,
		TokenResponse.class));
	}

	@Override
	public void run() {
		// Runs from the handler for both retries and scheduled refreshes.
		requestTimestamp();
	}
}
