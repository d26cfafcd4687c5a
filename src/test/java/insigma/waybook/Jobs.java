package insigma.waybook;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Test helpers: the server stand-in, and waiting on the main looper for an answer. */
public class Jobs {
	public static void startServer() throws Exception {
		StandInServer.stop();
		StandInServer.start(StandInServer.PORT);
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
