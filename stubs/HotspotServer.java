// Stand-in for the app's server, which can't be had: a small HTTP server (the JDK's own) on
// 127.0.0.1 that keeps users and access points in memory and answers what
// at.com.evvaria.core.RNetworkProcess posts.
// Start: java stubs/HotspotServer.java [port]   (port 8080 unless given)
//
// Requests are URL-encoded forms; every answer is one JSON line whose "result" is 0 on success
// and 1 on failure.
//   /user_reg       name, pwd  -> result, user_name, token, score, left_count (a taken name fails)
//   /user_login     name, pwd  -> the same
//   /user_login_ex  token      -> the same
//   /ap_list        bssid, repeated -> result, aps: [{bssid, ssid, lat, lon, addr, pwd if shared}]
//                   for the access points it knows
//   /ap_upload      bssid, ssid, lat, lon, pwd when shared -> result

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class HotspotServer {
	static final String FAIL = "{\"result\":1}";

	static class User {
		String name, pwd, token;
		// New users start with 10 of each, as the app's guests do.
		int score = 10, leftCount = 10;
	}

	static class Ap {
		String bssid, ssid, addr, pwd;
		double lat, lon;
	}

	// The server's one thread answers every request, so the maps need no locks.
	static final Map<String, User> users = new HashMap<>();
	static final Map<String, Ap> aps = new HashMap<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", HotspotServer::handle);
		server.start();
		System.out.println("HotspotServer listening on http://127.0.0.1:" + port + "/");
	}

	static void handle(HttpExchange ex) throws IOException {
		Map<String, List<String>> form = new HashMap<>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2)
				form.computeIfAbsent(kv[0], k -> new ArrayList<>()).add(URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		String answer;
		try {
			answer = answer(ex.getRequestURI().getPath(), form);
		} catch (RuntimeException e) {
			answer = FAIL;
		}
		byte[] out = (answer + "\n").getBytes(StandardCharsets.US_ASCII);
		ex.sendResponseHeaders(answer.isEmpty() ? 404 : 200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	static String answer(String path, Map<String, List<String>> form) {
		User user = null;
		switch (path) {
		case "/user_reg":
			if (get(form, "name").isEmpty() || users.containsKey(get(form, "name")))
				return FAIL;
			user = new User();
			user.name = get(form, "name");
			user.pwd = get(form, "pwd");
			user.token = UUID.randomUUID().toString();
			users.put(user.name, user);
			break;
		case "/user_login":
			user = users.get(get(form, "name"));
			if (user != null && !user.pwd.equals(get(form, "pwd")))
				user = null;
			break;
		case "/user_login_ex":
			for (User u : users.values())
				if (u.token.equals(get(form, "token")))
					user = u;
			break;
		case "/ap_list":
			StringBuilder sb = new StringBuilder("{\"result\":0,\"aps\":[");
			for (String bssid : form.getOrDefault("bssid", List.of())) {
				Ap ap = aps.get(bssid);
				if (ap == null)
					continue;
				sb.append(sb.charAt(sb.length() - 1) == '}' ? ",{" : "{").append("\"bssid\":").append(str(ap.bssid))
						.append(",\"ssid\":").append(str(ap.ssid)).append(",\"lat\":").append(ap.lat)
						.append(",\"lon\":").append(ap.lon).append(",\"addr\":").append(str(ap.addr));
				if (ap.pwd != null)
					sb.append(",\"pwd\":").append(str(ap.pwd));
				sb.append('}');
			}
			return sb.append("]}").toString();
		case "/ap_upload":
			if (get(form, "bssid").isEmpty())
				return FAIL;
			Ap ap = new Ap();
			ap.bssid = get(form, "bssid");
			ap.ssid = get(form, "ssid");
			ap.lat = Double.parseDouble(get(form, "lat"));
			ap.lon = Double.parseDouble(get(form, "lon"));
			// A password shared once stays known when later uploads come without one.
			ap.pwd = aps.containsKey(ap.bssid) ? aps.get(ap.bssid).pwd : null;
			aps.put(ap.bssid, ap);
			// No geocoder here: the address names the position itself.
			ap.addr = String.format(Locale.ROOT, "%.5f, %.5f", ap.lat, ap.lon);
			if (form.containsKey("pwd"))
				ap.pwd = get(form, "pwd");
			return "{\"result\":0}";
		default:
			return "";
		}
		if (user == null)
			return FAIL;
		return "{\"result\":0,\"user_name\":" + str(user.name) + ",\"token\":" + str(user.token) + ",\"score\":"
				+ user.score + ",\"left_count\":" + user.leftCount + "}";
	}

	static String get(Map<String, List<String>> form, String key) {
		return form.getOrDefault(key, List.of("")).get(0);
	}

	// A JSON string in plain ASCII: anything else is written as a \\u escape.
	static String str(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c < 0x20 || c > 0x7e)
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.append('"').toString();
	}
}
