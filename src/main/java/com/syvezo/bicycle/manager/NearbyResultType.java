package com.syvezo.bicycle.manager;

import com.google.gson.reflect.TypeToken;
import com.syvezo.bicycle.model.BicycleStation;

import java.util.List;

/** The Gson type of nearby stations. */
class NearbyResultType extends TypeToken<List<BicycleStation>> {
	/**
	 * Subclassing keeps the generic list type available to Gson at runtime.
	 */
	NearbyResultType(BicycleManager manager) {
	}
}
