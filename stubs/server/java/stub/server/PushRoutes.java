package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Push messages the main screen fetches (PushHelper.requestPushData): data/push.json's pushBeans (push_type 1 a
 * warning banner, else a notification shown in the app), each with its send time counted back from now
 * (minutes_ago).
 */
final class PushRoutes {

    private PushRoutes() {
    }

    static void register() {
        StubServer.ROUTES.put("push/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) {
                JSONObject data = new JSONObject();
                data.put("pushBeans", pushes());
                return data;
            }
        });
    }

    /** the seed's pushes, each with its time */
    static JSONArray pushes() {
        JSONArray pushes = JSON.parseObject(NewsRoutes.expand(StubServer.data("push.json"))).getJSONArray("pushBeans");
        long now = System.currentTimeMillis();
        for (int i = 0; i < pushes.size(); i++) {
            JSONObject push = pushes.getJSONObject(i);
            push.put("time", now - push.getLongValue("minutes_ago") * 60_000L);
            push.remove("minutes_ago");
        }
        return pushes;
    }
}
