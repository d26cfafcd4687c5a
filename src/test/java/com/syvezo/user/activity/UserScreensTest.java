package com.syvezo.user.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;

import com.syvezo.user.R;
import com.syvezo.user.utils.UserUtils;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import insigma.waybook.Jobs;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {
	/** A 2x3 PNG. */
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAIAAAADCAIAAAA2iEnWAAAAEElEQVR42mP4z8AARAwoFABE0AX7TM5xDwAAAABJRU5ErkJggg==");

	@Before
	public void setUp() throws Exception {
		Jobs.startServer();
		Jobs.login("123456");
	}

	@Test
	public void uploadedPortraitIsStoredAndShown() throws Exception {
		UserDetailActivity a = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
		File file = new File(a.getCacheDir(), "p.png");
		// Writes the image where the picker result will point.
		Files.write(file.toPath(), PNG);
		a.portraitView.performClick();
		// Answers the picker opened by the click with the file's URI, as a gallery app would.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(file)));
		Jobs.await(() -> !a.progressDialog.isShowing());
		// The bytes behind the user's portrait URL must match the uploaded PNG exactly.
		assertArrayEquals(PNG, new URL(UserUtils.getInstance().getPortraitUrl()).openStream().readAllBytes());
		// Height 3 matches the 2x3 image, so the shown bitmap was decoded from the upload.
		assertEquals(3, ((BitmapDrawable) a.portraitView.getDrawable()).getBitmap().getHeight());
		assertEquals("头像已更新", ShadowToast.getTextOfLatestToast());
		UserDetailActivity b = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
		// A second detail screen must load the same 3-pixel-high portrait on its own.
		Jobs.await(() -> ((BitmapDrawable) b.portraitView.getDrawable()).getBitmap().getHeight() == 3);
	}

	@Test
	public void savedDetailsAreStored() throws Exception {
		UserDetailActivity a = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
		((EditText) a.findViewById(R.id.nickname)).setText("小杭");
		a.findViewById(R.id.user_detail_confirm_btn).performClick();
		Jobs.await(a::isFinishing);
		assertEquals("小杭", StandInServer.str(StandInServer.find("users", "id", "u1"), "nickName"));
	}

	@Test
	public void changedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
		UserAccountActivity a = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
		((EditText) a.findViewById(R.id.new_password)).setText("654321");
		a.findViewById(R.id.change_password_btn).performClick();
		Jobs.await(a::isFinishing);
		// Jobs.login logs out first. A null message means the new password worked, and the old one
		// must now fail with a message.
		assertNull(Jobs.login("654321").message);
		assertNotNull(Jobs.login("123456").message);
	}

	@Test
	public void emptyPasswordShowsItsErrorAndSendsNothing() throws Exception {
		UserAccountActivity a = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
		a.findViewById(R.id.change_password_btn).performClick();
		// The error reads "enter a new password". No dialog appearing shows that no request was
		// sent.
		assertEquals("请输入新密码", ((EditText) a.findViewById(R.id.new_password)).getError().toString());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void boundPhoneIsShown() throws Exception {
		UserAccountActivity a = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
		// 13800000000 is the seed user's bound phone.
		assertEquals("13800000000", a.accountTextView.getText().toString());
		((EditText) a.findViewById(R.id.phone)).setText("13911112222");
		a.findViewById(R.id.user_account_btn).performClick();
		// Binding has finished once the progress dialog closes; the account text then shows the
		// new number.
		Jobs.await(() -> !a.progressDialog.isShowing());
		assertEquals("13911112222", a.accountTextView.getText().toString());
	}
}
