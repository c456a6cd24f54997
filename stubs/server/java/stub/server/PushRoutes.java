package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Push messages the main screen fetches (PushHelper.requestPushData): data/push.json's pushBeans (push_type 1 a
 * warning banner, else a notification shown in the app), each with its send time counted back from now
 * (minutes_ago); and the push client id bound to the signed-in account.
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
        StubServer.ROUTES.put("push/bind_client_id", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                ArticleRoutes.loggedIn(request);
                request.account.pushClientId = request.required("client_id", "client_id不能为空");
                return new JSONObject();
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
