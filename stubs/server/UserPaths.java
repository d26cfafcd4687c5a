// Stand-in for the app's REST servers (not part of the app): the user service's paths (accounts, verify codes, portraits).
package server;

import static server.StandInServer.body;
import static server.StandInServer.data;
import static server.StandInServer.filePart;
import static server.StandInServer.find;
import static server.StandInServer.obj;
import static server.StandInServer.str;

import server.StandInServer.Fail;
import server.StandInServer.Handler;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class UserPaths {
	/** cellphone -> the verify code sent to it */
	public static final Map<String, String> codes = new HashMap<>();
	/** portrait name -> image bytes */
	public static final Map<String, byte[]> portraits = new HashMap<>();

	public static void register(Map<String, Handler> p) {
		codes.clear();
		portraits.clear();
		p.put("POST user/login", (x, s) -> {
			JsonObject b = body(x);
			JsonObject u = find("users", "userName", str(b, "userName"));
			if (u == null || !str(u, "password").equals(str(b, "password"))) {
				throw new Fail(401, "用户名或密码错误");
			}
			u.addProperty("accessKey", UUID.randomUUID().toString());
			return obj("user", shown(u), "accessKey", str(u, "accessKey"));
		});
		p.put("POST user/register", (x, s) -> {
			JsonObject u = body(x);
			if (find("users", "userName", str(u, "userName")) != null) {
				throw new Fail(409, "用户名已被注册");
			}
			JsonArray users = data.getAsJsonArray("users");
			u.remove("clientTag");
			u.addProperty("id", "u" + (users.size() + 1));
			u.addProperty("accessKey", UUID.randomUUID().toString());
			users.add(u);
			return shown(u);
		});
		p.put("POST user/verifycode", (x, s) -> {
			String cellphone = str(body(x), "cellphone");
			String code = String.format("%06d", new Random().nextInt(1000000));
			codes.put(cellphone, code);
			System.out.println("SMS to " + cellphone + ": 您的验证码是" + code);
			return obj("cellphone", cellphone);
		});
		p.put("POST user/verifyregister", (x, s) -> {
			JsonObject b = body(x);
			String code = codes.get(str(b, "cellphone"));
			if (code == null || !code.equals(str(b, "registerCode"))) {
				throw new Fail(400, "验证码错误");
			}
			codes.remove(str(b, "cellphone"));
			return obj("cellphone", str(b, "cellphone"));
		});
		// a UserInfo with some fields, or a ChangePasswdRequest {id, password}: both set the fields they hold
		p.put("PUT user", (x, s) -> update(body(x)));
		p.put("POST user/cellphone", (x, s) -> update(body(x)));
		p.put("GET user/*", (x, s) -> shown(user(s[1])));
		p.put("GET user/account/*", (x, s) -> {
			JsonObject u = find("users", "userName", s[2]);
			if (u == null) {
				throw new Fail(404, "用户不存在");
			}
			return shown(u);
		});
		p.put("POST user/*/portrait", (x, s) -> {
			JsonObject u = user(s[1]);
			String name = s[1] + "-" + (portraits.size() + 1);
			portraits.put(name, filePart(x));
			u.addProperty("portrait", name);
			return obj("portrait", name);
		});
		p.put("GET portrait/*", (x, s) -> {
			byte[] image = portraits.get(s[1]);
			if (image == null) {
				throw new Fail(404, "头像不存在");
			}
			return image;
		});
	}

	static JsonObject user(String id) {
		JsonObject u = find("users", "id", id);
		if (u == null) {
			throw new Fail(404, "用户不存在");
		}
		return u;
	}

	static JsonObject update(JsonObject b) {
		JsonObject u = user(str(b, "id"));
		for (String key : b.keySet()) {
			u.add(key, b.get(key));
		}
		return shown(u);
	}

	/** The user as sent to clients: without the password. */
	static JsonObject shown(JsonObject u) {
		JsonObject c = u.deepCopy();
		c.remove("password");
		return c;
	}
}
