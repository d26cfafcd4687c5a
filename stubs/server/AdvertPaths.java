// Stand-in for the app's REST servers (not part of the app): the advert service's paths (advert list, browse and click records).
package server;

import static server.StandInServer.body;
import static server.StandInServer.data;
import static server.StandInServer.having;
import static server.StandInServer.query;

import server.StandInServer.Handler;

import com.google.gson.JsonArray;

import java.util.Map;

class AdvertPaths {
	public static void register(Map<String, Handler> paths) {
		data.add("advertBrowse", new JsonArray());
		data.add("advertClick", new JsonArray());
		paths.put("GET advert/list", (exchange, segments) -> {
			String area = query(exchange).get("area");
			return area == null ? data.get("adverts") : having("adverts", "area", area);
		});
		paths.put("POST advert/browse", (exchange, segments) -> store("advertBrowse", exchange));
		paths.put("POST advert/click", (exchange, segments) -> store("advertClick", exchange));
	}

	/** Keeps a record as sent; answers with the number kept so far. */
	private static Object store(String key, com.sun.net.httpserver.HttpExchange exchange) throws Exception {
		JsonArray records = data.getAsJsonArray(key);
		records.add(body(exchange));
		return records.size();
	}
}
