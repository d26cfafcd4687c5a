package com.syvezo.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonPrimitive;
import com.syvezo.advert.service.AdvertTokenService;
import com.syvezo.auth.AuthUtil;
import com.syvezo.user.service.UserTokenService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import insigma.waybook.Jobs;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TokenServicesTest {
	@Before
	public void setUp() throws Exception {
		Jobs.startServer();
	}

	/**
	 * Returns once a delayed task is pending on the main looper. A next-task time of zero means
	 * nothing is scheduled, which is how a retry after a failed fetch is detected.
	 */
	private static void awaitRetryScheduled() throws InterruptedException {
		Jobs.await(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
	}

	@Test
	public void theThreeServicesGetATokenAsTheSplashStartsThem() throws Exception {
		RestTokenService rest = Robolectric.buildService(RestTokenService.class).create().startCommand(0, 1).get();
		AdvertTokenService advert = Robolectric.buildService(AdvertTokenService.class).create().startCommand(0, 1).get();
		UserTokenService user = Robolectric.buildService(UserTokenService.class).create().startCommand(0, 1).get();
		Jobs.await(() -> rest.isTokenValid() && advert.isTokenReady() && user.isTokenReady());
		assertEquals(3, StandInServer.tokens.size());
	}

	@Test
	public void aStoppedServerLeadsToARetry() throws Exception {
		StandInServer.stop();
		RestTokenService rest = Robolectric.buildService(RestTokenService.class).create().startCommand(0, 1).get();
		awaitRetryScheduled();
		assertFalse(rest.isTokenValid());
		Jobs.startServer();
		// Idling two seconds of simulated time runs the pending retry, which now reaches the
		// restarted server.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Jobs.await(rest::isTokenValid);
	}

	@Test
	public void aRefusedSignatureLeadsToARetry() throws Exception {
		StandInServer.data.getAsJsonArray("appIds").remove(0);
		UserTokenService user = Robolectric.buildService(UserTokenService.class).create().startCommand(0, 1).get();
		awaitRetryScheduled();
		assertFalse(user.isTokenReady());
		StandInServer.data.getAsJsonArray("appIds").add(new JsonPrimitive("waybook-android"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Jobs.await(user::isTokenReady);
	}

	@Test
	public void theTokenIsRefreshedJustBeforeItExpires() throws Exception {
		RestTokenService rest = Robolectric.buildService(RestTokenService.class).create().startCommand(0, 1).get();
		Jobs.await(rest::isTokenValid);
		long now = android.os.SystemClock.uptimeMillis();
		long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
		// The refresh is scheduled 3,595,000 ms (59 min 55 s) after the token is stored. Both now
		// and next come from the uptime clock the looper schedules on.
		assertEquals(3595_000L, next - now);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3595));
		Jobs.await(() -> StandInServer.tokens.size() == 2 && rest.isTokenValid());
	}

	@Test
	public void anAnswerAfterTheServiceIsDestroyedSchedulesNothing() throws Exception {
		ServiceController<UserTokenService> controller = Robolectric.buildService(UserTokenService.class).create().startCommand(0, 1);
		controller.destroy();
		// The request made at start still completes after destroy. A next-task time of zero then
		// shows that its answer queued no refresh.
		Jobs.await(controller.get()::isTokenReady);
		assertEquals(0, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
	}

	@Test
	public void theSignatureIsTheHashOfAppIdAndTimestamp() {
		// Expected signature for timestamp 1000 and this app id. Any change to how AuthUtil
		// combines or hashes the two breaks it.
		assertEquals("84e645f2b0fe2467b3a2e9f456e6a89faf82022c23acb468d985fea9839534f3",
				AuthUtil.getAuthSign(1000L, "waybook-android"));
	}
}
