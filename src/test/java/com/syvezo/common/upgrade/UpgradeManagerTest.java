package com.syvezo.common.upgrade;

import static org.junit.Assert.assertNull;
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
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
