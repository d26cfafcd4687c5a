// Stand-in for the app's REST servers (not part of the app): the taxi service's passenger paths (login, drivers nearby, calls, history).
package server;

import static server.StandInServer.body;
import static server.StandInServer.data;
import static server.StandInServer.distance;
import static server.StandInServer.find;
import static server.StandInServer.obj;
import static server.StandInServer.query;
import static server.StandInServer.str;

import server.StandInServer.Fail;
import server.StandInServer.Handler;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class TaxiPaths {
	public static void register(Map<String, Handler> paths) {
		// passenger id (query uid) -> "login" or "active"
		data.add("taxiOnline", new JsonObject());
		// seed taxiAccounts gives the cellphones whose login is refused, with the LoginState name
		paths.put("POST taxi/login", (exchange, segments) -> {
			JsonObject account = find("taxiAccounts", "cellphone", str(body(exchange), "cellphone"));
			String state = account == null ? "LoginSucc" : str(account, "state");
			if (account == null) {
				online().addProperty(query(exchange).get("uid"), "login");
			}
			return obj("state", state);
		});
		paths.put("POST taxi/activate", (exchange, segments) -> {
			online().addProperty(passenger(exchange), "active");
			return obj("state", "active");
		});
		paths.put("POST taxi/logout", (exchange, segments) -> {
			online().remove(passenger(exchange));
			return obj();
		});
		paths.put("GET taxi/drivers", (exchange, segments) -> {
			Map<String, String> query = query(exchange);
			double lat = Double.parseDouble(query.get("lat"));
			double lng = Double.parseDouble(query.get("lng"));
			List<JsonObject> near = new ArrayList<>();
			for (JsonElement element : data.getAsJsonArray("taxiDrivers")) {
				if (distance(element.getAsJsonObject(), lat, lng) <= Double.parseDouble(query.get("radius"))) {
					near.add(element.getAsJsonObject());
				}
			}
			near.sort(Comparator.comparingDouble(driver -> distance(driver, lat, lng)));
			return near.subList(0, Math.min(Integer.parseInt(query.get("limit")), near.size()));
		});
		paths.put("POST taxi/call", (exchange, segments) -> {
			JsonObject call = body(exchange);
			JsonArray rides = data.getAsJsonArray("taxiRides");
			call.addProperty("transactionId", "t" + (rides.size() + 1));
			call.addProperty("pid", passenger(exchange));
			call.addProperty("udone", 0);
			call.addProperty("apptime", System.currentTimeMillis());
			rides.add(call);
			return call;
		});
		// the passenger's rides called before kuptime (ms; all when absent), newest first
		paths.put("GET taxi/history", (exchange, segments) -> {
			String uid = passenger(exchange);
			Map<String, String> query = query(exchange);
			long before = query.containsKey("kuptime") ? Long.parseLong(query.get("kuptime")) : Long.MAX_VALUE;
			List<JsonObject> rides = new ArrayList<>();
			for (JsonElement element : data.getAsJsonArray("taxiRides")) {
				JsonObject ride = element.getAsJsonObject();
				if (uid.equals(str(ride, "pid")) && ride.get("apptime").getAsLong() < before) {
					rides.add(ride);
				}
			}
			rides.sort(Comparator.comparingLong((JsonObject ride) -> -ride.get("apptime").getAsLong()));
			return rides.subList(0, Math.min(Integer.parseInt(query.get("limit")), rides.size()));
		});
	}

	static JsonObject online() {
		return data.getAsJsonObject("taxiOnline");
	}

	/** The logged-in passenger the request names. */
	static String passenger(HttpExchange exchange) {
		String uid = query(exchange).get("uid");
		if (uid == null || !online().has(uid)) {
			throw new Fail(401, "请先登录打车服务");
		}
		return uid;
	}
}
