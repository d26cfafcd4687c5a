package com.syvezo.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.syvezo.activity.MainActivity;
import com.syvezo.user.R;
import com.syvezo.user.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import insigma.waybook.Jobs;
import server.UserPaths;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	LoginActivity login;

	@Before
	public void setUp() throws Exception {
		Jobs.startServer();
		// Clears any user logged in before, so isLoggedIn in each test reflects only what that
		// test did.
		UserUtils.getInstance().logout();
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private void attempt(String name, String password) {
		((TextView) login.findViewById(R.id.login_user_name)).setText(name);
		((TextView) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
	}

	@Test
	public void theRightPasswordOpensTheHome() throws Exception {
		attempt("test", "123456");
		Jobs.await(login::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aWrongPasswordIsRefusedAndAnEmptyFieldSendsNothing() throws Exception {
		// An empty password is caught on the device. The field shows the required error, and the
		// absence of any dialog shows no request went out.
		attempt("test", "");
		assertEquals(login.getString(R.string.error_field_required),
				((TextView) login.findViewById(R.id.login_password)).getError());
		assertNull(ShadowDialog.getLatestDialog());
		attempt("test", "654321");
		// The refusal arrives as a toast. The user stays logged out and the screen stays open.
		Jobs.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertFalse(UserUtils.getInstance().isLoggedIn());
		assertFalse(login.isFinishing());
	}

	@Test
	public void registeringThroughAVerifiedPhoneLogsTheNewUserIn() throws Exception {
		login.findViewById(R.id.register_link).performClick();
		Intent verifyIntent = shadowOf(login).getNextStartedActivity();
		VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, verifyIntent).setup().get();
		((TextView) verify.findViewById(R.id.verify_phone)).setText("13700000002");
		verify.findViewById(R.id.verify_send_btn).performClick();
		Jobs.await(() -> verify.findViewById(R.id.verify_code).isEnabled());
		String code = UserPaths.codes.get("13700000002");
		((TextView) verify.findViewById(R.id.verify_code)).setText(code.equals("000000") ? "111111" : "000000");
		verify.findViewById(R.id.verify_btn).performClick();
		// Waits for a toast other than the one announcing the sent code, that is, the rejection.
		// It then checks that no screen was opened.
		Jobs.await(() -> ShadowToast.getTextOfLatestToast() != null && !verify.getString(R.string.toast_sent_verify_code).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(verify).getNextStartedActivity());

		((TextView) verify.findViewById(R.id.verify_code)).setText(code);
		verify.findViewById(R.id.verify_btn).performClick();
		// peek leaves the intent in place for the getNextStartedActivity call that builds
		// RegisterActivity from it.
		Jobs.await(() -> shadowOf(verify).peekNextStartedActivity() != null);
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
				shadowOf(verify).getNextStartedActivity()).setup().get();
		((TextView) register.findViewById(R.id.register_user_name)).setText("newrider");
		((TextView) register.findViewById(R.id.register_password)).setText("pass1");
		register.findViewById(R.id.register_btn).performClick();
		Jobs.await(register::isFinishing);
		assertTrue(UserUtils.getInstance().isLoggedIn());
		assertEquals("13700000002", UserUtils.getInstance().getCurrentUser().getCellphone());
		Intent back = shadowOf(register).getNextStartedActivity();
		// Registration returns to LoginActivity with login set to true, which makes it go on to
		// MainActivity, as the last line checks.
		assertTrue(back.getBooleanExtra("login", false));
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
