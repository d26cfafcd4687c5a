package com.syvezo.common.upgrade;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import insigma.waybook.Jobs;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {
	@Before
	public void setUp() throws Exception {
		Jobs.startServer();
	}

	private static void checkWithServerVersion(int versionCode) {
		StandInServer.data.getAsJsonObject("upgrade").add("versionCode", new JsonPrimitive(versionCode));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UpgradeManager manager = UpgradeManager.getInstance(activity);
		manager.context = activity;
		manager.checkUpdate();
	}

	@Test
	public void aNewerVersionOnTheServerShowsTheDialog() throws Exception {
		checkWithServerVersion(2);
		Jobs.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
	}

	@Test
	public void theSameVersionShowsNoDialog() throws Exception {
		checkWithServerVersion(1);
		// the answer is handled when the main looper runs what the request posts to it
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (long deadline = System.nanoTime() + 10_000_000_000L; looper.isIdle(); Thread.sleep(10)) {
			assertTrue("no answer", System.nanoTime() < deadline);
		}
		looper.idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
