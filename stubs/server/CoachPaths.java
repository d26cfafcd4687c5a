// Stand-in for the app's REST servers (not part of the app): the coach service's paths (stations of a city, tickets on a date, by page).
package server;

import static server.StandInServer.data;
import static server.StandInServer.find;
import static server.StandInServer.having;
import static server.StandInServer.obj;
import static server.StandInServer.query;
import static server.StandInServer.str;

import server.StandInServer.Fail;
import server.StandInServer.Handler;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

class CoachPaths {
	/** Runs on one page of tickets. */
	static final int TICKETS_PER_PAGE = 3;

	public static void register(Map<String, Handler> paths) {
		// the stations of the city with that area code
		paths.put("GET coach/stations/*", (exchange, segments) -> {
			List<JsonObject> out = having("coachStations", "area", segments[2]);
			if (out.isEmpty()) {
				throw new Fail(404, "该城市暂无汽车站");
			}
			return out;
		});
		// the runs from one station to the other that go on the date's weekday (days: 1 Monday .. 7 Sunday);
		// with ?page=n (from 0), only that page of them
		paths.put("GET coach/tickets/*/*/*", (exchange, segments) -> {
			JsonObject from = find("coachStations", "id", segments[2]);
			JsonObject to = find("coachStations", "id", segments[3]);
			if (from == null || to == null) {
				throw new Fail(404, "车站不存在");
			}
			String day = String.valueOf(LocalDate.parse(segments[4]).getDayOfWeek().getValue());
			JsonArray out = new JsonArray();
			for (JsonElement element : data.getAsJsonArray("coachRuns")) {
				JsonObject run = element.getAsJsonObject();
				if (segments[2].equals(str(run, "from")) && segments[3].equals(str(run, "to")) && str(run, "days").contains(day)) {
					out.add(obj("time", str(run, "time"), "from", str(from, "name"), "to", str(to, "name"),
							"price", str(run, "price"), "seats", run.get("seats")));
				}
			}
			String page = query(exchange).get("page");
			if (page == null) {
				return out;
			}
			JsonArray paged = new JsonArray();
			for (int i = Integer.parseInt(page) * TICKETS_PER_PAGE; i < out.size() && paged.size() < TICKETS_PER_PAGE; i++) {
				paged.add(out.get(i));
			}
			return paged;
		});
	}
}
