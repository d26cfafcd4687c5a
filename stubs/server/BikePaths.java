// Stand-in for the app's REST servers (not part of the app): the bike service's paths (nearby stations, status, station, favourites).
package server;

import static java.nio.charset.StandardCharsets.UTF_8;
import static server.StandInServer.body;
import static server.StandInServer.data;
import static server.StandInServer.find;
import static server.StandInServer.query;
import static server.StandInServer.str;

import server.StandInServer.Fail;
import server.StandInServer.Handler;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class BikePaths {
	public static void register(Map<String, Handler> p) {
		// stations of the area within radius metres of lng/lat, nearest first, each with its distance
		p.put("GET bike/nearby", (x, s) -> {
			Map<String, String> q = query(x);
			double lat = Double.parseDouble(q.get("lat"));
			double lng = Double.parseDouble(q.get("lng"));
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject st : stations(q.get("area"))) {
				long d = Math.round(distance(lat, lng, st.get("lat").getAsDouble(), st.get("lng").getAsDouble()));
				if (d <= Double.parseDouble(q.get("radius"))) {
					JsonObject c = st.deepCopy();
					c.addProperty("distance", d);
					found.add(c);
				}
			}
			found.sort(Comparator.comparingLong(c -> c.get("distance").getAsLong()));
			return found;
		});
		// the body is a list of station numbers
		p.put("POST bike/status", (x, s) -> {
			JsonArray numbers = JsonParser.parseString(new String(x.getRequestBody().readAllBytes(), UTF_8))
					.getAsJsonArray();
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject st : stations(query(x).get("area"))) {
				if (numbers.contains(st.get("stationNumber"))) {
					found.add(st);
				}
			}
			return found;
		});
		p.put("GET bike/station", (x, s) -> {
			Map<String, String> q = query(x);
			for (JsonObject st : stations(q.get("area"))) {
				if (str(st, "id").equals(q.get("id"))) {
					return st;
				}
			}
			throw new Fail(404, "站点不存在");
		});
		p.put("POST bike/favorite", (x, s) -> {
			JsonObject f = body(x);
			JsonArray favorites = data.getAsJsonArray("bikeFavorites");
			int id = 1;
			for (JsonElement e : favorites) {
				id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
			}
			f.addProperty("id", id);
			favorites.add(f);
			return f;
		});
		p.put("DELETE bike/favorite/*", (x, s) -> {
			JsonObject f = find("bikeFavorites", "id", s[2]);
			if (f == null) {
				throw new Fail(404, "收藏不存在");
			}
			data.getAsJsonArray("bikeFavorites").remove(f);
			return f;
		});
		// a user's favourites of the area, each with its station
		p.put("GET bike/favorites", (x, s) -> {
			Map<String, String> q = query(x);
			List<JsonObject> found = new ArrayList<>();
			for (JsonElement e : data.getAsJsonArray("bikeFavorites")) {
				JsonObject f = e.getAsJsonObject().deepCopy();
				if (q.get("area").equals(str(f, "area")) && q.get("userId").equals(str(f, "userId"))) {
					f.add("bikeStation", find("bikeStations", "id", str(f, "stationId")));
					found.add(f);
				}
			}
			return found;
		});
	}

	static List<JsonObject> stations(String area) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray("bikeStations")) {
			if (e.getAsJsonObject().get("area").getAsString().equals(area)) {
				found.add(e.getAsJsonObject());
			}
		}
		return found;
	}

	/** Haversine distance in metres. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double h = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
