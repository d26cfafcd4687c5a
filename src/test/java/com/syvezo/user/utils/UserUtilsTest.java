package com.syvezo.user.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvezo.common.utils.AccountUtils;
import com.syvezo.user.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import insigma.waybook.Jobs;

@RunWith(RobolectricTestRunner.class)
public class UserUtilsTest {
	@Before
	public void setUp() throws Exception {
		Jobs.startServer();
	}

	@Test
	public void loginWithTheRightPasswordKeepsTheUser() throws Exception {
		assertEquals("u1", ((UserInfo) Jobs.login("123456").result).getId());
		assertTrue(UserUtils.getInstance().isLoggedIn());
		assertTrue(AccountUtils.getInstance().isAutoLogin());
		assertEquals("test", AccountUtils.getInstance().getUsername());
	}

	@Test
	public void loginWithAWrongPasswordFails() throws Exception {
		Jobs.Answer answer = Jobs.login("wrong");
		assertNull(answer.result);
		assertEquals("用户名或密码错误", answer.message);
		assertFalse(UserUtils.getInstance().isLoggedIn());
	}
}
