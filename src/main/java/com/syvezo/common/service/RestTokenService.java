/*
 * A bound and started service that gets a REST token in two requests. It first fetches the server
 * timestamp, then posts a token request signed from that time and the app id read from manifest
 * metadata. The two response handlers receive the service itself, and serverTime and tokenValid
 * are package-visible fields they can update. run() restarts the timestamp request, so the service
 * can be posted to its handler for a later refresh. Each start command cancels any such pending
 * run first.
 */
package com.syvezo.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.google.gson.JsonObject;
import com.syvezo.auth.AuthUtil;
import com.syvezo.common.WaybookApp;
import com.syvezo.common.net.http.HttpClient;
import com.syvezo.common.net.http.model.TokenRequest;
import com.syvezo.common.net.http.model.TokenResponse;
import com.syvezo.common.utils.AppConfig;
import com.syvezo.common.utils.ToastUtils;

public class RestTokenService extends Service implements Runnable {
    private static final String TOKEN_KEY = "token";

    private static final String TIMESTAMP_KEY = "timestamp";

    private IBinder binder = new LocalBinder();

    /**
     * requestToken puts this value in both the request body and the signature, so it should hold
     * the fetched server time first.
     */
    long serverTime;

    /**
     * Reset to false at the start of every token request, so isTokenValid reports false while a
     * request is pending.
     */
    boolean tokenValid = false;

    private String appId;

    Handler handler = new Handler();

    public class LocalBinder extends Binder {
        public RestTokenService getService() {
            return RestTokenService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Falls back to an empty app id when the metadata entry is absent.
        appId = ToastUtils.getMetaData(WaybookApp.getInstance(),
                "SYVEZO_APPID", "");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Drops any refresh already posted, so a start command and a queued run do not both
        // request a timestamp.
        handler.removeCallbacks(this);
        requestTimestamp();
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(this);
        handler = null;
        super.onDestroy();
    }

    public boolean isTokenValid() {
        return tokenValid;
    }

    public void requestTimestamp() {
        final String url = HttpClient.buildUrl(AppConfig.getInstance()
                .getServerUrl("bus", 0), TIMESTAMP_KEY);
        // The timestamp response is parsed as a Gson JsonObject.
        HttpClient.get(url, new TimestampResponseHandler(this, JsonObject.class));
    }

    public void requestToken() {
        tokenValid = false;
        final String url = HttpClient.buildUrl(AppConfig.getInstance()
                .getServerUrl("bus", 0), TOKEN_KEY);
        String sign = AuthUtil.getAuthSign(serverTime, appId);
        HttpClient.postJson(url, new TokenRequest(appId, serverTime, sign),
                new TokenResponseHandler(this, TokenResponse.class));
    }

    @Override
    public void run() {
        requestTimestamp();
    }
}
