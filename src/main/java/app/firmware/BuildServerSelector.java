/*
 * Chooses the build server by probing every entry in SERVERS in parallel and picking the fastest
 * one that answers /api/targets with a usable list, then caches that choice for a fixed time.
 * resolveServerUrl keeps the cache and a probing flag under one lock, so only one thread probes at
 * a time; other callers wait up to 6.5 s and then return whatever was cached, or the default.
 * probeBestServer hands the probes to a daemon thread pool, waits on latches, and passes the
 * successful results to pickFastest. pickFastest ranks them by latency plus any penalty and falls
 * back to list order for near ties. getCachedUrl is the non-blocking read that BuildApi uses.
 */
package app.firmware;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * BfBuild 编译服务器自动选择器。
 * <p>
 * - 并行探测所有服务器的可用性和响应延迟
 * - 选择延迟最低且可用的服务器
 * - 受惩罚的服务器排序时延迟增加 3 秒
 * - 所有服务器失败时回退到默认 URL
 * - 本地缓存 30 分钟
 */
public class BuildServerSelector {

	private static final String TAG = "BfBuildServerSelector";

	// 探测超时（毫秒）
	private static final int PROBE_TIMEOUT_MS = 5000;

	// 缓存有效期（毫秒） = 30 分钟
	private static final long CACHE_TTL_MS = 30 * 60 * 1000;

	// 默认服务器（所有服务器都失败时使用）
	private static final String DEFAULT_URL = System.getProperty("build.server", "https://build.pelritra.com");

	// 受惩罚服务器的延迟增加（毫秒）
	private static final long PENALTY_MS = 3000;

	// 受惩罚的服务器 URL
	public final Set<String> penalizedUrls = Collections.synchronizedSet(new HashSet<>());

	// 服务器列表（按优先级排序）
	public static final String[][] SERVERS = {
			{"FC Mirror CN",    "https://api.fcmirror-cn.example/bfbuildapi"},
			{"FC Mirror APIS",  "https://apis.fcmirror.example/bf"},
			{"PelriTra Official", "https://build.pelritra.com"},
	};

	// ---- 单例 ----
	public static final BuildServerSelector INSTANCE = new BuildServerSelector();

	public static BuildServerSelector getInstance() {
		return INSTANCE;
	}

	// ---- 缓存 ----
	public final Object lock = new Object();
	/**
	 * Both cache fields are written only while holding lock. They are volatile so that
	 * getCachedUrl can read cachedUrl without taking the lock.
	 */
	public volatile String cachedUrl;
	public volatile long cacheExpiry;
	/**
	 * Read and written only while holding lock; it stays true from the moment one thread claims
	 * the probe until that thread stores a result or fails.
	 */
	public boolean probing = false; // 正在探测中，避免并发探测

