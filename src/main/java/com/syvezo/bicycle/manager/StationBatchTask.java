/*
 * Saves the station of each favourite with the given DAO when it is run as a Callable, and skips
 * favourites that have no station.
 */
package com.syvezo.bicycle.manager;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.syvezo.bicycle.model.BicycleFavorite;
import com.syvezo.bicycle.model.BicycleStation;

import java.util.List;
import java.util.concurrent.Callable;

/** Stores the stations of the favourites. */
class StationBatchTask implements Callable<Void> {
	final BicycleManager manager;
	private final List<BicycleFavorite> favorites;
	private final RuntimeExceptionDao<BicycleStation, Integer> dao;

	StationBatchTask(BicycleManager manager, List<BicycleFavorite> favorites,
			RuntimeExceptionDao<BicycleStation, Integer> dao) {
		this.manager = manager;
		this.favorites = favorites;
		this.dao = dao;
	}

	@Override
	public Void call() {
		for (BicycleFavorite favorite : favorites) {
			BicycleStation station = favorite.getBikeStation();
			if (station != null) {
				// The gid is the id column that createOrUpdate matches on. It is built from area
				// and station number, so saving the same station again replaces its row instead of
				// adding one.
				station.generateGid();
				dao.createOrUpdate(station);
			}
		}
		return null;
	}
}
