// Stand-in for the app's REST servers (not part of the app): centre, token and upgrade paths; services add theirs from XxxPaths.java.
package server;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class StandInServer {
	/** Answers one path. Returns a JSON answer (any Gson-serialisable object), byte[] for raw bytes, or null when it has sent the answer itself. */
	public interface Handler {
		Object handle(HttpExchange exchange, String[] segments) throws Exception;
	}

	/** Thrown by a handler: the answer is status with {"message": message}. */
	public static class Fail extends RuntimeException {
		final int status;

		public Fail(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	public static final int PORT = 18427;
	static final String BASE = "/server-ue2/rest/";
	/** The services of a city config. */
	static final String[] SERVICES = {"bus", "bike", "coach", "taxi", "user", "advert"};
	public static final Gson GSON = new Gson();
	/** "METHOD path" -> handler; a path segment "*" matches any one segment. */
	public static final Map<String, Handler> paths = new LinkedHashMap<>();
	/** Seed data, loaded at start, plus what clients created since. */
	public static JsonObject data;
	/** Issued token -> expiry time (ms). */
	public static final Map<String, Long> tokens = new HashMap<>();
	static HttpServer server;
	/** The key and self-signed certificate (localhost) that the server answers HTTPS with. */
	static final String KEYSTORE = "stubs/server/standin.p12";
	static final char[] KEYSTORE_PASSWORD = "standin".toCharArray();

	public static synchronized HttpServer start(int port) throws Exception {
		if (server != null) {
			return server;
		}
		try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/seed.json"))) {
			data = JsonParser.parseReader(reader).getAsJsonObject();
		}
		tokens.clear();
		paths.clear();
		paths.put("GET city/config", (exchange, segments) -> config(find("cities", "city", query(exchange).get("city"))));
		paths.put("GET city/locate", (exchange, segments) -> locate(Double.parseDouble(query(exchange).get("lat")),
				Double.parseDouble(query(exchange).get("lng"))));
		for (String prefix : new String[] {"", "advert/"}) {
			paths.put("GET " + prefix + "timestamp", (exchange, segments) -> obj("timestamp", System.currentTimeMillis()));
			paths.put("POST " + prefix + "token", (exchange, segments) -> token(body(exchange)));
		}
		paths.put("GET upgrade/info", (exchange, segments) -> data.get("upgrade"));
		BusPaths.register(paths);
		BikePaths.register(paths);
		CoachPaths.register(paths);
		TaxiPaths.register(paths);
		UserPaths.register(paths);
		AdvertPaths.register(paths);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls()));
		server = https;
		server.createContext(BASE, StandInServer::dispatch);
		server.start();
		return server;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** TLS with the server's key that trusts its certificate alone: the server's, and a client's of this server. */
	public static SSLContext tls() throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(Paths.get(KEYSTORE))) {
			keys.load(in, KEYSTORE_PASSWORD);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
		keyManagers.init(keys, KEYSTORE_PASSWORD);
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX");
		trustManagers.init(keys);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		return context;
	}

	/** This server's address as the app names it, "localhost:port". */
	public static String host() {
		return "localhost:" + server.getAddress().getPort();
	}

	static void dispatch(HttpExchange exchange) throws IOException {
		String[] segments = exchange.getRequestURI().getPath().substring(BASE.length()).split("/");
		Object out;
		int status = 200;
		try {
			Handler handler = handler(exchange.getRequestMethod(), segments);
			if (handler == null) {
				throw new Fail(404, "无此接口");
			}
			out = handler.handle(exchange, segments);
		} catch (Fail fail) {
			status = fail.status;
			out = obj("message", fail.getMessage());
		} catch (Exception exception) {
			System.out.println(exception);
			status = 400;
			out = obj("message", "请求有误");
		}
		System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
		if (out != null) {
			send(exchange, status, out);
		}
		exchange.close();
	}

	static Handler handler(String method, String[] segments) {
		Handler handler = paths.get(method + " " + String.join("/", segments));
		for (Map.Entry<String, Handler> entry : paths.entrySet()) {
			String[] pattern = entry.getKey().split("[ /]");
			boolean match = handler == null && pattern[0].equals(method) && pattern.length == segments.length + 1;
			for (int i = 1; match && i < pattern.length; i++) {
				match = pattern[i].equals("*") || pattern[i].equals(segments[i - 1]);
			}
			if (match) {
				handler = entry.getValue();
			}
		}
		return handler;
	}

	/** Sends status with body: byte[] as they are (type guessed), anything else as JSON. */
	public static void send(HttpExchange exchange, int status, Object body) throws IOException {
		byte[] bytes = body instanceof byte[] ? (byte[]) body : GSON.toJson(body).getBytes(UTF_8);
		String type = body instanceof byte[] ? URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes))
				: "application/json;charset=utf-8";
		exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
	}

	public static JsonObject body(HttpExchange exchange) throws IOException {
		String text = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
		return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
	}

	public static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> parameters = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] parts = pair.split("=", 2);
			parameters.put(URLDecoder.decode(parts[0], UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], UTF_8) : "");
		}
		return parameters;
	}

	/** The bytes of the file part of a multipart/form-data body. */
	public static byte[] filePart(HttpExchange exchange) throws IOException {
		String boundary = exchange.getRequestHeaders().getFirst("Content-Type").split("boundary=")[1].split(";")[0]
				.replace("\"", "");
		byte[] bytes = exchange.getRequestBody().readAllBytes();
		String text = new String(bytes, ISO_8859_1);
		int file = text.indexOf("filename=");
		int start = text.indexOf("\r\n\r\n", file) + 4;
		int end = text.indexOf("\r\n--" + boundary, start);
		if (file < 0 || end < 0) {
			throw new Fail(400, "没有上传文件");
		}
		return Arrays.copyOfRange(bytes, start, end);
	}

	/** A JSON object of key, value pairs; null values are left out. */
	public static JsonObject obj(Object... keysAndValues) {
		JsonObject object = new JsonObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			if (keysAndValues[i + 1] != null) {
				object.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
			}
		}
		return object;
	}

	/** The string member key of object, or null. */
	public static String str(JsonObject object, String key) {
		JsonElement element = object.get(key);
		return element == null || element.isJsonNull() ? null : element.getAsString();
	}

	/** The first object in data's array whose member key equals value, or null. */
	public static JsonObject find(String array, String key, String value) {
		List<JsonObject> found = having(array, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The objects in data's array whose member key equals value. */
	public static List<JsonObject> having(String array, String key, String value) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement element : data.getAsJsonArray(array)) {
			if (value != null && value.equals(str(element.getAsJsonObject(), key))) {
				found.add(element.getAsJsonObject());
			}
		}
		return found;
	}

	/** Haversine distance in metres from the place's lat/lng to (lat, lng). */
	public static double distance(JsonObject place, double lat, double lng) {
		double placeLat = place.get("lat").getAsDouble();
		double placeLng = place.get("lng").getAsDouble();
		double haversine = Math.pow(Math.sin(Math.toRadians(lat - placeLat) / 2), 2) + Math.cos(Math.toRadians(placeLat))
				* Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(Math.toRadians(lng - placeLng) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(haversine));
	}

	static JsonObject config(JsonObject city) {
		if (city == null) {
			throw new Fail(404, "该城市暂未开通服务");
		}
		JsonObject copy = city.deepCopy();
		copy.remove("lat");
		copy.remove("lng");
		JsonObject hosts = new JsonObject();
		for (String service : SERVICES) {
			hosts.add(service, GSON.toJsonTree(List.of(host())));
		}
		copy.add("hosts", hosts);
		return copy;
	}

	static JsonObject locate(double lat, double lng) {
		JsonObject best = null;
		double bestDistance = 0;
		for (JsonElement element : data.getAsJsonArray("cities")) {
			JsonObject city = element.getAsJsonObject();
			double distance = distance(city, lat, lng);
			if (best == null || distance < bestDistance) {
				best = city;
				bestDistance = distance;
			}
		}
		return config(best);
	}

	static JsonObject token(JsonObject body) throws Exception {
		String appId = str(body, "appId");
		String sign = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
				.digest((appId + ":" + body.get("timestamp").getAsLong()).getBytes(UTF_8)));
		if (!data.getAsJsonArray("appIds").contains(GSON.toJsonTree(appId)) || !sign.equals(str(body, "sign"))) {
			throw new Fail(401, "签名错误");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		long seconds = data.has("tokenExpires") ? data.get("tokenExpires").getAsLong() : 3600;
		tokens.put(token, System.currentTimeMillis() + seconds * 1000);
		return obj("token", token, "expires", seconds);
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		System.out.println("stand-in server on " + host());
	}
}
