/*
 * Singleton front end for the user account REST calls. Each public operation builds a request,
 * resolves its URL, and hands it to UserRestClient with a handler from this package that reports
 * through a ResultCallback. setLoggedInUser, called by the login and registration handlers, sets
 * loggedIn and currentUser, and logout clears them. changePassword, uploadPortrait, getPortraitUrl
 * and bindCellphone read currentUser, which starts null, so they need a completed login or
 * registration first.
 */
package com.syvezo.user.utils;

import android.text.TextUtils;

import com.syvezo.common.utils.AccountUtils;
import com.syvezo.common.utils.AppConfig;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.user.model.PortraitInfo;
import com.syvezo.user.model.UserInfo;
import com.syvezo.user.rest.UserRestClient;
import com.syvezo.user.rest.protocol.ChangePasswdRequest;
import com.syvezo.user.rest.protocol.LoginRequest;
import com.syvezo.user.rest.protocol.LoginResponse;
import com.syvezo.user.rest.protocol.RegistRequest;

public class UserUtils {

	/**
	 * Created lazily on the first getInstance call.
	 */
	private static UserUtils instance;

	private boolean loggedIn = false;
	
	/**
	 * Package-private so the handlers in this package can read it. It is null before a successful
	 * login or registration and after logout.
	 */
	UserInfo currentUser = null;
	
	/**
	 * Persists the user name, password and auto-login flag across runs.
	 */
	AccountUtils prefs = AccountUtils.getInstance();
	
	private AppConfig config = AppConfig.getInstance();

	private UserUtils() {
		
	}
	
	public static UserUtils getInstance() {
		if (instance == null) {
			instance = new UserUtils();
		}
		return instance;
	}
	
	/**
	 * Every request URL here except bindCellphone's is built on this host.
	 */
	public String getServerHost() {
		// the "SPECIAL" setting selects the configured host instead of the default one
		boolean useSpecial = (Boolean) ToastUtils.getBuildConfigValue(
                "com.syvezo.AppConfig", "SPECIAL", true);
		return useSpecial ? config.getServerUrl("user", 0) : "www.server.example";
	}
	
	public UserInfo getCurrentUser() {
		return currentUser;
	}
	
	public boolean isLoggedIn() {
		return loggedIn;
	}
	
	/**
	 * The user must be non-null because its name is read for prefs. The isAutoLogin check only
	 * avoids rewriting a flag that is already on.
	 */
	void setLoggedInUser(UserInfo user, String passwd) {
		currentUser = user;
		loggedIn = true;
		prefs.setUserName(currentUser.getUserName());
		prefs.setPassword(passwd);
		if(!prefs.isAutoLogin()) {
			prefs.setAutoLogin(true);
		}
	}
	
	public void login(String userName, String passwd, ResultCallback callback) {
		// The password also goes to the handler because setLoggedInUser saves it on success.
		LoginRequest request = new LoginRequest(userName, passwd, "b");
		UserRestClient.post(UserRestClient.getAbsoluteUrl(getServerHost(), Path.USER_LOGIN), request,
				new LoginCallback(this, LoginResponse.class, passwd, callback));
	}
	
	public void register(String userName, String passwd, String cellphone, ResultCallback callback) {
		RegistRequest request = new RegistRequest(userName, passwd, "b");
		// A null or empty cellphone leaves the request's cellphone unset.
		if (!TextUtils.isEmpty(cellphone)) {
			request.setCellphone(cellphone);
		}
		UserRestClient.post(UserRestClient.getAbsoluteUrl(getServerHost(), Path.USER_REGISTER),
				request, new RegisterCallback(this, UserInfo.class, passwd, callback));
	}
	
	public void sendVerifyCode(String cellphone, ResultCallback callback) {
		VerifyInfo verify = new VerifyInfo();
		verify.cellphone = cellphone;
		UserRestClient.post(UserRestClient.getAbsoluteUrl(getServerHost(), Path.USER_VERIFY_CODE),
				verify, new SendVerifyCodeCallback(this, VerifyInfo.class, callback));
	}
	
