package com.belratix.android;

import android.content.Context;

import com.belratix.newssdk.b.ConfigHandle;
import com.belratix.newssdk.c.DeviceUtils2;
import com.belratix.newssdk.c.NewsLogger;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the MANA analytics agent (another module of the app's makers, not served).
 * MANA统计代理：设备uuid（存于手机）与推荐点击事件上报
 */
public class MAgent {

    private static final OkHttpClient client = new OkHttpClient();
    private static String serverUrl = "http://localhost:18080/api/mana/event";
    private static String uuid;

    /**
     * 事件上报地址
     */
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    /**
     * 读取手机上的uuid，没有时生成并保存
     */
    public static void init(Context context) {
        uuid = DeviceUtils2.loadUuid(context);
        if (uuid == null || uuid.length() == 0) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            DeviceUtils2.saveUuid(context, uuid);
        }
    }

    public static String getUuid() {
        return uuid;
    }

    /**
     * 上报推荐点击事件：类型（clk）、事件名、事件数据（资讯项json）
     */
    public static void onRecommCliEvent(Context context, String type, String event, String data) {
        FormBody body = new FormBody.Builder()
                .add("appkey", ConfigHandle.getInstance(context.getApplicationContext()).getConfig("MANA_APPKEY"))
                .add("uuid", uuid)
                .add("type", type)
                .add("event", event)
                .add("data", data)
                .build();
        client.newCall(new Request.Builder().url(serverUrl).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                NewsLogger.error("MAgent report " + event + " failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                NewsLogger.info("MAgent report " + event + ": " + response.code());
                response.close();
            }
        });
    }
}
