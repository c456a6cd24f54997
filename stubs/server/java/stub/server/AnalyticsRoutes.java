package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's two analytics servers (raw handlers, answering plain JSON), their apps in data/analytics.json.
 * The daily module's (cn.daily.news.analytics, wm_app_url): wm/event keeps one event (a JSON body) of a known
 * app_key and app_id, refusing others (403) and malformed bodies (400).
 * The galnetra (SHW) log server: shw/key gives a device (uid) its AES key where appkeyx is the md5 of the package
 * and its app key (code 1), else code 2; shw/submit takes a batch (a JSON array, AES-encrypted with the device's
 * key, base64, gzip) and keeps it (code 1): no key yet 101, undecryptable 202, not a JSON array 201. Each answer
 * carries the device's rate limit (ubd-ratelimit-remain, ubd-ratelimit-reset in ms); past shw_limit requests in a
 * shw_window_ms window a device is refused (102). A request without uid is refused (400).
 */
public final class AnalyticsRoutes {

    private static final List<JSONObject> WM_EVENTS = new CopyOnWriteArrayList<>();
    private static final Map<String, String> KEYS = new ConcurrentHashMap<>();
    private static final Map<String, List<JSONArray>> BATCHES = new ConcurrentHashMap<>();
    /** per device: its window's start and the requests in it */
    private static final Map<String, long[]> RATES = new ConcurrentHashMap<>();

    private AnalyticsRoutes() {
    }

    static void register() {
        StubServer.RAW.put("/wm/", AnalyticsRoutes::serve);
        StubServer.RAW.put("/shw/", AnalyticsRoutes::serve);
    }

    /** the events the daily module's server kept, oldest first */
    public static List<JSONObject> wmEvents() {
        return new ArrayList<>(WM_EVENTS);
    }

    /** the batches a device uploaded to the galnetra server, oldest first */
    public static List<JSONArray> batches(String uid) {
        List<JSONArray> batches = BATCHES.get(uid);
        return batches == null ? new ArrayList<JSONArray>() : new ArrayList<>(batches);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        StubServer.Request request = new StubServer.Request(exchange, path.substring(1));
        byte[] body = StubServer.readAll(body(exchange));
        JSONObject seed = JSON.parseObject(StubServer.data("analytics.json"));
        JSONObject answer = new JSONObject();
        int status = 200;
        if ("/wm/event".equals(path)) {
            JSONObject event;
            try {
                event = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException malformed) {
                event = null;
            }
            if (event == null || event.getString("eventCode") == null) {
                status = 400;
            } else if (!Long.valueOf(event.getLongValue("app_id"))
                    .equals(seed.getJSONObject("wm_apps").getLong(String.valueOf(event.get("app_key"))))) {
                status = 403;
            } else {
                WM_EVENTS.add(event);
            }
            answer.put("code", status == 200 ? 0 : status);
        } else if (("/shw/key".equals(path) || "/shw/submit".equals(path)) && request.param("uid") != null) {
            String uid = request.param("uid");
            long now = System.currentTimeMillis();
            long window = seed.getLongValue("shw_window_ms");
            long[] rate = RATES.compute(uid, (k, r) -> r == null || now - r[0] >= window ? new long[]{now, 1}
                    : new long[]{r[0], r[1] + 1});
            int remain = (int) Math.max(0, seed.getIntValue("shw_limit") - rate[1]);
            answer.put("ubd-ratelimit-remain", remain);
            answer.put("ubd-ratelimit-reset", rate[0] + window - now);
            if (rate[1] > seed.getIntValue("shw_limit")) {
                answer.put("code", 102);
            } else if ("/shw/key".equals(path)) {
                String appKey = seed.getJSONObject("shw_apps").getString(request.param("pkg"));
                boolean known = appKey != null && md5(request.param("pkg") + appKey).equals(request.param("appkeyx"));
                JSONObject data = new JSONObject();
                if (known) {
                    data.put("key", KEYS.computeIfAbsent(uid, k -> UUID.randomUUID().toString().substring(0, 16)));
                }
                answer.put("code", known ? 1 : 2);
                answer.put("data", data);
            } else {
                answer.put("code", submit(uid, body));
            }
        } else {
            status = path.startsWith("/shw/") ? 400 : 404;
            answer.put("code", status);
        }
        byte[] out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** a batch's code: 1 kept */
    private static int submit(String uid, byte[] body) {
        String key = KEYS.get(uid);
        if (key == null) {
            return 101;
        }
        String text;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            text = new String(cipher.doFinal(Base64.getDecoder().decode(body)), StandardCharsets.UTF_8);
        } catch (Exception undecryptable) {
            return 202;
        }
        try {
            BATCHES.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>()).add(JSON.parseArray(text));
            return 1;
        } catch (RuntimeException notAnArray) {
            return 201;
        }
    }

    private static InputStream body(HttpExchange exchange) throws IOException {
        String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
        return "gzip".equals(encoding) ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
