package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The main screen (data/main.json): its bottom tabs (home, the MainTabBean list MainTabBuilder reads, in order) and
 * the version check (latest: the newest version, null where the app is up to date). The feature switches the main
 * screen reads are MineRoutes' app_feature_switch/list.
 */
final class MainRoutes {

    private MainRoutes() {
    }

    static void register() {
        StubServer.ROUTES.put("app_version_customize_config/home", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) {
                JSONObject data = new JSONObject();
                data.put("config_json", seed().getJSONArray("home"));
                return data;
            }
        });
        StubServer.ROUTES.put("app_version/check", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) {
                JSONObject data = new JSONObject();
                data.put("latest", seed().getJSONObject("latest"));
                return data;
            }
        });
    }

    /** {files}: the address the seed's pictures are served at */
    private static JSONObject seed() {
        return JSON.parseObject(NewsRoutes.expand(StubServer.data("main.json")));
    }
}
