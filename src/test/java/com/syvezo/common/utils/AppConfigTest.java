package com.syvezo.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import insigma.waybook.Jobs;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
	@Before
	public void setUp() throws Exception {
		Jobs.startServer();
	}

	@Test
	public void servedCityGivesItsHostsAndUnservedFails() throws Exception {
		AppConfig config = AppConfig.getInstance();
		Jobs.city("宁波");
		assertEquals("宁波", config.getCurrentCity());
		assertEquals("0574", config.getArea());
		assertEquals("localhost:18427", config.getServerUrl("bike", 0));
		assertTrue(config.isRestTokenRequired());

		Jobs.Answer answer = new Jobs.Answer();
		config.changeCity("宁波", "北京", answer);
		Jobs.await(() -> answer.done);
		assertNotNull(answer.message);
		assertEquals("宁波", config.getCurrentCity());
	}

	@Test
	public void locateTakesTheNearestServedCity() throws Exception {
		AppConfig config = AppConfig.getInstance();
		Jobs.Answer answer = new Jobs.Answer();
		config.locate(answer);
		Jobs.await(() -> answer.done);
		assertEquals("杭州", config.getLocatedCity());
		assertTrue(config.isLocated());
	}

	@Test
	public void hostLookupFallsBackToTheCentreUntilACityIsKnown() {
		AppConfig config = AppConfig.getInstance();
		// With no city configuration, host lookups use the central host and no rest token is
		// required.
		config.cityConfig = null;
		assertEquals("localhost:18427", config.getServerUrl("bus", 0));
		assertFalse(config.isRestTokenRequired());
	}
}
