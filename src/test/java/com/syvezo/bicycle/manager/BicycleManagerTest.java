/*
 * Checks BicycleManager's local favourite store. After saveFavorites, loadFavorites should return
 * only favourites of the logged-in user in the current area, and findFavorites should match on the
 * station. The helper builds each favourite with a nested station parsed from inline JSON. Every
 * saved favourite is deleted at the end so the stored rows do not reach later tests.
 */
package com.syvezo.bicycle.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvezo.bicycle.model.BicycleFavorite;
import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.common.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import insigma.waybook.Jobs;

@RunWith(RobolectricTestRunner.class)
public class BicycleManagerTest {
	static BicycleFavorite favorite(int id, String userId, String area, int stationId) {
		BicycleStation station = JsonUtils.fromJson("{id:" + stationId + ",stationNumber:'0009',area:'" + area + "'}",
				BicycleStation.class);
		BicycleFavorite favorite = new BicycleFavorite("test", userId, stationId, "0009", area);
		// The id is set after construction because the constructor takes no id, and the assertions
		// identify favourites by it.
		favorite.setId(id);
		favorite.setBikeStation(station);
		return favorite;
	}

	@Test
	public void storedFavouritesMatchTheCurrentUserAndArea() throws Exception {
		Jobs.startServer();
		Jobs.city("杭州");
		Jobs.login("123456");

		BicycleManager manager = BicycleManager.getInstance();
		// Each entry tests one filter: 101 is user u1 in area 0571, 102 differs only in area, and
		// 103 only in user, so just 101 should come back.
		List<BicycleFavorite> saved = List.of(favorite(101, "u1", "0571", 9), favorite(102, "u1", "0574", 9),
				favorite(103, "u2", "0571", 9));
		manager.saveFavorites(saved);
		List<Integer> mine = new ArrayList<Integer>();
		for (BicycleFavorite favorite : manager.loadFavorites()) {
			mine.add(favorite.getId());
		}
		assertTrue(mine.contains(101));
		assertFalse(mine.contains(102) || mine.contains(103));
		// The lookup station has id 9 in area 0571 and finds one favourite; id 8 in the same area
		// finds none, so the station id takes part in the match.
		assertEquals(1, manager.findFavorites(favorite(0, "", "0571", 9).getBikeStation()).size());
		assertEquals(0, manager.findFavorites(favorite(0, "", "0571", 8).getBikeStation()).size());
		for (BicycleFavorite favorite : saved) {
			manager.deleteFavorite(favorite);
		}
	}
}
