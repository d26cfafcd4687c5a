package com.syvezo.coach;

import com.syvezo.common.utils.ResultCallback;

/** The routes between two stations, as a list of stations. */
class RouteResultHandler extends CityListResponseHandler {
	RouteResultHandler(String startStationId, ResultCallback callback) {
		// Routes parse with the station list type, so the items are CoachStation.
		super(new CityListTypeToken().getType(), callback);
	}
}
