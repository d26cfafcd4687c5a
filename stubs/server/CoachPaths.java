// Stand-in for the app's REST servers (not part of the app): the coach service's paths (stations of a city, tickets on a date).
package server;

import static server.StandInServer.data;
import static server.StandInServer.find;
import static server.StandInServer.obj;
import static server.StandInServer.str;

import server.StandInServer.Fail;
import server.StandInServer.Handler;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;

class CoachPaths {
	public static void register(Map<String, Handler> p) {
		// the stations of the city with that area code
		p.put("GET coach/stations/*", (x, s) -> {
			JsonArray out = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("coachStations")) {
				if (s[2].equals(str(e.getAsJsonObject(), "area"))) {
					out.add(e);
				}
			}
			if (out.isEmpty()) {
				throw new Fail(404, "该城市暂无汽车站");
			}
			return out;
		});
		// the runs from one station to the other that go on the date's weekday (days: 1 Monday .. 7 Sunday)
		p.put("GET coach/tickets/*/*/*", (x, s) -> {
			JsonObject from = find("coachStations", "id", s[2]);
			JsonObject to = find("coachStations", "id", s[3]);
			if (from == null || to == null) {
				throw new Fail(404, "车站不存在");
			}
			String day = String.valueOf(LocalDate.parse(s[4]).getDayOfWeek().getValue());
			JsonArray out = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("coachRuns")) {
				JsonObject r = e.getAsJsonObject();
				if (s[2].equals(str(r, "from")) && s[3].equals(str(r, "to")) && str(r, "days").contains(day)) {
					out.add(obj("time", str(r, "time"), "from", str(from, "name"), "to", str(to, "name"),
							"price", str(r, "price"), "seats", r.get("seats")));
				}
			}
			return out;
		});
	}
}
