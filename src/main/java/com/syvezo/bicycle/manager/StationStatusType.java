package com.syvezo.bicycle.manager;

import com.google.gson.reflect.TypeToken;
import com.syvezo.bicycle.model.BicycleStation;

import java.util.List;

/** The Gson type of station statuses. */
class StationStatusType extends TypeToken<List<BicycleStation>> {
	/**
	 * A subclass keeps List<BicycleStation> readable at runtime for Gson.
	 */
	StationStatusType(BicycleManager manager) {
	}
}
