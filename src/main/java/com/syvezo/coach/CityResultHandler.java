package com.syvezo.coach;

import com.syvezo.common.utils.ResultCallback;

/** The names of the cities that have coach service. */
class CityResultHandler extends CityListResponseHandler {
	CityResultHandler(ResultCallback callback) {
		// The answer is parsed as a plain array of names.
		super(String[].class, callback);
	}
}
