// Stand-in for the obfuscated HTTP response handler (android-async-http-like): receives one request's result.
package com.b.a.a;

import org.apache.http.Header;

public abstract class h {
	// True: the request goes through the synchronous client at (on the calling thread).
	protected boolean sync;

	public boolean c() {
		return sync;
	}

	// Success: a 2xx status with the response headers and body.
	public abstract void a(int statusCode, Header[] headers, byte[] body);

	// Failure: status >= 300 (with headers and body), 0 on an I/O error, -1 for a local error; error says why.
	public abstract void a(int statusCode, Header[] headers, byte[] body, Throwable error);
}
