package com.syvezo.common.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.google.gson.JsonPrimitive;
import com.syvezo.common.utils.AccountUtils;
import com.syvezo.common.utils.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import insigma.waybook.Jobs;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {
	@Before
	public void setUp() throws Exception {
		Jobs.startServer();
	}

	private static void checkWithServerVersion(int versionCode) {
		// The server version the app compares with its own: the same-version test passes 1 and the
		// newer-version test passes 2.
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
	public void aFinishedDownloadOfTheNewVersionIsInstalled() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UpgradeManager manager = UpgradeManager.getInstance(activity);
		manager.context = activity;
		UpgradeInfo info = JsonUtils.fromJson("{versionCode:1,url:'https://localhost:18427/waybook.apk'}", UpgradeInfo.class);
		long id = manager.enqueueDownload(info);
		ShadowDownloadManager downloads = shadowOf(activity.getSystemService(DownloadManager.class));
		shadowOf(downloads.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
		apk.getParentFile().mkdirs();
		// Puts a real file at the path the manager looks in for the downloaded update, copied from
		// the build's resources archive.
		Files.copy(Paths.get("target/resources.ap_"), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The stored id ties the finished download to this upgrade, so processUpgradeInfo installs
		// instead of enqueuing again. The request count of 1 confirms no second download was made.
		AccountUtils.getInstance().setDownloadId(id);
		manager.processUpgradeInfo(info);
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals(1, downloads.getRequestCount());
	}

	@Test
	public void theSameVersionShowsNoDialog() throws Exception {
		checkWithServerVersion(1);
		// the answer is handled when the main looper runs what the request posts to it
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// With no dialog expected there is no state to wait for. So the loop sleeps until the
		// looper has a queued task, failing after ten seconds, and idle then runs that task.
		for (long deadline = System.nanoTime() + 10_000_000_000L; looper.isIdle(); Thread.sleep(10)) {
			assertTrue("no answer", System.nanoTime() < deadline);
		}
		looper.idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
