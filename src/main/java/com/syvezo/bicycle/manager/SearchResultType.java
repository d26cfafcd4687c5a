package com.syvezo.bicycle.manager;

import com.google.gson.reflect.TypeToken;
import com.syvezo.bicycle.model.BicycleSearch;

/** The Gson type of a keyword search page. */
class SearchResultType extends TypeToken<BicycleSearch> {
	/**
	 * A subclass is needed so Gson can read BicycleSearch as the target type at runtime.
	 */
	SearchResultType(BicycleManager manager) {
	}
}
