// Stand-in for the obfuscated async HTTP client (android-async-http-like): real HTTP(S) over HttpURLConnection, results on the main looper.
package com.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.message.BasicHeader;

public class b {
	private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(3, 3, 10, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());

	static {
		POOL.allowCoreThreadTimeOut(true);
	}

	private final Map<String, String> headers = new HashMap<String, String>();
	private int timeout = 10000;

	public void b(int timeoutMs) {
		timeout = timeoutMs;
	}

	// The factory is not used: HttpsURLConnection checks certificates and host names itself.
	public void a(SSLSocketFactory factory) {
	}

	public void a(String name, String value) {
		synchronized (headers) {
			headers.put(name, value);
		}
	}

	public void b(String url, h handler) {
		send(call("GET", url, null, null, null, handler));
	}

	public void a(Context context, String url, HttpEntity entity, String contentType, h handler) {
		send(call("POST", url, entity, null, contentType, handler));
	}

	public void b(Context context, String url, HttpEntity entity, String contentType, h handler) {
		send(call("PUT", url, entity, null, contentType, handler));
	}

	public void e(String url, h handler) {
		send(call("DELETE", url, null, null, null, handler));
	}

	public void c(Context context, String url, am params, h handler) {
		send(call("POST", url, null, params, null, handler));
	}

	private Call call(String method, String url, HttpEntity entity, am params, String type, h handler) {
		synchronized (headers) {
			return new Call(method, url, entity, params, type, handler, new HashMap<String, String>(headers), timeout);
		}
	}

	void send(Call call) {
		POOL.execute(call);
	}

	// One request: run first on a worker thread, then posted to the main looper to report.
	static final class Call implements Runnable {
		private final String method;
		private final String url;
		private final HttpEntity entity;
		private final am params;
		private final String type;
		private final h handler;
		private final Map<String, String> headers;
		private final int timeout;
		private boolean done;
		private int status;
		private Header[] responseHeaders;
		private byte[] body;
		private Throwable error;

		Call(String method, String url, HttpEntity entity, am params, String type, h handler,
				Map<String, String> headers, int timeout) {
			this.method = method;
			this.url = url;
			this.entity = entity;
			this.params = params;
			this.type = type;
			this.handler = handler;
			this.headers = headers;
			this.timeout = timeout;
		}

		@Override
		public void run() {
			if (done) {
				report();
				return;
			}
			perform();
			done = true;
			new Handler(Looper.getMainLooper()).post(this);
		}

		void perform() {
			try {
				HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
				con.setConnectTimeout(timeout);
				con.setReadTimeout(timeout);
				con.setRequestMethod(method);
				for (Map.Entry<String, String> e : headers.entrySet()) {
					con.setRequestProperty(e.getKey(), e.getValue());
				}
				if (entity != null || params != null) {
					String boundary = "----" + Long.toHexString(System.nanoTime());
					con.setDoOutput(true);
					con.setRequestProperty("Content-Type", entity != null ? type : "multipart/form-data; boundary=" + boundary);
					try (OutputStream out = con.getOutputStream()) {
						if (entity != null) {
							entity.writeTo(out);
						} else {
							params.write(out, boundary);
						}
					}
				}
				status = con.getResponseCode();
				List<Header> list = new ArrayList<Header>();
				for (Map.Entry<String, List<String>> e : con.getHeaderFields().entrySet()) {
					if (e.getKey() != null) {
						for (String v : e.getValue()) {
							list.add(new BasicHeader(e.getKey(), v));
						}
					}
				}
				responseHeaders = list.toArray(new Header[0]);
				InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
				body = new byte[0];
				if (in != null) {
					try (InputStream s = in) {
						body = s.readAllBytes();
					}
				}
				con.disconnect();
				if (status >= 300) {
					error = new Throwable("HTTP status " + status);
				}
			} catch (IOException e) {
				status = 0;
				responseHeaders = null;
				body = null;
				error = e;
			}
		}

		void report() {
			if (error == null) {
				handler.a(status, responseHeaders, body);
			} else {
				handler.a(status, responseHeaders, body, error);
			}
		}
	}
}
