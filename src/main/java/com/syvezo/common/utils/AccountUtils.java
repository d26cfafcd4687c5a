/*
 * A singleton over the "account" preferences that stores the user name, password, auto-login flag
 * and upgrade download id. Every getter reads the preferences afresh. Every setter writes one key
 * with apply, which saves in the background.
 */
package com.syvezo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvezo.common.WaybookApp;

/**
 * The account and download settings, kept in SharedPreferences.
 */
public class AccountUtils {
	private static final String PREFS = "account";
	private static final String KEY_USERNAME = "username";
	private static final String KEY_PASSWORD = "password";
	private static final String KEY_AUTO_LOGIN = "auto_login";
	private static final String KEY_DOWNLOAD_ID = "download_id";

	private static AccountUtils instance;

	private final SharedPreferences prefs;

	/**
	 * WaybookApp must already be created, because its instance supplies the preferences.
	 */
	private AccountUtils() {
		prefs = WaybookApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * The instance is created on the first call and reused after that.
	 */
	public static AccountUtils getInstance() {
		if (instance == null) {
			instance = new AccountUtils();
		}
		return instance;
	}

	public String getUsername() {
		// Returns null until a user name has been saved.
		return prefs.getString(KEY_USERNAME, null);
	}

	public void setUserName(String userName) {
		prefs.edit().putString(KEY_USERNAME, userName).apply();
	}

	public String getPassword() {
		return prefs.getString(KEY_PASSWORD, null);
	}

	public void setPassword(String password) {
		prefs.edit().putString(KEY_PASSWORD, password).apply();
	}

	public boolean isAutoLogin() {
		// Stays false until it is set.
		return prefs.getBoolean(KEY_AUTO_LOGIN, false);
	}

	public void setAutoLogin(boolean autoLogin) {
		prefs.edit().putBoolean(KEY_AUTO_LOGIN, autoLogin).apply();
	}

	/** The id of the upgrade download, or -1 when there is none. */
	public long getDownloadId() {
		return prefs.getLong(KEY_DOWNLOAD_ID, -1);
	}

	public void setDownloadId(long downloadId) {
		// Storing -1 makes getDownloadId report that there is no download.
		prefs.edit().putLong(KEY_DOWNLOAD_ID, downloadId).apply();
	}
}
