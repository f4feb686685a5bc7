/*
 * Stand-in for the eGadget Monitoring app's REST backend, for local runs and tests.
 * It serves the endpoints of the app's ApiService (relative to the base URL it returns), keeps users,
 * entries and pictures in memory, reads the form and multipart fields the app sends and answers in
 * the JSON the app's response classes read. Reference data for "sync" comes from /sync.json
 * (stubs/data). It has no SMS: password reset codes are printed on its console.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class BackendStub {

	private interface Route {
		JsonObject answer(RecordedRequest request) throws IOException;
	}

	private static final Pattern PART_NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
	/** signup / update_profile part -> stored user field */
	private static final String[][] PROFILE = {
			{"cell_number", "phone"}, {"district_id", "district_id"}, {"thana_id", "police_station_id"},
			{"name", "name"}, {"cnic", "cnic"}, {"identify_type", "shopkeeper_identify_type"},
			{"identify_number", "identify_number"}, {"ntn", "ntn"}, {"shop_name", "shop_name"},
			{"email", "email"}, {"market_name", "market_name"}, {"shop_address", "shop_address"}};

	private final int minVersionCode;
	private final JsonObject sync;
	private final MockWebServer server = new MockWebServer();
	private final Map<String, Route> routes = Map.of(
			"sync", r -> sync(),
			"signup", r -> signup(multipart(r)),
			"verify_account", r -> verifyAccount(form(r)),
			"login", r -> login(form(r)),
			"forgot_password", r -> forgotPassword(form(r)),
			"change_password", r -> changePassword(form(r)),
			"get_user_records", r -> userRecords(form(r)),
			"save", r -> save(multipart(r)),
			"delete_entry", r -> deleteEntry(form(r)),
			"update_profile", r -> updateProfile(multipart(r)));
	private final Map<String, JsonObject> users = new LinkedHashMap<>();      // by username
	private final Map<String, JsonObject> entries = new LinkedHashMap<>();    // by post_id
	private final Map<String, String> resetCodes = new HashMap<>();           // last one made, by username
	private final Map<String, MockResponse> pictures = new HashMap<>();       // served at pictures/<name>
	private final Map<String, MockResponse> uploads = new HashMap<>();        // file parts of the current request
	private final SecureRandom random = new SecureRandom();
	private int lastId;
	private String baseUrl;

	public BackendStub(int minVersionCode) {
		this.minVersionCode = minVersionCode;
		try (Reader in = new InputStreamReader(BackendStub.class.getResourceAsStream("/sync.json"), StandardCharsets.UTF_8)) {
			sync = JsonParser.parseReader(in).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				return handle(request);
			}
		});
	}

	/** Serves on 127.0.0.1 at port (0 = a free one); returns the base URL, with its trailing slash. */
	public String start(int port) throws IOException {
		server.start(InetAddress.getByName("127.0.0.1"), port);
		baseUrl = "http://127.0.0.1:" + server.getPort() + "/";
		return baseUrl;
	}

	public void shutdown() throws IOException {
		server.shutdown();
	}

	/** The stored user record (password, otp, verified, reset_code included), or null. */
	public synchronized JsonObject user(String username) {
		return users.get(username);
	}

	public synchronized List<JsonObject> entries(String userId) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject entry : entries.values()) {
			if (userId.equals(text(entry, "user_id"))) list.add(entry);
		}
		return list;
	}

	public synchronized String resetCode(String username) {
		return resetCodes.get(username);
	}

	private synchronized MockResponse handle(RecordedRequest request) {
		String path = request.getRequestUrl().encodedPath().substring(1);
		if (path.startsWith("pictures/") && pictures.containsKey(path.substring(9))) return pictures.get(path.substring(9));
		Route route = routes.get(path);
		if (route == null) return new MockResponse().setResponseCode(404);
		JsonObject answer;
		if (versionCode(request) < minVersionCode) {
			answer = answer(false, 401, "This version of the app is no longer supported: please update the app");
		} else {
			try {
				answer = route.answer(request);
			} catch (IOException | RuntimeException e) {
				answer = refuse("Malformed request: " + e);
			}
		}
		return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(answer.toString());
	}

	private JsonObject sync() {
		JsonObject answer = ok("Reference data");
		for (Map.Entry<String, JsonElement> list : sync.entrySet()) answer.add(list.getKey(), list.getValue());
		return answer;
	}

	private JsonObject signup(Map<String, String> f) {
		String username = f.getOrDefault("user_name", "");
		if (username.isEmpty() || f.getOrDefault("password", "").isEmpty()) return refuse("User name and password are required");
		if (users.containsKey(username)) return refuse("The user name " + username + " is already taken");
		JsonObject user = new JsonObject();
		user.addProperty("user_id", nextId());
		user.addProperty("api_key", UUID.randomUUID().toString().replace("-", ""));
		user.addProperty("username", username);
		user.addProperty("password", f.get("password"));
		user.addProperty("otp", newCode());
		user.addProperty("verified", "0");
		profile(user, f, "");
		users.put(username, user);
		JsonObject data = new JsonObject();
		data.add("otp", user.get("otp"));
		data.addProperty("verified", 0);
		JsonObject answer = ok("Signed up: verify the account with the OTP");
		answer.add("data", data);
		return answer;
	}

	private JsonObject verifyAccount(Map<String, String> f) {
		JsonObject user = account(f);
		if (user == null) return refuse("Wrong user name or password");
		if (!user.get("otp").getAsString().equals(f.get("otp"))) return refuse("Wrong verification code");
		user.addProperty("verified", "1");
		return ok("Account verified");
	}

	private JsonObject login(Map<String, String> f) {
		JsonObject user = account(f);
		if (user == null) return refuse("Wrong user name or password");
		JsonObject answer = ok("Logged in");
		answer.add("user", shown(user));
		answer.add("entries", records(user));
		return answer;
	}

	private JsonObject forgotPassword(Map<String, String> f) {
		JsonObject user = users.get(f.get("username"));
		if (user == null) return refuse("No user with that user name");
		String code = newCode();
		user.addProperty("reset_code", code);
		resetCodes.put(f.get("username"), code);
		System.out.println("Password reset code for " + f.get("username") + ": " + code);
		return ok("A password reset code has been sent");
	}

	private JsonObject changePassword(Map<String, String> f) {
		JsonObject user = users.get(f.get("username"));
		if (user == null || !user.has("reset_code") || !user.get("reset_code").getAsString().equals(f.get("code"))) {
			return refuse("Wrong user name or reset code");
		}
		if (f.getOrDefault("password", "").isEmpty()) return refuse("A new password is required");
		user.addProperty("password", f.get("password"));
		user.remove("reset_code");
		return ok("Password changed");
	}

	private JsonObject userRecords(Map<String, String> f) {
		JsonObject user = byKey(f.get("user_id"), f.get("api_key"));
		if (user == null) return refuse("Unknown user_id or api_key");
		JsonObject answer = ok("Records");
		answer.add("data", records(user));
		return answer;
	}

	private JsonObject save(Map<String, String> f) {
		JsonObject record = JsonParser.parseString(f.get("data")).getAsJsonObject();
		JsonObject user = byKey(text(record, "user_id"), text(record, "api_key"));
		if (user == null) return refuse("Unknown user_id or api_key");
		record.remove("id");
		record.remove("unsent_id");
		JsonObject old = entries.get(text(record, "post_id"));
		if (old != null && !text(old, "user_id").equals(text(record, "user_id"))) old = null;
		String postId = old != null ? text(old, "post_id") : nextId();
		record.addProperty("post_id", postId);
		for (String picture : new String[]{"picture", "picture_shopkeeper"}) {
			String url = keep(picture);
			if (url != null) {
				record.addProperty(picture, url);
			} else if (old != null) {
				record.remove(picture);
				if (old.has(picture)) record.add(picture, old.get(picture));
			}
		}
		entries.put(postId, record);
		JsonObject answer = ok(old != null ? "Entry updated" : "Entry saved");
		answer.addProperty("post_id", postId);
		return answer;
	}

	private JsonObject deleteEntry(Map<String, String> f) {
		JsonObject data = JsonParser.parseString(f.get("data")).getAsJsonObject();
		if (entries.remove(text(data, "post_id")) == null) return refuse("No entry with that post_id");
		return ok("Entry deleted");
	}

	private JsonObject updateProfile(Map<String, String> f) {
		JsonObject user = byKey(f.get("user_id"), f.get("api_key"));
		if (user == null) return refuse("Unknown user_id or api_key");
		profile(user, f, null);
		JsonObject answer = ok("Profile updated");
		answer.add("user", shown(user));
		return answer;
	}

	/** Sets the user's profile fields from the parts; a missing part gives absent (null: left as it is). */
	private void profile(JsonObject user, Map<String, String> f, String absent) {
		for (String[] field : PROFILE) {
			String value = f.getOrDefault(field[0], absent);
			if (value != null) user.addProperty(field[1], value);
		}
		String name = "";
		for (JsonElement ps : sync.getAsJsonArray("police_stations")) {
			if (ps.getAsJsonObject().get("ps_id").getAsString().equals(user.get("police_station_id").getAsString())) {
				name = ps.getAsJsonObject().get("police_station_name").getAsString();
			}
		}
		user.addProperty("police_station_name", name);
		String photo = keep("picture");
		if (photo != null) user.addProperty("photo", photo);
	}

	private JsonObject account(Map<String, String> f) {
		JsonObject user = users.get(f.get("username"));
		return user != null && user.get("password").getAsString().equals(f.get("password")) ? user : null;
	}

	private JsonObject byKey(String userId, String apiKey) {
		for (JsonObject user : users.values()) {
			if (user.get("user_id").getAsString().equals(userId) && user.get("api_key").getAsString().equals(apiKey)) return user;
		}
		return null;
	}

	private JsonArray records(JsonObject user) {
		JsonArray list = new JsonArray();
		entries(user.get("user_id").getAsString()).forEach(list::add);
		return list;
	}

	private static JsonObject shown(JsonObject user) {
		JsonObject copy = user.deepCopy();
		copy.remove("password");
		copy.remove("reset_code");
		return copy;
	}

	/** Stores the current request's file part of that name as a picture; returns its URL, or null if there is none. */
	private String keep(String part) {
		MockResponse picture = uploads.get(part);
		if (picture == null) return null;
		String name = nextId();
		pictures.put(name, picture);
		return baseUrl + "pictures/" + name;
	}

	private String nextId() {
		return String.valueOf(++lastId);
	}

	private String newCode() {
		return String.valueOf(100000 + random.nextInt(900000));
	}

	private static String text(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}

	private static JsonObject ok(String message) {
		return answer(true, 200, message);
	}

	private static JsonObject refuse(String message) {
		return answer(false, 2, message);
	}

	private static JsonObject answer(boolean status, int code, String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("status", status);
		answer.addProperty("status_code", code);
		answer.addProperty("message", message);
		return answer;
	}

	private static int versionCode(RecordedRequest request) {
		String value = request.getHeader("app_version_code");
		try {
			return value == null ? 0 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static Map<String, String> form(RecordedRequest request) {
		Map<String, String> fields = new HashMap<>();
		for (String pair : request.getBody().clone().readUtf8().split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		return fields;
	}

	/** The text parts by name; file parts (those with a filename) go to uploads. */
	private Map<String, String> multipart(RecordedRequest request) throws IOException {
		Map<String, String> fields = new HashMap<>();
		uploads.clear();
		String boundary = MediaType.get(request.getHeader("Content-Type")).parameter("boundary");
		try (MultipartReader reader = new MultipartReader(request.getBody().clone(), boundary)) {
			for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
				String disposition = Objects.requireNonNull(part.headers().get("Content-Disposition"));
				Matcher name = PART_NAME.matcher(disposition);
				if (!name.find()) continue;
				if (disposition.contains("filename=")) {
					Buffer body = new Buffer();
					part.body().readAll(body);
					String type = Objects.requireNonNullElse(part.headers().get("Content-Type"), "application/octet-stream");
					uploads.put(name.group(1), new MockResponse().setHeader("Content-Type", type).setBody(body));
				} else {
					fields.put(name.group(1), part.body().readUtf8());
				}
			}
		}
		return fields;
	}

	public static void main(String[] args) throws IOException {
		BackendStub stub = new BackendStub(args.length > 1 ? Integer.parseInt(args[1]) : 11);
		System.out.println("Backend stand-in serving at " + stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
	}
}
