package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The main screen (data/main.json): its bottom tabs (home, the MainTabBean list MainTabBuilder reads, in order, a
 * tab's weather_city_id giving it that city's weather) and
 * the version check (latest: the newest version, null where the app is up to date).
 */
final class MainRoutes {

    private MainRoutes() {
    }

    static void register() {
        StubServer.ROUTES.put("app_version_customize_config/home", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) {
                JSONArray home = seed().getJSONArray("home");
                for (int i = 0; i < home.size(); i++) {
                    // a tab that shows the weather gets its city's
                    JSONObject tab = home.getJSONObject(i);
                    if (tab.containsKey("weather_city_id")) {
                        tab.put("weather", NewsRoutes.weather(tab.getString("weather_city_id")));
                    }
                }
                JSONObject data = new JSONObject();
                data.put("config_json", home);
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
