/*
 * main runs Launch through JUnitCore because Robolectric provides its Android environment only
 * inside its test runner. Failure traces go to standard error, and the exit status is 0 only if
 * that run succeeded. Launch opens whatever activity the package's launch intent names, then
 * whatever that activity started. So it follows the manifest rather than fixed class names.
 */
package insigma.waybook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * The start command (README), not a test: `mvn -q test-compile exec:java` starts the server
 * stand-in and the app under Robolectric from its launcher activity, lets the splash hand over to
 * the home screen, and prints the home screen's visible text. Surefire leaves it out.
 */
public class AppLauncher {
	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false"); // as surefire's argLine
		Result r = JUnitCore.runClasses(Launch.class);
		for (Failure f : r.getFailures()) {
			System.err.println(f.getTrace());
		}
		StandInServer.stop();
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Launch {
		@Test
		public void launch() throws Exception {
			Jobs.startServer();
			Jobs.startServices();
			Context ctx = RuntimeEnvironment.getApplication();
			Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity splash = Robolectric.buildActivity(cls, intent).setup().get();
			// The splash finishes once it hands over, and the intent it started names the home
			// screen.
			Jobs.await(splash::isFinishing);
			Intent home = shadowOf(splash).getNextStartedActivity();
			@SuppressWarnings("unchecked")
			Class<? extends Activity> homeClass = (Class<? extends Activity>) Class.forName(home.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(homeClass, home).setup().get();
			System.out.println("== " + homeClass.getName());
			dump(activity.getWindow().getDecorView(), "");
		}

		private static void dump(View v, String indent) {
			// Views that are hidden, or that lie wholly outside the window, are skipped along with
			// all their children.
			if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
				return;
			}
			// Only text views with non-empty text are printed, indented two spaces per level of
			// nesting.
			if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
				System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
			}
			if (v instanceof ViewGroup) {
				ViewGroup g = (ViewGroup) v;
				for (int i = 0; i < g.getChildCount(); i++) {
					dump(g.getChildAt(i), indent + "  ");
				}
			}
		}
	}
}
