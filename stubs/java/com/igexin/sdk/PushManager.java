package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Getui push SDK's PushManager (not served; no push server behind it). It keeps the SDK's state:
 * whether it is initialized, the client id it makes once per install, the app's intent service. Once initialized
 * with an intent service registered, it starts the push service it was given and hands the intent service what the
 * SDK reports on connecting (service pid, client id, online), by startService as the SDK does.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private boolean initialized;
    private boolean connected;
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> pushService) {
        Context app = context.getApplicationContext();
        if (!initialized) {
            app.startService(new Intent(app, pushService));
            initialized = true;
        }
        connect(app);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
        connect(context.getApplicationContext());
    }

    /** 未初始化时为null */
    public String getClientid(Context context) {
        return initialized ? clientId(context) : null;
    }

    private void connect(Context context) {
        if (!initialized || intentService == null || connected) {
            return;
        }
        connected = true;
        context.startService(intent(context, GTIntentService.GET_SDKSERVICEPID).putExtra(GTIntentService.PID, android.os.Process.myPid()));
        context.startService(intent(context, GTIntentService.GET_CLIENTID).putExtra(GTIntentService.CLIENT_ID, clientId(context)));
        context.startService(intent(context, GTIntentService.GET_SDKONLINESTATE).putExtra(GTIntentService.ONLINE_STATE, true));
    }

    private Intent intent(Context context, int action) {
        return new Intent(context, intentService).putExtra(GTIntentService.ACTION, action);
    }

    /** 每次安装生成一次的clientId（32位十六进制） */
    private static String clientId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("getui_sdk", Context.MODE_PRIVATE);
        String cid = sp.getString("clientid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("clientid", cid).apply();
        }
        return cid;
    }
}
