/*
 * Callable that writes each favourite through the DAO with createOrUpdate, so stored favourites
 * are updated rather than added again. It returns null for its Void result and never uses the
 * manager it holds.
 */
package com.syvezo.bicycle.manager;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.syvezo.bicycle.model.BicycleFavorite;

import java.util.List;
import java.util.concurrent.Callable;

/** Stores the favourites. */
class FavoriteBatchTask implements Callable<Void> {
	final BicycleManager manager;
	private final List<BicycleFavorite> favorites;
	private final RuntimeExceptionDao<BicycleFavorite, Integer> dao;

	FavoriteBatchTask(BicycleManager manager, List<BicycleFavorite> favorites,
			RuntimeExceptionDao<BicycleFavorite, Integer> dao) {
		this.manager = manager;
		this.favorites = favorites;
		this.dao = dao;
	}

	@Override
	public Void call() {
		for (BicycleFavorite favorite : favorites) {
			dao.createOrUpdate(favorite);
		}
		return null;
	}
}