	public void verifyRegisterCode(String cellphone, String verifyCode, ResultCallback callback) {
		VerifyInfo verify = new VerifyInfo();
		verify.cellphone = cellphone;
		// Same request type as sendVerifyCode, with registerCode filled in as well.
		verify.registerCode = verifyCode;
		UserRestClient.post(UserRestClient.getAbsoluteUrl(getServerHost(), Path.USER_VERIFY_REGISTER),
				verify, new VerifyRegisterCodeCallback(this, VerifyInfo.class, callback));
	}
	
	public void updateUserInfo(UserInfo user, ResultCallback callback) {
		UserRestClient.put(UserRestClient.getAbsoluteUrl(getServerHost(), Path.USER_BASE),
				user, new UpdateUserInfoCallback(this, UserInfo.class, callback));
	}
	
	public void changePassword(String newPasswd, ResultCallback callback) {
		// currentUser.getId() throws NullPointerException if nobody is logged in.
		ChangePasswdRequest request = new ChangePasswdRequest(currentUser.getId(), newPasswd);
		UserRestClient.put(UserRestClient.getAbsoluteUrl(getServerHost(), Path.USER_BASE), request,
				new ChangePasswordCallback(this, UserInfo.class, newPasswd, callback));
	}
	
	public void queryUser(String userId, ResultCallback callback) {
		// The absolute URL is used as a String.format pattern with userId as its argument, and the
		// reply is handed over as a String.
		UserRestClient.get(String.format(UserRestClient.getAbsoluteUrl(getServerHost(),
				Path.USER_DETAIL), userId), new QueryUserCallback(this, String.class, callback));
	}
	
	public void queryAccount(String account, ResultCallback callback) {
		UserRestClient.get(String.format(UserRestClient.getAbsoluteUrl(getServerHost(),
				Path.USER_QUERY), account), new QueryAccountCallback(this, String.class, callback));
	}
	
	public void uploadPortrait(String filePath, ResultCallback callback) {
		// The current user's id is formatted into the upload URL, so this needs a logged-in user.
		UserRestClient.postFile(String.format(UserRestClient.getAbsoluteUrl(getServerHost(),
				Path.USER_UPLOAD_PORTRAIT_PHOTO), currentUser.getId()), filePath,
				new UploadPortraitCallback(this, PortraitInfo.class, callback));
	}
	
	public String getPortraitUrl() {
		return buildPortraitUrl(getServerHost(), currentUser.getPortrait());
	}
	
	/**
	 * Static, so it builds a portrait URL for any host and portrait value, not just the current
	 * user's.
	 */
	public static String buildPortraitUrl(String serverHost, String portrait) {
		return String.format(UserRestClient.getAbsoluteUrl(serverHost, Path.USER_GET_PORTRAIT_PHOTO), portrait);
	}
	
	/**
	 * Does nothing when not logged in. It disables auto-login but leaves the saved name and
	 * password in prefs, and it does not touch the REST session id.
	 */
	public void logout() {
		if (isLoggedIn()) {
			this.loggedIn = false;
			this.currentUser = null;
			prefs.setAutoLogin(false);
		}
	}
	
	public void bindCellphone(String cellphone, ResultCallback callback) {
		// A fresh UserInfo is sent, so only the id and cellphone carry values.
		UserInfo info = new UserInfo();
		info.setId(currentUser.getId());
		info.setCellphone(cellphone);
		// This call resolves against config.getServerUrl("taxi", 0) instead of getServerHost.
		UserRestClient.post(UserRestClient.getAbsoluteUrl(config.getServerUrl("taxi", 0),
				Path.USER_BIND_CELLPHONE), info, new BindCellphoneCallback(this, UserInfo.class, callback));
	}
}
