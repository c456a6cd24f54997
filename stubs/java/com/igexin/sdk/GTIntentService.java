package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for the Getui push SDK's GTIntentService (not served): the app's service that receives the SDK's
 * reports; started by {@link PushManager}, it hands each one to its callback.
 */
public abstract class GTIntentService extends IntentService {
    static final String ACTION = "action";
    static final String PID = "pid";
    static final String CLIENT_ID = "clientid";
    static final String ONLINE_STATE = "onlineState";
    static final int GET_CLIENTID = 10002;
    static final int GET_SDKONLINESTATE = 10007;
    static final int GET_SDKSERVICEPID = 10008;

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        switch (intent.getIntExtra(ACTION, 0)) {
            case GET_SDKSERVICEPID:
                onReceiveServicePid(this, intent.getIntExtra(PID, 0));
                break;
            case GET_CLIENTID:
                onReceiveClientId(this, intent.getStringExtra(CLIENT_ID));
                break;
            case GET_SDKONLINESTATE:
                onReceiveOnlineState(this, intent.getBooleanExtra(ONLINE_STATE, false));
                break;
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);
}
