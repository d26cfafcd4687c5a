// Stand-in for the app's REST servers (not part of the app): the bike service's paths (nearby stations, status, station, favourites).
package server;

import static java.nio.charset.StandardCharsets.UTF_8;
import static server.StandInServer.body;
import static server.StandInServer.data;
import static server.StandInServer.distance;
import static server.StandInServer.find;
import static server.StandInServer.having;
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
	public static void register(Map<String, Handler> paths) {
		// stations of the area within radius metres of lng/lat, nearest first, each with its distance
		paths.put("GET bike/nearby", (exchange, segments) -> {
			Map<String, String> query = query(exchange);
			double lat = Double.parseDouble(query.get("lat"));
			double lng = Double.parseDouble(query.get("lng"));
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject station : having("bikeStations", "area", query.get("area"))) {
				long distance = Math.round(distance(station, lat, lng));
				if (distance <= Double.parseDouble(query.get("radius"))) {
					JsonObject copy = station.deepCopy();
					copy.addProperty("distance", distance);
					found.add(copy);
				}
			}
			found.sort(Comparator.comparingLong(station -> station.get("distance").getAsLong()));
			return found;
		});
		// the body is a list of station numbers
		paths.put("POST bike/status", (exchange, segments) -> {
			JsonArray numbers = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), UTF_8))
					.getAsJsonArray();
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject station : having("bikeStations", "area", query(exchange).get("area"))) {
				if (numbers.contains(station.get("stationNumber"))) {
					found.add(station);
				}
			}
			return found;
		});
		paths.put("GET bike/station", (exchange, segments) -> {
			Map<String, String> query = query(exchange);
			for (JsonObject station : having("bikeStations", "area", query.get("area"))) {
				if (str(station, "id").equals(query.get("id"))) {
					return station;
				}
			}
			throw new Fail(404, "站点不存在");
		});
		paths.put("POST bike/favorite", (exchange, segments) -> {
			JsonObject favourite = body(exchange);
			JsonArray favorites = data.getAsJsonArray("bikeFavorites");
			int id = 1;
			for (JsonElement element : favorites) {
				id = Math.max(id, element.getAsJsonObject().get("id").getAsInt() + 1);
			}
			favourite.addProperty("id", id);
			favorites.add(favourite);
			return favourite;
		});
		paths.put("DELETE bike/favorite/*", (exchange, segments) -> {
			JsonObject favourite = find("bikeFavorites", "id", segments[2]);
			if (favourite == null) {
				throw new Fail(404, "收藏不存在");
			}
			data.getAsJsonArray("bikeFavorites").remove(favourite);
			return favourite;
		});
		// a user's favourites of the area, each with its station
		paths.put("GET bike/favorites", (exchange, segments) -> {
			Map<String, String> query = query(exchange);
			List<JsonObject> found = new ArrayList<>();
			for (JsonElement element : data.getAsJsonArray("bikeFavorites")) {
				JsonObject favourite = element.getAsJsonObject().deepCopy();
				if (query.get("area").equals(str(favourite, "area")) && query.get("userId").equals(str(favourite, "userId"))) {
					favourite.add("bikeStation", find("bikeStations", "id", str(favourite, "stationId")));
					found.add(favourite);
				}
			}
			return found;
		});
	}
}
