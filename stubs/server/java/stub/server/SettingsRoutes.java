package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;

/**
 * The about pages of the settings (data/settings.json): the copyright line (its years run from the seed's "since" to
 * this year) and the copyright notice (HTML). The settings' agreement and log out are LoginRoutes'.
 */
final class SettingsRoutes {

    private SettingsRoutes() {
    }

    static void register() {
        StubServer.ROUTES.put("about/copyright_info", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) {
                JSONObject copyright = seed().getJSONObject("copyright");
                JSONObject data = new JSONObject();
                data.put("time", copyright.getString("since") + "-" + Calendar.getInstance().get(Calendar.YEAR));
                data.put("copyrightEnglish", copyright.getString("english"));
                data.put("copyrightChinese", copyright.getString("chinese"));
                return data;
            }
        });
        StubServer.ROUTES.put("about/copyright_notice", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) {
                JSONObject data = new JSONObject();
                data.put("copyright_notice", seed().getString("copyright_notice"));
                return data;
            }
        });
    }

    private static JSONObject seed() {
        return JSON.parseObject(StubServer.data("settings.json"));
    }
}
