package com.syvezo.bicycle.manager;

import com.syvezo.bicycle.model.BicycleFavorite;
import com.syvezo.common.net.http.JsonResponseHandler;

import java.lang.reflect.Type;
import java.util.List;

/** Stores the user's favourites that the server sent. */
class FavoriteFetchCallback extends JsonResponseHandler {
	final BicycleManager manager;

	FavoriteFetchCallback(BicycleManager manager, Type type) {
		super(type);
		this.manager = manager;
	}

	@Override
	public void onSuccess(Object result) {
		// The cast holds only if the handler was built with the favourite list type.
		manager.saveFavorites((List<BicycleFavorite>) result);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// the stored favourites stay as they are
	}
}
