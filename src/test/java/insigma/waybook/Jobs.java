package insigma.waybook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.syvezo.advert.service.AdvertTokenService;
import com.syvezo.common.service.RestTokenService;
import com.syvezo.user.service.UserTokenService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Test helpers: the server stand-in, and waiting on the main looper for an answer. */
public class Jobs {
	public static void startServer() throws Exception {
		StandInServer.stop();
		StandInServer.start(StandInServer.PORT);
	}

	/**
	 * Starts and binds the token services as the system would when the splash asks for them
	 * (Robolectric only records those requests).
	 */
	public static void startServices() {
		Application app = RuntimeEnvironment.getApplication();
		RestTokenService rest = Robolectric.buildService(RestTokenService.class).create().startCommand(0, 1).get();
		shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, RestTokenService.class), rest.onBind(null));
		Robolectric.buildService(AdvertTokenService.class).create().startCommand(0, 1);
		Robolectric.buildService(UserTokenService.class).create().startCommand(0, 1);
	}

	/** Idles the main looper until the condition holds; fails after ten seconds. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		long deadline = System.nanoTime() + 10_000_000_000L;
		while (!done.getAsBoolean()) {
			if (System.nanoTime() > deadline) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
