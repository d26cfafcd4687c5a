/*
 * Holds one shared asynchronous client and one blocking client, both built when the class loads
 * with a 30-second timeout and the default SSL socket factory. The header setters write to both
 * clients, so requests carry the same session id and token whichever client sends them. Most
 * request methods pick a client from the handler's synchronous-mode flag. getJson and
 * postJsonDirect always use the blocking client. buildUrl composes the https address and switches
 * host and REST path when a build-config DEBUG flag is true.
 */
package com.syvezo.common.net.http;

import android.graphics.Bitmap;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.syvezo.common.utils.JsonUtils;
import com.syvezo.common.utils.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;

public class HttpClient {
    public static final int MODE_RELEASE = 0;
    public static final int MODE_DEBUG = 1;
    public static final String HOST = "www.transit-api.example";
    public static final String HOST_ALT = "www.transit-api.example";
    public static final String DEBUG_HOST = "10.40.250.123:8080";

    /**
     * Every URL produced by buildUrl uses https.
     */
    private static final String SCHEME = "https://";
    private static final String REST_PATH = "/server-ue2/rest/";
    private static final String REST_PATH_DEBUG = "/server-ue/rest/";

    private static final String SESSION_ID_HEADER = "session-id";
    private static final String TOKEN_HEADER = "token";
    /**
     * 30 * 1000 gives 30000 ms, and this timeout is applied to both clients.
     */
    public static final int TIMEOUT_MS = 30 * 1000;

    private static AsyncHttpClient httpClient;
    private static SyncHttpClient syncClient;

    static {
        // Runs on class initialization, so both clients exist before any static method here is
        // called.
        initHttpClient();
        initSyncClient();
    }

    private static void initHttpClient() {
        httpClient = new AsyncHttpClient();
        httpClient.setTimeout(TIMEOUT_MS);
        httpClient.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
    }

    private static void initSyncClient() {
        syncClient = new SyncHttpClient();
        syncClient.setTimeout(TIMEOUT_MS);
        syncClient.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
    }

    /**
     * True selects the blocking client, which runs the request on the calling thread.
     */
    private static AsyncHttpClient selectClient(boolean sync) {
        return sync ? syncClient : httpClient;
    }

    public static void addHeader(String name, String value) {
        HttpClient.httpClient.addHeader(name, value);
        HttpClient.syncClient.addHeader(name, value);
    }

    public static void setSessionId(String sessionId) {
        HttpClient.httpClient.addHeader(SESSION_ID_HEADER, sessionId);
        HttpClient.syncClient.addHeader(SESSION_ID_HEADER, sessionId);
    }

    public static void setToken(String token) {
        HttpClient.httpClient.addHeader(TOKEN_HEADER, token);
        HttpClient.syncClient.addHeader(TOKEN_HEADER, token);
    }

    public static void get(String url, AsyncHttpResponseHandler responseHandler) {
        // The handler's own mode decides which client sends the request, so a handler set to
        // synchronous mode blocks the caller.
        selectClient(responseHandler.getUseSynchronousMode()).get(url, responseHandler);
    }

    public static void postJson(String url, Object jsonObject, AsyncHttpResponseHandler responseHandler) {
        try {
            // The body is the object serialized by JsonUtils and sent as a UTF-8 entity with a
            // JSON content type.
            final String json = JsonUtils.toJson(jsonObject);
            StringEntity stringEntity = new StringEntity(json, "UTF-8");
            stringEntity.setContentType("application/json");
            selectClient(responseHandler.getUseSynchronousMode()).post(null, url, stringEntity, "application/json;charset=utf-8", responseHandler);
        } catch (UnsupportedCharsetException e) {
            // On this path no request is sent, and the handler's onFailure runs directly on the
            // caller's thread with status -1 and no headers or body.
            responseHandler.onFailure(-1, null, null, new Throwable("Unsupport encoding"));
        }
    }

    public static void putJson(String url, Object jsonObject, AsyncHttpResponseHandler responseHandler) {
        try {
            final String json = JsonUtils.toJson(jsonObject);
            StringEntity stringEntity = new StringEntity(json, "UTF-8");
            stringEntity.setContentType("application/json");
            selectClient(responseHandler.getUseSynchronousMode()).put(null, url, stringEntity, "application/json;charset=utf-8", responseHandler);
        } catch (UnsupportedCharsetException e) {
            responseHandler.onFailure(-1, null, null, new Throwable("Unsupport encoding"));
        }
    }

    public static void delete(String url, AsyncHttpResponseHandler responseHandler) {
        selectClient(responseHandler.getUseSynchronousMode()).delete(url, responseHandler);
    }

    public static void uploadFile(String uri, String imagePath, AsyncHttpResponseHandler responseHandler) {
        try {
            File file = new File(imagePath);
            RequestParams params = new RequestParams();
            // The file goes as a multipart part named "file"; RequestParams throws
            // FileNotFoundException when the path does not exist.
            params.put("file", file);
            selectClient(responseHandler.getUseSynchronousMode()).post(null, uri, params, responseHandler);
        } catch (FileNotFoundException e) {
            responseHandler.onFailure(-1, null, null, new Throwable("file not found"));
        }
    }

    public static void uploadImage(String uri, String imagePath, AsyncHttpResponseHandler responseHandler) {
        // The image is decoded through ToastUtils.decodeSampled with 480 and 800 as the size
        // arguments, then re-encoded as JPEG at quality 80.
        Bitmap img = ToastUtils.decodeSampled(new File(imagePath), 480, 800);
        ByteArrayOutputStream imgStream = new ByteArrayOutputStream();
        img.compress(Bitmap.CompressFormat.JPEG, 80, imgStream);
        // Only the compressed bytes are needed after this, so the bitmap's memory is released
        // before the upload.
        img.recycle();
        ByteArrayInputStream imageStream = new ByteArrayInputStream(imgStream.toByteArray());
        RequestParams params = new RequestParams();
        // The bytes are sent as part "file" with the fixed file name "image.jpg".
        params.put("file", imageStream, "image.jpg");
        selectClient(responseHandler.getUseSynchronousMode()).post(null, uri, params, responseHandler);
    } 

    /**
     * Ignores the handler's mode and always uses the blocking client.
     */
    public static void getJson(String url, AsyncHttpResponseHandler responseHandler) {
        syncClient.get(url, responseHandler);
    }
    
    public static void postJsonDirect(String url, Object jsonObject, AsyncHttpResponseHandler responseHandler) {
        try {
            final String json = JsonUtils.toJson(jsonObject);
            StringEntity stringEntity = new StringEntity(json, "UTF-8");
            stringEntity.setContentType("application/json");
            syncClient.post(null, url, stringEntity, "application/json;charset=utf-8", responseHandler);
        } catch (UnsupportedCharsetException e) {
            responseHandler.onFailure(-1, null, null, new Throwable("Unsupport encoding"));
        }
    }

    public static String buildUrl(String host, String path) {
        // The cast assumes the lookup returns a Boolean; false is passed as the default.
        final boolean debug = (Boolean) ToastUtils.getBuildConfigValue("com.syvezo.AppConfig", "DEBUG", false);
        if (debug) {
            // In debug, the host argument is ignored and the debug host and debug REST path are
            // used.
            return SCHEME + DEBUG_HOST + REST_PATH_DEBUG + path;
        }

        return SCHEME + host + REST_PATH + path;
    }
}
