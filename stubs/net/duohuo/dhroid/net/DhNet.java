/*
 * Stand-in for the dhroid framework's HTTP client: a small replacement written for this app.
 * A request is sent off the main thread, its params form-encoded, and the reply reaches the
 * NetTask on the main thread. Failed requests are answered from the cache where the cache policy
 * allows, else shown as a toast through the IDialog bound in the IoC container.
 */
package net.duohuo.dhroid.net;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.duohuo.dhroid.Const;
import net.duohuo.dhroid.dialog.IDialog;
import net.duohuo.dhroid.ioc.IocContainer;
import net.duohuo.dhroid.net.cache.CachePolicy;

public class DhNet {
	private static ExecutorService pool;
	/** The last good reply to each request, by url and params. */
	private static final Map<String, String> cache = new HashMap<String, String>();

	private String url;
	private String method = "POST";
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();
	private CachePolicy cachePolicy;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void addParams(Map<String, Object> params) {
		if (params != null) {
			this.params.putAll(params);
		}
	}

	public void addParam(String key, Object value) {
		params.put(key, value);
	}

	public void useCache(CachePolicy cachePolicy) {
		this.cachePolicy = cachePolicy;
	}

	public void doPost(NetTask task) {
		send(task, null);
	}

	/** Sends the request with the IDialog's progress dialog shown until the reply comes. */
	public void doPostInDialog(NetTask task) {
		send(task, dialog().showProgressDialog(task.context, "加载中..."));
	}

	private static IDialog dialog() {
		return IocContainer.getShare().get(IDialog.class);
	}

	private static synchronized ExecutorService pool() {
		if (pool == null) {
			pool = Executors.newFixedThreadPool(Const.net_pool_size, r -> {
				Thread thread = new Thread(r, "DhNet");
				thread.setDaemon(true);
				return thread;
			});
		}
		return pool;
	}

	private void send(final NetTask task, final Dialog progress) {
		final String body = encode(params);
		final String key = url + "\n" + encode(new TreeMap<String, Object>(params));
		final String cached;
		synchronized (cache) {
			cached = cachePolicy == null ? null : cache.get(key);
		}
		final Handler main = new Handler(Looper.getMainLooper());
		if (cached != null && cachePolicy == CachePolicy.POLICY_CACHE_AndRefresh) {
			main.post(() -> task.doInUI(new Response(cached), 0));
		}
		pool().execute(() -> {
			String reply;
			try {
				reply = request(body);
			} catch (IOException e) {
				reply = null;
			}
			final String answer = reply;
			main.post(() -> {
				if (progress != null) {
					progress.dismiss();
				}
				if (answer != null) {
					Response response = new Response(answer);
					if (response.isSuccess()) {
						synchronized (cache) {
							cache.put(key, answer);
						}
					}
					task.doInUI(response, 0);
				} else if (cached != null) {
					if (cachePolicy == CachePolicy.POLICY_ON_NET_ERROR) {
						task.doInUI(new Response(cached), 0);
					}
				} else {
					dialog().showToastShort(task.context, "网络请求失败，请稍后再试");
				}
			});
		});
	}

	private String request(String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			connection.setRequestMethod(method);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes("UTF-8"));
			}
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					bytes.write(buffer, 0, n);
				}
				return bytes.toString("UTF-8");
			}
		} finally {
			connection.disconnect();
		}
	}

	/** The params form-encoded; a null value is left out. */
	private static String encode(Map<String, Object> params) {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, Object> param : params.entrySet()) {
				if (param.getValue() == null) {
					continue;
				}
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue().toString(), "UTF-8"));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return body.toString();
	}
}