	// ---- 线程池 ----
	public final ExecutorService probeExecutor = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "BfProbe");
		// Daemon threads, so a probe still waiting on a slow connection does not keep the process
		// from exiting.
		t.setDaemon(true);
		return t;
	});

	// ---- 探测结果 ----
	public static class ProbeResult {
		public final String serverName;
		public final String url;
		public final long latencyMs;

		public ProbeResult(String serverName, String url, long latencyMs) {
			this.serverName = serverName;
			this.url = url;
			this.latencyMs = latencyMs;
		}
	}

	/**
	 * 获取编译服务器地址（带缓存，不强制刷新）。
	 * <p>
	 * 如果缓存未过期则直接返回缓存值，否则探测选最优。
	 */
	public String getServerUrl() {
		return resolveServerUrl(false);
	}

	/**
	 * 获取编译服务器地址；forceRefresh 为 true 时清除缓存并重新探测选最优。
	 */
	public String resolveServerUrl(boolean forceRefresh) {
		// The lock covers only the cache check and the claim of the probe. The network probe
		// itself runs after the lock is released.
		synchronized (lock) {
			// 非强制刷新时，如果缓存有效则直接返回
			if (!forceRefresh) {
				if (cachedUrl != null && System.currentTimeMillis() < cacheExpiry) {
					Log.d(TAG, "命中缓存: " + cachedUrl);
					return cachedUrl;
				}
			}

			// 强制刷新：先清除缓存
			if (forceRefresh) {
				cachedUrl = null;
				cacheExpiry = 0;
				Log.d(TAG, "强制刷新，清除缓存");
			}

			// 避免并发探测
			if (probing) {
				// A second caller waits at most 6500 ms, which matches the 6000 ms probe wait plus
				// 500 ms of grace, and then returns cachedUrl even if it has expired, or
				// DEFAULT_URL when it is null. A forced refresh that arrives during a probe has
				// already cleared the cache and does not start a probe of its own.
				try {
					lock.wait(PROBE_TIMEOUT_MS + 1500);
				} catch (InterruptedException ignored) {
				}
				return cachedUrl != null ? cachedUrl : DEFAULT_URL;
			}
			probing = true;
		}

		try {
			String best = probeBestServer();
			synchronized (lock) {
				cachedUrl = best;
				// Even DEFAULT_URL, which probeBestServer returns when every server fails, is
				// cached for the full 30 minutes.
				cacheExpiry = System.currentTimeMillis() + CACHE_TTL_MS;
				probing = false;
				// Wakes callers blocked in lock.wait so they return early with the new URL.
				lock.notifyAll();
			}
			return best;
		} catch (Exception e) {
			synchronized (lock) {
				// The flag must be cleared on failure too; otherwise every later call would find
				// probing set and only wait.
				probing = false;
				lock.notifyAll();
			}
			Log.e(TAG, "测速失败，使用默认服务器", e);
			return DEFAULT_URL;
		}
	}

	/**
	 * 获取当前缓存的 URL，不检查是否过期。
	 * 如果还没有缓存，返回默认 URL（不阻塞）。
	 */
	public String getCachedUrl() {
		// Reads the volatile field once into a local, so the null check and the return see the
		// same value.
		String cached = cachedUrl;
		if (cached != null) {
			return cached;
		}
		return DEFAULT_URL;
	}

	// ---- 探测 ----

	/**
	 * 并行探测所有服务器，返回延迟最低的可用服务器。
	 */
	public final String probeBestServer() {
		Log.d(TAG, "开始测速...");
		final List<ProbeResult> results = Collections.synchronizedList(new ArrayList<>());
		// Counted down once per server in the finally block, whether the probe succeeded, returned
		// null or threw.
		final CountDownLatch latch = new CountDownLatch(SERVERS.length);
		final AtomicBoolean gotFirst = new AtomicBoolean(false);
		// Released 500 ms after the first success, or as soon as the last probe finishes; it is
		// awaited only when the main wait times out.
		final CountDownLatch firstSignal = new CountDownLatch(1);

		for (String[] server : SERVERS) {
			final String name = server[0];
			final String url = server[1];

			probeExecutor.execute(() -> {
				try {
					ProbeResult result = probeServer(name, url);
					if (result != null) {
						results.add(result);
						Log.d(TAG, name + " 响应 " + result.latencyMs + "ms");

						// 第一个成功的服务器 500ms 后发出信号
						if (gotFirst.compareAndSet(false, true)) {
							// compareAndSet lets only the first successful probe schedule the
							// delayed signal.
							probeExecutor.execute(() -> {
								try {
									Thread.sleep(500);
								} catch (InterruptedException ignored) {
								}
								firstSignal.countDown();
							});
						}
					} else {
						Log.d(TAG, name + " 不可用");
					}
				} catch (Exception e) {
					Log.d(TAG, name + " 探测异常: " + e.getMessage());
				} finally {
					latch.countDown();
					// Whichever probe finishes last also releases firstSignal, so a waiter on it
					// is not held for the extra 500 ms.
					if (latch.getCount() == 0) {
						firstSignal.countDown();
					}
				}
			});
		}

		// 等待所有探测完成；超时后若已有成功结果，再最多等待 500ms
		try {
			// Example: the main wait lasts up to 6000 ms. If one server has answered and another
			// is still hanging, the code waits up to 500 ms more, about 6500 ms in total, before
			// ranking the results that arrived. With no success at all it stops after 6000 ms.
			if (!latch.await(PROBE_TIMEOUT_MS + 1000, TimeUnit.MILLISECONDS)) {
				if (gotFirst.get()) {
					firstSignal.await(500, TimeUnit.MILLISECONDS);
				}
			}
		} catch (InterruptedException ignored) {
		}

		// An empty list means no server returned a usable target list within the wait.
		if (results.isEmpty()) {
			Log.e(TAG, "所有服务器不可用");
			return DEFAULT_URL;
		}

		// 按延迟排序，选最快的（加失败惩罚）
		return pickFastest(results);
	}

	/**
	 * 探测单台服务器的可用性和延迟。
	 * <p>
	 * GET /api/targets 返回非空 JSON 数组且首个元素含 "target" 字段时视为可用。
	 *
	 * @return ProbeResult 或 null（不可用）
	 */
	public final ProbeResult probeServer(String name, String baseUrl) {
		String targetsUrl = baseUrl + "/api/targets";
		// Latency runs from before the connection is opened until the status code arrives, so it
		// covers connecting and the first response but not reading the body.
		long start = System.currentTimeMillis();
		HttpURLConnection conn = null;
		try {
			URL u = new URL(targetsUrl);
			conn = (HttpURLConnection) u.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(PROBE_TIMEOUT_MS);
			conn.setReadTimeout(PROBE_TIMEOUT_MS);
			conn.setRequestProperty("Accept", "application/json");
			conn.connect();

			int code = conn.getResponseCode();
			long latency = System.currentTimeMillis() - start;

			if (code == HttpURLConnection.HTTP_OK) {
				// 读取响应体
				InputStream is = conn.getInputStream();
				java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int len;
				while ((len = is.read(buf)) != -1) {
					bos.write(buf, 0, len);
				}
				is.close();
				// A body that is not a JSON array, or any other parse failure, falls into the
				// catch and counts as unavailable.
				String body = bos.toString("UTF-8");

				// /api/targets 返回 JSON 数组，元素含 target 字段
				JSONArray targets = new JSONArray(body);
				if (targets.length() > 0) {
					JSONObject firstTarget = targets.getJSONObject(0);
					if (firstTarget.has("target")) {
						return new ProbeResult(name, baseUrl, latency);
					}
				}
			}
		} catch (Exception e) {
			// 超时或连接失败视为不可用
		} finally {
			if (conn != null) conn.disconnect();
		}

		return null;
	}

	/**
	 * 从探测结果中选最快的，考虑失败惩罚。
	 */
	public final String pickFastest(List<ProbeResult> results) {
		// 计算有效延迟 = 实际延迟 + 失败惩罚
		// 排序规则：先比有效延迟，差值 ≤ 50ms 视为接近，按服务器优先级兜底
		results.sort((a, b) -> {
			// Example: server A at 200 ms is penalized, so it counts as 3200 ms and loses to an
			// unpenalized server B at 900 ms.
			long aLat = a.latencyMs + (penalizedUrls.contains(a.url) ? PENALTY_MS : 0);
			long bLat = b.latencyMs + (penalizedUrls.contains(b.url) ? PENALTY_MS : 0);
			// Example: effective latencies of 300 and 340 ms differ by 40, so the server listed
			// earlier in SERVERS wins even though it is slower.
			if (Math.abs(aLat - bLat) <= 50) {
				// 延迟接近，按 SERVERS 列表中的顺序（优先级）兜底
				return serverIndexOf(a.url) - serverIndexOf(b.url);
			}
			return Long.compare(aLat, bLat);
		});

		// results is never empty here, because probeBestServer returns DEFAULT_URL before calling
		// this when no server succeeded.
		ProbeResult best = results.get(0);
		Log.d(TAG, "选中 " + best.serverName + " (" + best.latencyMs + "ms)");

		// 清除被选中服务器的惩罚
		penalizedUrls.remove(best.url);

		return best.url;
	}

	/**
	 * 获取服务器在 SERVERS 列表中的索引（越小优先级越高）。
	 */
	public final int serverIndexOf(String url) {
		for (int i = 0; i < SERVERS.length; i++) {
			if (SERVERS[i][1].equals(url)) return i;
		}
		return SERVERS.length; // 未知服务器排最后
	}
}
