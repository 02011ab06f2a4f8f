/*
 * Replacement for the app's backend (MarketAPI1.API_URLS under API_HOST_JAVA), which can't be had
 * here: a small HTTP server on this machine, answering the endpoints the app calls from state seeded
 * by data.json beside this file. Replies are JSON with "code" ("1" for success, otherwise a "msg"
 * that says why). Parameters arrive form-encoded or in the query string.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {
	private final File dir;
	private final List<JSONObject> merchants = new ArrayList<JSONObject>();
	private final List<JSONObject> ads = new ArrayList<JSONObject>();
	private final List<JSONObject> cards = new ArrayList<JSONObject>();
	private final List<JSONObject> contents = new ArrayList<JSONObject>();
	private final JSONObject files;
	/** Every merchant's bills, oldest first (data.json lists them so). */
	private final List<JSONObject> bills = new ArrayList<JSONObject>();
	/** The requests filed through request/save.do. */
	public final List<JSONObject> requests = new ArrayList<JSONObject>();

	/** Loads the state from dir/data.json; bills are dated from their daysAgo and time. */
	public BackendServer(File dir) throws IOException, JSONException {
		this.dir = dir;
		JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(dir, "data.json").toPath()),
				StandardCharsets.UTF_8));
		addAll(merchants, data.getJSONArray("merchants"));
		addAll(ads, data.getJSONArray("ads"));
		addAll(cards, data.getJSONArray("cards"));
		addAll(contents, data.getJSONArray("contents"));
		files = data.getJSONObject("files");
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		JSONArray seeded = data.getJSONArray("bills");
		for (int i = 0; i < seeded.length(); i++) {
			JSONObject bill = seeded.getJSONObject(i);
			Date date = new Date(System.currentTimeMillis() - bill.getLong("daysAgo") * 24 * 3600 * 1000);
			bill.put("timeStart", day.format(date) + " " + bill.remove("time"));
			bill.remove("daysAgo");
			bills.add(bill);
		}
	}

	private static void addAll(List<JSONObject> list, JSONArray array) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
	}

	public void start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setExecutor(Executors.newFixedThreadPool(4, r -> {
			Thread thread = new Thread(r, "backend");
			thread.setDaemon(true);
			return thread;
		}));
		server.createContext("/", this::handle);
		server.start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			Map<String, String> params = params(exchange);
			String path = exchange.getRequestURI().getPath();
			String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
			if (path.equals("/file/info/download.do")) {
				String file = files.optString(params.get("id"), null);
				if (file == null) {
					reply(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
				} else {
					reply(exchange, 200, "image/png", Files.readAllBytes(new File(dir, file).toPath()));
				}
			} else if (path.equals("/phone/ad/detail.do")) {
				JSONObject ad = find(ads, "id", params.get("id"));
				page(exchange, ad == null ? null : ad.getString("adName"),
						ad == null ? null : "<img src=\"" + host + "/file/info/download.do?id=" + ad.getString("photoId") + "\">");
			} else if (path.equals("/phone/content/detail.do")) {
				JSONObject content = find(contents, "id", params.get("id"));
				page(exchange, content == null ? null : content.getString("title"),
						content == null ? null : "<p>" + content.getString("body") + "</p>");
			} else {
				JSONObject answer;
				synchronized (this) {
					answer = answer(path, params, host);
				}
				reply(exchange, 200, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (JSONException e) {
			reply(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The JSON reply to an API request. */
	private JSONObject answer(String path, Map<String, String> params, String host) throws JSONException {
		switch (path) {
		case "/phone/user/login.do": {
			JSONObject merchant = find(merchants, "account", params.get("account"));
			if (merchant == null || !merchant.getString("password").equals(params.get("password"))) {
				return failure("账号或密码错误");
			}
			JSONObject data = new JSONObject();
			for (String key : new String[] { "id", "device", "proj", "corp", "account", "name", "subMchId",
					"mobile", "providerAdmin" }) {
				data.put(key, merchant.getString(key));
			}
			data.put("session", UUID.randomUUID().toString());
			return success().put("data", data);
		}
		case "/phone/user/resetPassword.do": {
			JSONObject merchant = find(merchants, "id", params.get("id"));
			String password = params.get("password");
			if (merchant == null) {
				return failure("用户不存在");
			}
			if (!merchant.getString("password").equals(params.get("oldPassword"))) {
				return failure("旧密码错误");
			}
			if (password == null || password.isEmpty()) {
				return failure("密码不能为空");
			}
			merchant.put("password", password);
			return success().put("msg", "密码修改成功");
		}
		case "/phone/user/pay.do":
			return pay(params.get("authCode"), params.get("money"), params.get("subMchId"));
		case "/phone/user/pageBill.do": {
			List<JSONObject> rows = select(bills, "subMchId", params.get("subMchId"));
			Collections.reverse(rows);
			return pageOf(rows, params);
		}
		case "/phone/ad/page.do":
			return pageOf(select(ads, "adType", params.get("adType")), params);
		case "/phone/ad/getByAdType.do": {
			JSONObject ad = find(ads, "adType", params.get("adType"));
			return ad == null ? failure("没有该类型的广告") : success().put("data", new JSONObject().put("id", ad.getString("id")));
		}
		case "/phone/content/getByContentType.do": {
			JSONObject content = find(contents, "contentType", params.get("contentType"));
			return content == null ? failure("没有该类型的内容")
					: success().put("data", new JSONObject().put("path",
							host + "/phone/content/detail.do?id=" + content.getString("id")));
		}
		case "/phone/user/getCards.do":
			return success().put("data", new JSONArray(select(cards, "corp", params.get("corp"))));
		case "/phone/request/save.do": {
			JSONObject request = new JSONObject();
			for (String key : new String[] { "requestType", "requestName", "requestContent", "crePer", "crePerId",
					"providerId", "providerName" }) {
				request.put(key, params.get(key));
			}
			if (request.optString("requestType").isEmpty()) {
				return failure("缺少申请类型");
			}
			requests.add(request);
			return success().put("msg", "申请已提交");
		}
		default:
			return failure("接口不存在：" + path);
		}
	}

	/**
	 * Takes a payment: a positive amount in cents paid with an 18-digit payment code is recorded as
	 * a paid bill; anything else is recorded as a failed one.
	 */
	private JSONObject pay(String authCode, String money, String subMchId) throws JSONException {
		JSONObject merchant = find(merchants, "subMchId", subMchId);
		if (merchant == null) {
			return failure("商户不存在");
		}
		int cents = number(money, 0);
		String why = null;
		if (authCode == null || !authCode.matches("\\d{18}")) {
			why = "付款码无效";
		} else if (cents <= 0) {
			why = "金额无效";
		}
		JSONObject bill = new JSONObject().put("subMchId", subMchId).put("providerName", merchant.getString("proj"))
				.put("userAccount", authCode == null ? "" : authCode.replaceAll("(?<=.{4}).(?=.{4})", "*"))
				.put("outTradeNo", System.currentTimeMillis() + "" + bills.size())
				.put("body", "扫码收款").put("totalFee", cents)
				.put("timeStart", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
				.put("status", why == null ? "1" : "0");
		bills.add(bill);
		return why == null ? success().put("msg", "收款成功") : failure("收款失败：" + why);
	}

	/** One page of rows: page numbers count from 0; the size is pageSize or step, else 10. */
	private static JSONObject pageOf(List<JSONObject> rows, Map<String, String> params) throws JSONException {
		int page = number(params.containsKey("pageNumber") ? params.get("pageNumber") : params.get("p"), 0);
		int size = number(params.containsKey("pageSize") ? params.get("pageSize") : params.get("step"), 10);
		int from = Math.min(rows.size(), page * size);
		return success().put("total", rows.size())
				.put("rows", new JSONArray(rows.subList(from, Math.min(rows.size(), from + size))));
	}

	private static int number(String value, int otherwise) {
		try {
			return value == null ? otherwise : Math.max(0, Integer.parseInt(value));
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static JSONObject find(List<JSONObject> list, String key, String value) {
		List<JSONObject> found = select(list, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	private static List<JSONObject> select(List<JSONObject> list, String key, String value) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject item : list) {
			if (item.optString(key).equals(value)) {
				found.add(item);
			}
		}
		return found;
	}

	private static JSONObject success() throws JSONException {
		return new JSONObject().put("code", "1");
	}

	private static JSONObject failure(String msg) throws JSONException {
		return new JSONObject().put("code", "0").put("msg", msg);
	}

	private static void page(HttpExchange exchange, String title, String body) throws IOException {
		if (title == null) {
			reply(exchange, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
				+ title + "</h1>" + body + "</body></html>";
		reply(exchange, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The query string's and the form body's parameters. */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		decode(exchange.getRequestURI().getRawQuery(), params);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody()) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
		}
		decode(body.toString("UTF-8"), params);
		return params;
	}

	private static void decode(String encoded, Map<String, String> params) {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}
}
