/*
 * Android service, bound through LocalBinder, that gets an ad token in two steps. First it asks
 * AdvertApi for a server timestamp. Then it signs that timestamp with the app id from manifest
 * metadata and posts a token request. Each start command cancels any pending run of this service
 * on its handler and begins a fresh timestamp fetch; run() performs the same fetch, so posting the
 * service to the handler schedules a later refresh. tokenReady is cleared whenever a token request
 * goes out, and isTokenReady reports it.
 */
package com.syvezo.advert.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.google.gson.JsonObject;
import com.syvezo.advert.AdvertApi;
import com.syvezo.auth.AuthUtil;
import com.syvezo.common.WaybookApp;
import com.syvezo.common.net.http.model.TokenRequest;
import com.syvezo.common.net.http.model.TokenResponse;
import com.syvezo.common.utils.ToastUtils;

public class AdvertTokenService extends Service implements Runnable {
    private IBinder binder = new LocalBinder();
    private static final String TOKEN_KEY = "token";
    private static final String TIMESTAMP_KEY = "timestamp";

    /**
     * Cleared by fetchToken before every request, so it reads false while a token request is
     * outstanding.
     */
    boolean tokenReady = false;

    private String appId;

    /**
     * Timestamp that fetchToken both signs and sends; it is 0 until assigned.
     */
    long lastTimestamp;

    Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appId = ToastUtils.getMetaData(WaybookApp.getInstance(), "SYVEZO_APPID", "");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Drops a pending run() first, so a repeated start command doesn't leave a second
        // scheduled fetch next to the new one.
        handler.removeCallbacks(this);
        fetchTimestamp();
        // START_STICKY asks Android to recreate the service if it is killed while started.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(this);
        // The handler is nulled after callbacks are removed; answers that arrive after onDestroy
        // find it null and schedule nothing.
        handler = null;
        super.onDestroy();
    }

    public class LocalBinder extends Binder {
        public AdvertTokenService getService() {
            return AdvertTokenService.this;
        }
    }

    public boolean isTokenReady() {
        return tokenReady;
    }

    public void fetchTimestamp() {
        String timestampUrl = AdvertApi.buildUrl(TIMESTAMP_KEY);
        // The answer goes to TimestampCallback, which holds a reference to this service.
        AdvertApi.get(timestampUrl, new TimestampCallback(this, JsonObject.class));
    }

    public void fetchToken() {
        tokenReady = false;
        String tokenUrl = AdvertApi.buildUrl(TOKEN_KEY);
        // The signature is computed from the server's timestamp, and the same value is sent in the
        // request, so both must stay paired.
        long timestamp = lastTimestamp;
        String signature = AuthUtil.getAuthSign(timestamp, appId);
        TokenRequest tokenRequest = new TokenRequest(appId, timestamp, signature);
        AdvertApi.post(tokenUrl, tokenRequest, new TokenCallback(this, TokenResponse.class));
    }

    @Override
    public void run() {
        fetchTimestamp();
    }
}
