package cn.daily.news.analytics;

import android.app.Application;
import android.util.Log;

import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the daily analytics SDK's AnalyticsManager (another module of the app's makers, not served).
 * 日报埋点：初始化，事件上报到埋点服务器（InitConfig 的 wmAppUrl + event）
 */
public class AnalyticsManager {
    private static final String TAG = "AnalyticsManager";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    static InitConfig config;

    public static void initializeWithServices(Application app, String key, String id, InitConfig initConfig, Object pageService, Object eventService) {
        config = initConfig;
    }

    static void post(Map<String, String> event) {
        final InitConfig initConfig = config;
        Map<String, Object> body = new LinkedHashMap<String, Object>(event);
        body.put("app_key", initConfig.wmAppKey);
        body.put("app_id", initConfig.wmAppId);
        body.put("device_token", initConfig.deviceToken);
        body.put("time", System.currentTimeMillis());
        Request request = new Request.Builder().url(initConfig.wmAppUrl + "event")
                .post(RequestBody.create(JSON, new JSONObject(body).toString())).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (initConfig.debugMode) {
                    Log.w(TAG, "event not sent", e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    public static class InitConfig {
        final String wmAppKey;
        final long wmAppId;
        final String wmAppUrl;
        boolean debugMode;
        String deviceToken;

        public InitConfig(String wmAppKey, long wmAppId, String wmAppUrl) {
            this.wmAppKey = wmAppKey;
            this.wmAppId = wmAppId;
            this.wmAppUrl = wmAppUrl;
        }

        public void setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
        }

        public void setDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
        }
    }
}
