package com.syvezo.coach;

import com.syvezo.common.net.http.HttpClient;
import com.syvezo.common.utils.AppConfig;

/** The coach server's URL templates. */
class ApiUrls {
	/**
	 * BASE is fixed when the class first loads, so a later change of the server setting is not
	 * seen here.
	 */
	private static final String BASE = HttpClient.buildUrl(AppConfig.getInstance().getServerUrl("coach", 0), "coach/");
	/** Path; arg: city (area) code. */
	static final String STATIONS_URL = "coach/stations/%s";
	/** Path; args: start station id, end station id, date yyyy-MM-dd. */
	static final String TICKETS_URL = "coach/tickets/%s/%s/%s";
	/**
	 * From here on the templates include BASE; the two above are bare paths.
	 */
	static final String CITIES_URL = BASE + "cities";
	/** Args: start, end. */
	static final String ROUTE_URL = BASE + "routes/%s/%s";
	/** Args: start, end, date, page. */
	static final String TICKET_PAGE_URL = BASE + "tickets/%s/%s/%s?page=%d";
	/** Args: start, date, end, route, page. */
	static final String TICKET_PAGE_BY_ROUTE_URL = BASE + "route-tickets?start=%s&date=%s&end=%s&route=%s&page=%d";
}
