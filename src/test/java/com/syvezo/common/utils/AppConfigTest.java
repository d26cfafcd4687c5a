package com.syvezo.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import insigma.waybook.Jobs;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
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
	}

	@Test
	public void servedCityGivesItsHostsAndUnservedFails() throws Exception {
		AppConfig config = AppConfig.getInstance();
		config.changeCity(null, "宁波", callback);
		Jobs.await(() -> answer[0] != null || answer[1] != null);
		assertEquals("宁波", answer[0]);
		assertEquals("宁波", config.getCurrentCity());
		assertEquals("0574", config.getArea());
		assertEquals("localhost:18427", config.getServerUrl("bike", 0));
		assertTrue(config.isRestTokenRequired());

		answer[0] = null;
		config.changeCity("宁波", "北京", callback);
		Jobs.await(() -> answer[1] != null);
		assertNull(answer[0]);
		assertEquals("宁波", config.getCurrentCity());
	}

	@Test
	public void locateTakesTheNearestServedCity() throws Exception {
		AppConfig config = AppConfig.getInstance();
		config.locate(callback);
		Jobs.await(() -> answer[0] != null);
		assertEquals("杭州", config.getLocatedCity());
		assertTrue(config.isLocated());
	}

	@Test
	public void hostLookupFallsBackToTheCentreUntilACityIsKnown() {
		AppConfig config = AppConfig.getInstance();
		config.cityConfig = null;
		assertEquals("localhost:18427", config.getServerUrl("bus", 0));
		assertFalse(config.isRestTokenRequired());
	}
}
