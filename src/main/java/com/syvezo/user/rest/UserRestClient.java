/*
 * Wraps two shared HTTP clients, one asynchronous and one synchronous, behind static methods for
 * JSON requests and file uploads. Each request picks its client from the handler's synchronous
 * mode, except syncGet and syncPost, which always use the synchronous client. Session id, token
 * and other headers are written to both clients, so a later request carries them whichever client
 * it uses. Callers build URLs with getAbsoluteUrl, which switches host and base path on the app's
 * debug flag.
 */
package com.syvezo.user.rest;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.syvezo.common.utils.JsonUtils;
import com.syvezo.common.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;

public class UserRestClient {
	private static final String HTTP_PREFIX = "https://";
	public static final String DEFAULT_SERVER_IP = "server.example";
	public static final String DEBUG_SERVER_IP = "10.40.250.123:8080";
	public static final String CENTER_SERVER_IP = "server.example";
	
	public static final int SERVER_HTTP = 0;
	public static final int SERVER_UDP = 1;
	private static final String BASE_URL = "/server-ue2/rest/";
	private static final String DEBUG_URL = "/server-ue/rest/";
	/**
	 * setTimeout takes milliseconds.
	 */
	public final static int HTTP_TIMEOUT = 10 * 1000;// 十秒
	private static AsyncHttpClient client = null;
	private static SyncHttpClient syncClient = null;
	private static final String FIELD_SESSION_ID = "session-id";
	private static final String FIELD_TOKEN = "token";

	static {
		initAsyncHttpClient();
		initSyncHttpClient();
	}

	private static void initAsyncHttpClient() {
		client = new AsyncHttpClient();
		client.setTimeout(HTTP_TIMEOUT);
		// default factory verifies certificates and host names
		client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
	}

	private static void initSyncHttpClient() {
		syncClient = new SyncHttpClient();
		syncClient.setTimeout(HTTP_TIMEOUT);
		// default factory verifies certificates and host names
		syncClient.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
	}

	private static AsyncHttpClient getAsyncHttpClient(boolean sync) {
		// SyncHttpClient is a subclass of AsyncHttpClient in this library, so both fit the return
		// type.
		return sync ? syncClient : client;
	}

	/**
	 * Writing to both clients keeps their headers the same.
	 */
	public static void addHeader(String field, String value) {
		client.addHeader(field, value);
		syncClient.addHeader(field, value);
	}

	public static void setSessionId(String sessionId) {
		client.addHeader(FIELD_SESSION_ID, sessionId);
		syncClient.addHeader(FIELD_SESSION_ID, sessionId);
	}
	
	public static void setToken(String token){
		client.addHeader(FIELD_TOKEN, token);
		syncClient.addHeader(FIELD_TOKEN, token);
	}

	public static void get(String url, AsyncHttpResponseHandler responseHandler) {
		getAsyncHttpClient(responseHandler.getUseSynchronousMode()).get(url, responseHandler);
	}

	public static void post(String url, Object data,
			AsyncHttpResponseHandler responseHandler) {
		try {
			// The body is the JSON form of data, sent with an application/json content type.
			StringEntity entity = new StringEntity(JsonUtils.toJson(data), "UTF-8");
			entity.setContentType("application/json");
			getAsyncHttpClient(responseHandler.getUseSynchronousMode()).post(null, url, entity, "application/json;charset=utf-8", responseHandler);
		} catch (UnsupportedCharsetException e) {
			// Encoding errors are reported through the handler with status -1 instead of thrown,
			// so callers deal with one failure path.
			responseHandler.onFailure(-1, null, null, new Throwable(
					"Unsupport encoding"));
		}
	}

	public static void put(String url, Object data,
			AsyncHttpResponseHandler responseHandler) {
		try {
			StringEntity entity = new StringEntity(JsonUtils.toJson(data), "UTF-8");
			entity.setContentType("application/json");
			getAsyncHttpClient(responseHandler.getUseSynchronousMode()).put(null, url, entity, "application/json;charset=utf-8", responseHandler);
		} catch (UnsupportedCharsetException e) {
			responseHandler.onFailure(-1, null, null, new Throwable(
					"Unsupport encoding"));
		}
	}

	public static void delete(String url, AsyncHttpResponseHandler responseHandler) {
		getAsyncHttpClient(responseHandler.getUseSynchronousMode()).delete(url, responseHandler);
	}

	/**
	 * Sends the file as a multipart part named "file".
	 */
	public static void postFile(String url, String filePath,
			AsyncHttpResponseHandler responseHandler) {
		try {
			File uploadFile = new File(filePath);
			RequestParams params = new RequestParams();
			params.put("file", uploadFile);
			getAsyncHttpClient(responseHandler.getUseSynchronousMode()).post(null, url, params, responseHandler);
		} catch (FileNotFoundException e) {
			// RequestParams.put throws when the path has no readable file; the handler then gets
			// status -1 instead.
			responseHandler.onFailure(-1, null, null, new Throwable(
					"file not found"));
		}
	}

	public static void syncGet(String url, AsyncHttpResponseHandler responseHandler) {
		// Always blocks on the synchronous client, whatever mode the handler reports.
		syncClient.get(url, responseHandler);
	}

	public static void syncPost(String url, Object data,
			AsyncHttpResponseHandler responseHandler) {
		try {
			StringEntity entity = new StringEntity(JsonUtils.toJson(data), "UTF-8");
			entity.setContentType("application/json");
			syncClient.post(null, url, entity, "application/json;charset=utf-8",
					responseHandler);
		} catch (UnsupportedCharsetException e) {
			responseHandler.onFailure(-1, null, null, new Throwable(
					"Unsupport encoding"));
		}
	}

	/**
	 * Builds the URL from the https prefix, a host, a base path and relativeUrl.
	 */
	public static String getAbsoluteUrl(String serverIp, String relativeUrl) {
		// The DEBUG value is read at run time with a default of false, so a missing flag means the
		// release branch.
		Boolean debug = (Boolean) ToastUtils.getBuildConfigValue(
				"com.syvezo.AppConfig", "DEBUG", false);
		if (debug) {
			// In debug, serverIp is ignored and the fixed debug host and path are used.
			return HTTP_PREFIX + DEBUG_SERVER_IP + DEBUG_URL
					+ relativeUrl;
		} else {
			// For example, relativeUrl "token" gives a URL ending in /server-ue2/rest/token on the
			// given host.
			return HTTP_PREFIX + serverIp + BASE_URL + relativeUrl;
		}
	}

}
