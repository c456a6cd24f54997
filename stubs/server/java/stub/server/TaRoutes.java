package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The TA analytics collector (com.calbedor.ta, its TAConfigure url http://localhost:port/ta), answering plain text
 * as that server does: ta/upload keeps the events of the form field data (a JSON array) and answers "ok", a
 * malformed one is refused (400); ta/device, ta/correlate and ta/account keep what they are told about a device
 * (uuid), ta/wm_device moves a device to its new uuid; ta/debug answers {"code":0} for a device it has events of.
 */
public final class TaRoutes {

    private static final String PREFIX = "/ta/";
    private static final List<JSONObject> EVENTS = new CopyOnWriteArrayList<>();
    private static final Map<String, Map<String, String>> DEVICES = new ConcurrentHashMap<>();

    private TaRoutes() {
    }

    static void register() {
        StubServer.RAW.put(PREFIX, TaRoutes::serve);
    }

    /** the events a device uploaded, oldest first */
    public static List<JSONObject> events(String uuid) {
        List<JSONObject> events = new ArrayList<>();
        for (JSONObject event : EVENTS) {
            if (uuid.equals(event.getString("uuid"))) {
                events.add(event);
            }
        }
        return events;
    }

    /** what the device's id, correlation and account calls told, null where none came */
    public static Map<String, String> device(String uuid) {
        return DEVICES.get(uuid);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestURI().getPath().substring(PREFIX.length());
        StubServer.Request request = new StubServer.Request(exchange, route);
        String uuid = request.param("uuid");
        int status = 200;
        String answer = "ok";
        if ("upload".equals(route)) {
            try {
                JSONArray events = JSON.parseArray(request.param("data"));
                for (int i = 0; i < events.size(); i++) {
                    EVENTS.add(events.getJSONObject(i));
                }
            } catch (RuntimeException malformed) {
                status = 400;
                answer = "malformed data";
            }
        } else if ("debug".equals(route)) {
            answer = "{\"code\":" + (uuid != null && !events(uuid).isEmpty() ? 0 : 1) + "}";
        } else if (uuid == null || request.param("mpId") == null) {
            status = 400;
            answer = "mpId and uuid required";
        } else if ("wm_device".equals(route)) {
            Map<String, String> device = DEVICES.remove(uuid);
            DEVICES.computeIfAbsent(request.param("newUuid"), k -> new ConcurrentHashMap<>())
                    .putAll(device != null ? device : request.params);
        } else if (route.matches("device|correlate|account")) {
            DEVICES.computeIfAbsent(uuid, k -> new ConcurrentHashMap<>()).putAll(request.params);
        } else {
            status = 404;
            answer = "not found";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
