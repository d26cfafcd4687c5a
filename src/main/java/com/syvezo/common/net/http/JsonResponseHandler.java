package com.syvezo.common.net.http;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.syvezo.common.utils.JsonUtils;

import org.apache.http.Header;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Parses a response body into the Type it was given: onSuccess with the parsed value, or onFailure
 * with the error and the server's message.
 */
public abstract class JsonResponseHandler extends AsyncHttpResponseHandler {
	private final Type type;

	/** Off the main thread the request runs on the calling thread, which waits for the answer. */
	public JsonResponseHandler(Type type) {
		// The mode is decided when the handler is built, so build it on the thread that sends the
		// request.
		this(type, Looper.myLooper() != Looper.getMainLooper());
	}

	/** With sync true the request runs on the calling thread, through the synchronous client. */
	public JsonResponseHandler(Type type, boolean sync) {
		this.type = type;
		setUseSynchronousMode(sync);
	}

	public abstract void onSuccess(Object result);

	public abstract void onFailure(Throwable error, String content);

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {
		// A missing body is treated as empty text.
		String text = body == null ? "" : new String(body, StandardCharsets.UTF_8);
		Object result;
		try {
			// String.class skips parsing and returns the text as it is. A parse error goes to
			// onFailure along with the text.
			result = type == String.class ? text : JsonUtils.fromJson(text, type);
		} catch (RuntimeException e) {
			onFailure(e, text);
			return;
		}
		onSuccess(result);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
		String content = body == null ? null : new String(body, StandardCharsets.UTF_8);
		try {
			// A body such as {"message":"..."} yields only the message; a null or non-object body
			// throws here and is caught.
			JsonElement message = JsonParser.parseString(content).getAsJsonObject().get("message");
			if (message != null) {
				content = message.getAsString();
			}
		} catch (RuntimeException e) {
			// not a JSON message: keep the body text
		}
		// With no usable body, the error's own message is passed on, which may itself be null.
		if (content == null || content.isEmpty()) {
			content = error.getMessage();
		}
		onFailure(error, content);
	}
}
