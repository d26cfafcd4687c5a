package com.syvezo.common.utils;

/**
 * Result of an asynchronous job: onSuccess with the result, or onFailure with the error text.
 */
public interface ResultCallback {
	/**
	 * AppConfig passes code 0 here and -1 to onFailure.
	 */
	void onSuccess(int code, Object result);

	void onFailure(int code, String message);
}
