/*
 * Thin helpers over HttpClient. buildUrl joins the advert server's base URL with a path under
 * advert/, get passes straight through, and post sends its body as JSON.
 */
package com.syvezo.advert;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syvezo.common.net.http.HttpClient;
import com.syvezo.common.utils.AppConfig;

/**
 * REST calls to the advert server; its paths lie under "advert/".
 */
public class AdvertApi {
	public static String buildUrl(String key) {
		return HttpClient.buildUrl(AppConfig.getInstance().getServerUrl("advert", 0), "advert/" + key);
	}

	public static void get(String url, AsyncHttpResponseHandler handler) {
		HttpClient.get(url, handler);
	}

	public static void post(String url, Object body, AsyncHttpResponseHandler handler) {
		HttpClient.postJson(url, body, handler);
	}
}
