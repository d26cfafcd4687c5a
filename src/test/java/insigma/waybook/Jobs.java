package insigma.waybook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.syvezo.advert.service.AdvertTokenService;
import com.syvezo.common.service.RestTokenService;
import com.syvezo.common.utils.AppConfig;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.service.UserTokenService;
import com.syvezo.user.utils.UserUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import server.StandInServer;

/** Test helpers: the server stand-in, and waiting on the main looper for an answer. */
public class Jobs {
	public static void startServer() throws Exception {
		// Stopping first frees the port from any earlier start before binding again.
		StandInServer.stop();
		StandInServer.start(StandInServer.PORT);
		// the device trusts the stand-in's certificate, as if it were installed on it
		HttpsURLConnection.setDefaultSSLSocketFactory(StandInServer.tls().getSocketFactory());
	}

	/**
	 * Starts and binds the token services as the system would when the splash asks for them
	 * (Robolectric only records those requests).
	 */
	public static void startServices() {
		Application app = RuntimeEnvironment.getApplication();
		RestTokenService rest = Robolectric.buildService(RestTokenService.class).create().startCommand(0, 1).get();
		// Binding to RestTokenService is answered at once with the binder of the instance just
		// started.
		shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, RestTokenService.class), rest.onBind(null));
		// The advert and user services are only started, never bound.
		Robolectric.buildService(AdvertTokenService.class).create().startCommand(0, 1);
		Robolectric.buildService(UserTokenService.class).create().startCommand(0, 1);
	}

	/** A callback that keeps what it is told. */
	public static class Answer implements ResultCallback {
		public Object result;
		public String message;
		public boolean done;

		@Override
		public void onSuccess(int code, Object result) {
			// Either callback sets done. A waiter tells success from failure by whether result or
			// message was set.
			this.result = result;
			done = true;
		}

		@Override
		public void onFailure(int code, String message) {
			this.message = message;
			done = true;
		}
	}

	/** Makes the city the current one. */
	public static void city(String name) throws InterruptedException {
		Answer answer = new Answer();
		// Null as the previous city makes this a first choice rather than a change.
		AppConfig.getInstance().changeCity(null, name, answer);
		await(() -> answer.done);
	}

	/** Logs the seed user "test" in with the password; the answer tells how it went. */
	public static Answer login(String password) throws InterruptedException {
		// Logging out first makes every call send a real login request.
		UserUtils.getInstance().logout();
		Answer answer = new Answer();
		UserUtils.getInstance().login("test", password, answer);
		await(() -> answer.done);
		return answer;
	}

	/** Idles the main looper until the condition holds; fails after ten seconds. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// 10_000_000_000 ns is the ten seconds.
		long deadline = System.nanoTime() + 10_000_000_000L;
		while (!done.getAsBoolean()) {
			if (System.nanoTime() > deadline) {
				throw new AssertionError("timed out");
			}
			// Answers posted to the main looper only run when it is idled. The sleep gives
			// background threads time to post them.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
