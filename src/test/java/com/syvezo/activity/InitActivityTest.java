/*
 * Robolectric tests for the startup splash. Each test starts the test server and services and logs
 * out, then runs InitActivity until it finishes itself. They check that the splash leads to
 * MainActivity showing the located city, that stored credentials with auto-login log the user in
 * again, and that this login still happens when the service binds only after the startup thread is
 * already waiting for it.
 */
package com.syvezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.syvezo.common.utils.AccountUtils;
import com.syvezo.user.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import insigma.waybook.Jobs;
import insigma.waybook.R;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {
	@Before
	public void setUp() throws Exception {
		Jobs.startServer();
		Jobs.startServices();
		// Logging out here stops one test's login from carrying into the next through the
		// UserUtils singleton.
		UserUtils.getInstance().logout();
	}

	private static Intent runSplash() throws Exception {
		InitActivity splash = Robolectric.buildActivity(InitActivity.class).setup().get();
		// Waits until the splash finishes itself, then takes the intent it started.
		Jobs.await(splash::isFinishing);
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void theSplashReachesTheHomeWithTheLocatedCity() throws Exception {
		Intent home = runSplash();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
		// The home title must show the city the startup located.
		assertEquals("杭州", ((TextView) main.findViewById(R.id.main_page_city)).getText().toString());
	}

	private static void autoLogin() {
		AccountUtils account = AccountUtils.getInstance();
		// These credentials must belong to a user on the test server for the automatic login to
		// succeed.
		account.setUserName("test");
		account.setPassword("123456");
		account.setAutoLogin(true);
	}

	@Test
	public void withAutoLoginTheUserIsLoggedInAgain() throws Exception {
		autoLogin();
		runSplash();
		// Only the stored credentials can have logged the user in, since setUp logged out.
		assertTrue(UserUtils.getInstance().isLoggedIn());
	}

	@Test
	public void theStartupWaitsForTheTokenServiceToBind() throws Exception {
		autoLogin();
		// With direct calls off, bindService no longer calls onServiceConnected at once; the
		// connection is delivered later through the main looper.
		shadowOf(RuntimeEnvironment.getApplication()).setBindServiceCallsOnServiceConnectedDirectly(false);
		ActivityController<InitActivity> controller = Robolectric.buildActivity(InitActivity.class).create();
		Thread.sleep(1000); // the startup thread comes to wait for the service before it is bound
		// Starting and resuming the activity only now lets the main looper deliver the connection.
		InitActivity splash = controller.start().resume().get();
		Jobs.await(splash::isFinishing);
		assertTrue(UserUtils.getInstance().isLoggedIn());
	}
}
