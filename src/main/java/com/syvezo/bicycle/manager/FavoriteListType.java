package com.syvezo.bicycle.manager;

import com.google.gson.reflect.TypeToken;
import com.syvezo.bicycle.model.BicycleFavorite;

import java.util.List;

/** The Gson type of a user's favourites. */
class FavoriteListType extends TypeToken<List<BicycleFavorite>> {
	/**
	 * Subclassing keeps the generic list type available to Gson at runtime.
	 */
	FavoriteListType(BicycleManager manager) {
	}
}
