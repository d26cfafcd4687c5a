package com.syvezo.bicycle.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvezo.bicycle.model.BicycleFavorite;
import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.common.utils.AppConfig;
import com.syvezo.common.utils.JsonUtils;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import insigma.waybook.Jobs;

@RunWith(RobolectricTestRunner.class)
public class BicycleManagerTest {
	final Object[] answer = new Object[1];

	final ResultCallback callback = new ResultCallback() {
		@Override
		public void onSuccess(int code, Object result) {
			answer[0] = result;
		}

		@Override
		public void onFailure(int code, String message) {
			answer[0] = message;
		}
	};

	static BicycleFavorite favorite(int id, String userId, String area, int stationId) {
		BicycleStation station = JsonUtils.fromJson("{id:" + stationId + ",stationNumber:'0009',area:'" + area + "'}",
				BicycleStation.class);
		BicycleFavorite favorite = new BicycleFavorite("test", userId, stationId, "0009", area);
		favorite.setId(id);
		favorite.setBikeStation(station);
		return favorite;
	}

	@Test
	public void storedFavouritesMatchTheCurrentUserAndArea() throws Exception {
		Jobs.startServer();
		AppConfig.getInstance().changeCity(null, "杭州", callback);
		Jobs.await(() -> answer[0] != null);
		answer[0] = null;
		UserUtils.getInstance().login("test", "123456", callback);
		Jobs.await(() -> answer[0] != null);

		BicycleManager manager = BicycleManager.getInstance();
		List<BicycleFavorite> saved = List.of(favorite(101, "u1", "0571", 9), favorite(102, "u1", "0574", 9),
				favorite(103, "u2", "0571", 9));
		manager.saveFavorites(saved);
		List<Integer> mine = new ArrayList<Integer>();
		for (BicycleFavorite favorite : manager.loadFavorites()) {
			mine.add(favorite.getId());
		}
		assertTrue(mine.contains(101));
		assertFalse(mine.contains(102) || mine.contains(103));
		assertEquals(1, manager.findFavorites(favorite(0, "", "0571", 9).getBikeStation()).size());
		assertEquals(0, manager.findFavorites(favorite(0, "", "0571", 8).getBikeStation()).size());
		for (BicycleFavorite favorite : saved) {
			manager.deleteFavorite(favorite);
		}
	}
}
