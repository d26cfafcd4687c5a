// Stand-in for the obfuscated synchronous HTTP client: runs each request on the calling thread and reports directly.
package com.b.a.a;

public class at extends b {
	@Override
	void send(Call call) {
		call.perform();
		call.report();
	}
}
