package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The news SDK's analytics agent (com.belratix.android.MAgent): events reported per device uuid, open (no session);
 * an event without uuid or name is refused. Answers how many events that device has reported.
 */
final class ManaRoutes {

    private static final Map<String, List<JSONObject>> EVENTS = new ConcurrentHashMap<>();

    private ManaRoutes() {
    }

    static void register() {
        StubServer.ROUTES.put("mana/event", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                JSONObject event = new JSONObject();
                event.put("appkey", request.param("appkey"));
                event.put("type", request.param("type"));
                event.put("event", request.required("event", "缺少事件名"));
                event.put("data", request.param("data"));
                List<JSONObject> events = EVENTS.computeIfAbsent(request.required("uuid", "缺少设备uuid"),
                        k -> new CopyOnWriteArrayList<>());
                events.add(event);
                JSONObject data = new JSONObject();
                data.put("count", events.size());
                return data;
            }

            @Override
            public boolean open() {
                return true;
            }
        });
    }
}
