/*
 * Receives callbacks from the push SDK's service and routes them. Transmitted data and the client
 * id go to the NotificationListener taken from PushConfig, the online state is logged, and command
 * results are dispatched by action code to handlers. Each handler maps the result code to a string
 * resource and logs it. The listener is a static field filled by setConfig during
 * PushBootstrap.initPush, so data and client-id callbacks that arrive before then are dropped.
 * Notification arrival and click callbacks do nothing.
 */
package com.tormenix.push;

import android.content.Context;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.tormenix.notification.NotificationListener;

public class PushIntentService extends GTIntentService {
    private static final String TAG = "mandy";
    /**
     * Static so that service instances created by the SDK can reach the listener stored by
     * setConfig.
     */
    private static NotificationListener messageHandler;

    public static void setConfig(PushConfig config) {
        PushIntentService.messageHandler = config.notificationProcessor;
    }


    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        try {
            // The bytes are decoded with the platform default charset. A null payload reaches the
            // listener as the literal text "payload is null" instead of null.
            byte[] payload = gtTransmitMessage.getPayload();

            if (messageHandler == null) {
                return;
            }

            messageHandler.onNotificationShown(context, payload == null ? "payload is null" : new String(payload));
        }catch (Exception e){
            // Exceptions from the listener are logged and swallowed, so they do not escape this
            // service callback.
            ThrowableExtension.printStackTrace(e);
            Log.e("mandy","崩溃");
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        // The client id is passed to the listener's onNotificationCancelled; nothing is sent if
        // setConfig has not run.
        if (messageHandler != null) {
            messageHandler.onNotificationCancelled(context, clientId);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        // The online state is only logged, never forwarded to the listener.
        Log.e(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        int action = cmdMessage.getAction();

        // Only these four action codes are handled, and any other command result is ignored. Each
        // cast assumes the SDK sends the matching message subclass for that code.
        if (action == 10009) {
            handleSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10010) {
            handleBindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10011) {
            handleUnBindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if (action == 10006) {
            handleCommandAck();
        }
    }

    private void handleSetTagResult(SetTagCmdMessage tagCmdMessage) {
        String sn = tagCmdMessage.getSn();
        String code = tagCmdMessage.getCode();

        // The unknown-exception string is the default. It is used for 20005 and for any code
        // without a case: for example, 20003 selects add_tag_error_repeat, while 20007 keeps the
        // default.
        int text = R.string.add_tag_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.add_tag_success;
                break;

            case 20001:
                text = R.string.add_tag_error_count;
                break;

            case 20002:
                text = R.string.add_tag_error_frequency;
                break;

            case 20003:
                text = R.string.add_tag_error_repeat;
                break;

            case 20004:
                text = R.string.add_tag_error_unbind;
                break;

            case 20005:
                text = R.string.add_tag_unknown_exception;
                break;

            case 20006:
                text = R.string.add_tag_error_null;
                break;

            case 20008:
                text = R.string.add_tag_error_not_online;
                break;

            case 20009:
                text = R.string.add_tag_error_black_list;
                break;

            case 20010:
                text = R.string.add_tag_error_exceed;
                break;

            default:
                break;
        }
        // The chosen resource id is resolved through the service's own resources only to build
        // this log line; nothing is shown to the user.
        Log.e(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    private void handleBindAliasResult(BindAliasCmdMessage aliasCmdMessage) {
        String sn = aliasCmdMessage.getSn();
        String code = aliasCmdMessage.getCode();

        // Same pattern for alias binding: 0 means success and 30001 to 30008 pick specific
        // strings. 30004 and any unlisted code, such as 30009, keep the unknown-exception text.
        int text = R.string.bind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.bind_alias_success;
                break;
            case 30001:
                text = R.string.bind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.bind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.bind_alias_error_request_filter;
                break;
            case 30004:
                text = R.string.bind_alias_unknown_exception;
                break;
            case 30005:
                text = R.string.bind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.bind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.bind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.bind_alias_error_sn_invalid;
                break;
            default:
                break;
        }

        Log.e(TAG, "bindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    private void handleUnBindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {
        String sn = unBindAliasCmdMessage.getSn();
        String code = unBindAliasCmdMessage.getCode();

        // Uses the same code numbers as binding but its own unbind_alias strings, so code 30005
        // logs a different message here than in handleBindAliasResult.
        int text = R.string.unbind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.unbind_alias_success;
                break;
            case 30001:
                text = R.string.unbind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.unbind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.unbind_alias_error_request_filter;
                break;
            case 30004:
                text = R.string.unbind_alias_unknown_exception;
                break;
            case 30005:
                text = R.string.unbind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.unbind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.unbind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.unbind_alias_error_sn_invalid;
                break;
            default:
                break;
        }

        Log.e(TAG, "unbindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * Action 10006 is recognised, but this handler does nothing.
     */
    private void handleCommandAck() {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }

}
