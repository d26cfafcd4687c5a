package com.syvezo.common.net.http;

import android.graphics.Bitmap;

import com.b.a.a.am;
import com.b.a.a.at;
import com.b.a.a.b;
import com.b.a.a.h;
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

    private static final String SCHEME = "https://";
    private static final String REST_PATH = "/server-ue2/rest/";
    private static final String REST_PATH_DEBUG = "/server-ue/rest/";

    private static final String SESSION_ID_HEADER = "session-id";
    private static final String TOKEN_HEADER = "token";
    public static final int TIMEOUT_MS = 30 * 1000;

    private static b httpClient;
    private static at jsonClient;

    static {
        initHttpClient();
        initJsonClient();
    }

    private static void initHttpClient() {
        httpClient = new b();
        httpClient.b(TIMEOUT_MS);
        httpClient.a(SSLSocketFactory.getSocketFactory());
    }

    private static void initJsonClient() {
        jsonClient = new at();
        jsonClient.b(TIMEOUT_MS);
        jsonClient.a(SSLSocketFactory.getSocketFactory());
    }

    private static b selectClient(boolean json) {
        return json ? jsonClient : httpClient;
    }

    public static void addHeader(String name, String value) {
        HttpClient.httpClient.a(name, value);
        HttpClient.jsonClient.a(name, value);
    }

    public static void setSessionId(String sessionId) {
        HttpClient.httpClient.a(SESSION_ID_HEADER, sessionId);
        HttpClient.jsonClient.a(SESSION_ID_HEADER, sessionId);
    }

    public static void setToken(String token) {
        HttpClient.httpClient.a(TOKEN_HEADER, token);
        HttpClient.jsonClient.a(TOKEN_HEADER, token);
    }

    public static void get(String url, h responseHandler) {
        selectClient(responseHandler.c()).b(url, responseHandler);
    }

    public static void postJson(String url, Object jsonObject, h responseHandler) {
        try {
            final String json = JsonUtils.toJson(jsonObject);
            StringEntity stringEntity = new StringEntity(json, "UTF-8");
            stringEntity.setContentType("application/json");
            selectClient(responseHandler.c()).a(null, url, stringEntity, "application/json;charset=utf-8", responseHandler);
        } catch (UnsupportedCharsetException e) {
            responseHandler.a(-1, null, null, new Throwable("Unsupport encoding"));
        }
    }

    public static void putJson(String url, Object jsonObject, h responseHandler) {
        try {
            final String json = JsonUtils.toJson(jsonObject);
            StringEntity stringEntity = new StringEntity(json, "UTF-8");
            stringEntity.setContentType("application/json");
            selectClient(responseHandler.c()).b(null, url, stringEntity, "application/json;charset=utf-8", responseHandler);
        } catch (UnsupportedCharsetException e) {
            responseHandler.a(-1, null, null, new Throwable("Unsupport encoding"));
        }
    }

    public static void delete(String url, h responseHandler) {
        selectClient(responseHandler.c()).e(url, responseHandler);
    }

    public static void uploadFile(String uri, String imagePath, h responseHandler) {
        try {
            File f = new File(imagePath);
            am rp = new am();
            rp.a("file", f);
            selectClient(responseHandler.c()).c(null, uri, rp, responseHandler);
        } catch (FileNotFoundException e) {
            responseHandler.a(-1, null, null, new Throwable("file not found"));
        }
    }

    public static void uploadImage(String uri, String imagePath, h responseHandler) {
        Bitmap img = ToastUtils.decodeSampled(new File(imagePath), 480, 800);
        ByteArrayOutputStream imgStream = new ByteArrayOutputStream();
        img.compress(Bitmap.CompressFormat.JPEG, 80, imgStream);
        img.recycle();
        ByteArrayInputStream bais = new ByteArrayInputStream(imgStream.toByteArray());
        am rp = new am();
        rp.a("file", bais, "image.jpg");
        selectClient(responseHandler.c()).c(null, uri, rp, responseHandler);
    } 

    public static void getJson(String url, h responseHandler) {
        jsonClient.b(url, responseHandler);
    }
    
    public static void postJsonDirect(String url, Object jsonObject, h responseHandler) {
        try {
            final String json = JsonUtils.toJson(jsonObject);
            StringEntity stringEntity = new StringEntity(json, "UTF-8");
            stringEntity.setContentType("application/json");
            jsonClient.a(null, url, stringEntity, "application/json;charset=utf-8", responseHandler);
        } catch (UnsupportedCharsetException e) {
            responseHandler.a(-1, null, null, new Throwable("Unsupport encoding"));
        }
    }

    public static String buildUrl(String appId, String path) {
        final boolean debug = (Boolean) ToastUtils.getBuildConfigValue("com.syvezo.AppConfig", "DEBUG", false);
        if (debug) {
            return SCHEME + DEBUG_HOST + REST_PATH_DEBUG + path;
        }

        return SCHEME + appId + REST_PATH + path;
    }
}
