// Stand-in for the app's web API (whose real server can't be had here): a small working
// in-process HTTP server serving /api/v1/* from stubs/server/videos.txt and settings.properties.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiServer {
	static final String PREFIX = "/api/v1/";
	static final int PER_PAGE = 8;
	static final String[] SETTING_KEYS = {"ad_enable", "ad_type", "ad_key", "startup_dialog_enable", "startup_dialog_msg", "startup_link"};

	/** One row of videos.txt. */
	static final class Video {
		final int id;
		final String videoId, title, channel, category;
		final long likes;

		Video(int id, String videoId, String title, String channel, String category, long likes) {
			this.id = id;
			this.videoId = videoId;
			this.title = title;
			this.channel = channel;
			this.category = category;
			this.likes = likes;
		}

		JSONObject toJson() throws Exception {
			return new JSONObject().put("id", id).put("video_id", videoId).put("title", title)
					.put("channel", channel).put("bookmarked", 0);
		}
	}

	public final Properties settings = new Properties();
	public final Map<String, Map<String, String>> clients = new ConcurrentHashMap<>();
	public final Map<Integer, Long> views = new ConcurrentHashMap<>();
	final List<Video> videos = new ArrayList<>();
	final Map<Integer, Video> byId = new HashMap<>();
	private HttpServer server;
	private ExecutorService executor;

	public ApiServer() throws IOException {
		this(new File("stubs/server"));
	}

	public ApiServer(File dir) throws IOException {
		int n = 0;
		for (String line : Files.readAllLines(new File(dir, "videos.txt").toPath(), StandardCharsets.UTF_8)) {
			n++;
			if (line.trim().isEmpty() || line.startsWith("#")) continue;
			String[] f = line.split("\\|", -1);
			if (f.length != 7) throw new IOException("videos.txt line " + n + ": expected 7 columns, got " + f.length);
			try {
				Video v = new Video(Integer.parseInt(f[0].trim()), f[1].trim(), f[2].trim(), f[3].trim(), f[4].trim(), Long.parseLong(f[6].trim()));
				if (byId.put(v.id, v) != null) throw new IOException("videos.txt line " + n + ": duplicate id " + v.id);
				videos.add(v);
				views.put(v.id, Long.parseLong(f[5].trim()));
			} catch (NumberFormatException e) {
				throw new IOException("videos.txt line " + n + ": bad number", e);
			}
		}
		try (Reader r = Files.newBufferedReader(new File(dir, "settings.properties").toPath(), StandardCharsets.UTF_8)) {
			settings.load(r);
		}
	}

	public synchronized String start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			executor = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stub-api");
				t.setDaemon(true);
				return t;
			});
			server.setExecutor(executor);
			server.createContext("/", this::handle);
			server.start();
		}
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
			executor = null;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		int code = 200;
		JSONObject out;
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = parseForm(ex.getRequestURI().getRawQuery());
			try (InputStream in = ex.getRequestBody()) {
				p.putAll(parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
			}
			String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
			if (name.equals("listHomeVideo")) out = listHomeVideo(p);
			else if (name.startsWith("getVideoById/")) out = getVideoById(name.substring("getVideoById/".length()));
			else if (name.equals("viewVideoNew")) out = viewVideo(p.get("video_id"));
			else if (name.equals("registerClient")) out = registerClient(p);
			else if (name.equals("openClient")) out = openClient(p);
			else {
				code = 404;
				out = error(null);
			}
		} catch (Exception e) {
			code = 500;
			out = error(String.valueOf(e));
		}
		byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	/** Decodes a urlencoded form; for a repeated name the first value wins. */
	static Map<String, String> parseForm(String raw) {
		Map<String, String> m = new HashMap<>();
		if (raw == null || raw.isEmpty()) return m;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			m.putIfAbsent(k, v);
		}
		return m;
	}

	static JSONObject error(String message) {
		JSONObject o = new JSONObject();
		try {
			o.put("status", "error");
			if (message != null) o.put("message", message);
		} catch (Exception ignored) {
			// org.json's put only throws for non-finite numbers
		}
		return o;
	}

	static Integer parseInt(String s) {
		try {
			return s == null ? null : Integer.valueOf(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	JSONObject listHomeVideo(Map<String, String> p) throws Exception {
		String c = p.get("c");
		Integer pageArg = parseInt(p.get("page"));
		int page = pageArg == null || pageArg < 1 ? 1 : pageArg;
		List<Video> match = new ArrayList<>();
		for (Video v : videos)
			if (c == null || c.isEmpty() || c.equals(v.category)) match.add(v);
		int totalPages = (match.size() + PER_PAGE - 1) / PER_PAGE;
		JSONArray data = new JSONArray();
		long from = (long) (page - 1) * PER_PAGE;
		for (long i = from; i < Math.min(match.size(), from + PER_PAGE); i++) data.put(match.get((int) i).toJson());
		return new JSONObject().put("total", match.size()).put("page", page).put("per_page", PER_PAGE)
				.put("total_pages", totalPages).put("last_page", totalPages).put("count", data.length()).put("data", data);
	}

	JSONObject getVideoById(String id) throws Exception {
		Video v = byId.get(parseInt(id));
		return v == null ? error(null) : v.toJson();
	}

	JSONObject viewVideo(String id) throws Exception {
		Video v = byId.get(parseInt(id));
		if (v == null) return error("unknown video");
		long viewed = views.merge(v.id, 1L, Long::sum);
		return new JSONObject().put("status", "success").put("viewed", viewed).put("liked", v.likes);
	}

	JSONObject registerClient(Map<String, String> p) throws Exception {
		String device = p.get("device_unique_id");
		Map<String, String> fields = new HashMap<>();
		for (String k : new String[] {"device_unique_id", "notifi_id", "notifi_enable", "app_store_id", "l"})
			if (p.containsKey(k)) fields.put(k, p.get(k));
		if (device != null && !device.isEmpty()) {
			clients.computeIfAbsent(device, k -> new ConcurrentHashMap<>()).putAll(fields);
			fields = clients.get(device);
		}
		return clientAnswer(fields);
	}

	JSONObject openClient(Map<String, String> p) throws Exception {
		String device = p.get("device_unique_id");
		Map<String, String> stored = device == null ? null : clients.get(device);
		if (stored == null) return error("unknown device");
		if (p.containsKey("l")) stored.put("l", p.get("l"));
		return clientAnswer(stored);
	}

	JSONObject clientAnswer(Map<String, String> client) throws Exception {
		JSONObject data = new JSONObject();
		if (client.get("notifi_id") != null) data.put("notifi_id", client.get("notifi_id"));
		data.put("notifi_enable", client.getOrDefault("notifi_enable", "1"));
		for (String k : SETTING_KEYS) {
			String v = settings.getProperty(k);
			if (v != null && !v.trim().isEmpty()) data.put(k, v.trim());
		}
		return new JSONObject().put("status", "success").put("data", data);
	}
}
