package com.syvezo.user.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvezo.common.utils.AccountUtils;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import insigma.waybook.Jobs;

@RunWith(RobolectricTestRunner.class)
public class UserUtilsTest {
	final Object[] answer = new Object[2];

	final ResultCallback callback = new ResultCallback() {
		@Override
		public void onSuccess(int code, Object result) {
			answer[0] = result;
		}

		@Override
		public void onFailure(int code, String message) {
			answer[1] = message;
		}
	};

	@Before
	public void setUp() throws Exception {
		Jobs.startServer();
		UserUtils.getInstance().logout();
	}

	@Test
	public void loginWithTheRightPasswordKeepsTheUser() throws Exception {
		UserUtils.getInstance().login("test", "123456", callback);
		Jobs.await(() -> answer[0] != null || answer[1] != null);
		assertEquals("u1", ((UserInfo) answer[0]).getId());
		assertTrue(UserUtils.getInstance().isLoggedIn());
		assertTrue(AccountUtils.getInstance().isAutoLogin());
		assertEquals("test", AccountUtils.getInstance().getUsername());
	}

	@Test
	public void loginWithAWrongPasswordFails() throws Exception {
		UserUtils.getInstance().login("test", "wrong", callback);
		Jobs.await(() -> answer[0] != null || answer[1] != null);
		assertEquals(null, answer[0]);
		assertTrue(((String) answer[1]).length() > 0);
		assertFalse(UserUtils.getInstance().isLoggedIn());
	}
}
