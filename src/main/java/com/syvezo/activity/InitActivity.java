/*
 * Splash screen: onCreate binds RestTokenService, starts two other token services and runs this
 * activity's run() on a worker thread. run() locates the city, waits for a valid REST token when
 * one is required, then updates bus, user, bicycle and advert data, posting status codes to
 * InitHandler. Any exception skips the remaining steps, but MSG_FINISHED is always posted at the
 * end.
 */
package com.syvezo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.syvezo.advert.service.AdvertTokenService;
import com.syvezo.advert.service.UpdateAdvertDataService;
import com.syvezo.bicycle.service.UpdateBicycleDataService;
import com.syvezo.bus.service.UpdateBusDataService;
import com.syvezo.common.service.RestTokenService;
import com.syvezo.common.utils.AccountUtils;
import com.syvezo.common.utils.AppConfig;
import com.syvezo.user.service.UserTokenService;
import com.syvezo.user.utils.UserUtils;

import insigma.waybook.R;

import java.util.Date;

public class InitActivity extends Activity implements Runnable {

	/**
	 * Distinct single-bit values 1, 2 and 4, sent to InitHandler as message codes.
	 */
	static final int MSG_FINISHED = 0x1;
	static final int MSG_CHECKING_TOKEN = 0x2;
	static final int MSG_UPDATING_DATA = 0x4;

	TextView logoMessage;

	private AppConfig appConfig;

	UserUtils userUtils;

	private AccountUtils accountUtils;

	/**
	 * Volatile because the connection callback writes it on the main thread while run() polls it
	 * on the worker thread; this makes the write visible to the poll.
	 */
	volatile RestTokenService restTokenService;

	private ServiceConnection restConnection = new RestServiceConnection(this);

	private Handler handler = new InitHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_splash);
		logoMessage = (TextView) this.findViewById(R.id.logo_message);
		appConfig = AppConfig.getInstance();
		userUtils = UserUtils.getInstance();
		accountUtils = AccountUtils.getInstance();
		// restTokenService is read in run() and is set through RestServiceConnection once the
		// service is bound; run() waits for it.
		bindService(new Intent(this, RestTokenService.class), restConnection, Context.BIND_AUTO_CREATE);
		startService(new Intent(this, AdvertTokenService.class));
		startService(new Intent(this, UserTokenService.class));
		new Thread(this).start();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the bindService call in onCreate.
		unbindService(restConnection);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling the superclass, so keys get none of
		// Activity's default key handling here.
		return false;
	}

	@Override
	public void run() {
		// Start of the minimum display time that is checked at the end of run().
		long startTime = new Date().getTime();
		try {
			// Status goes through the handler because this thread must not touch views.
			handler.sendEmptyMessage(MSG_CHECKING_TOKEN);
			locateCity();
			if (appConfig.isRestTokenRequired()) {
				this.startService(new Intent(this, RestTokenService.class));
				long tokenWaitStart = new Date().getTime();
				// wait up to ten seconds for the bound service and a valid token
				while ((restTokenService == null || !restTokenService.isTokenValid())
						&& new Date().getTime() - tokenWaitStart < 10000) {
					// The loop polls every 500 ms for up to 10000 ms; for example, a token that
					// becomes valid at 1.2 s is seen at the 1.5 s check.
					Thread.sleep(500);
				}
				if (restTokenService == null || !restTokenService.isTokenValid()) {
					// Jumps to the catch, skipping every data update and the minimum wait, and
					// goes straight to MSG_FINISHED.
					throw new Exception("token failed");
				}
			}
			UpdateBusDataService.updateBusData(this);
			if (accountUtils.isAutoLogin()) {
				handler.sendEmptyMessage(MSG_UPDATING_DATA);
				autoLogin();
			}
			// Checked after autoLogin, so a login that completes inside that call lets the
			// user-specific updates run.
			if (userUtils.isLoggedIn()) {
				UpdateBusDataService.updateUserBusData(this);
				UpdateBicycleDataService.updateBicycleData(this);
			}
			UpdateAdvertDataService.updateAdvertData(this);
			UpdateAdvertDataService.updateAdvertResources(this);
			// keep the splash page visible for at least three seconds
			while((new Date().getTime() - startTime) < 3000){
				Thread.sleep(500);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Outside the try, so it is posted whether or not any step failed.
		handler.sendEmptyMessage(MSG_FINISHED);
	}

	private void locateCity() throws InterruptedException {
		appConfig.locate(new LocationCallback(this));
	}

	private void autoLogin() throws InterruptedException {
		String username = accountUtils.getUsername();
		String password = accountUtils.getPassword();
		userUtils.login(username, password, new LoginCallback(this));
	}

}
