/*
 * Singleton that wires string actions to callbacks through LocalBroadcastManager, which delivers
 * intents only inside this app's process. Each registration wraps a callback in an ActionReceiver
 * and keeps it in a map keyed by the registering activity's canonical class name. The unregister
 * methods remove that entry and unregister its receiver. sendAction broadcasts an intent for the
 * action, with an optional Bundle under the "data" extra.
 */
package com.pribevan.xsb.loginregister.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LoginActionBroadcaster {

    private static LoginActionBroadcaster instance;
    private Map<String, BroadcastReceiver> receivers;

    public static synchronized LoginActionBroadcaster getInstance() {
        if (instance == null) {
            instance = new LoginActionBroadcaster();
        }
        return instance;
    }


    private LoginActionBroadcaster() {
        receivers = new HashMap<>();
    }


    /**
     * Contexts that are not activities are ignored, because the map key comes from the activity
     * class.
     */
    public void registerAction(Context context, String actionName, ActionCallback callback) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(actionName);
        ActionReceiver receiver = new ActionReceiver(callback);
        // One receiver per activity class: a second registration from the same class replaces the
        // map entry.
        receivers.put(activity.getClass().getCanonicalName(), receiver);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(receiver, intentFilter);
    }

    public void unregisterActivity(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        BroadcastReceiver receiver = receivers.remove(activity.getClass().getCanonicalName());
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * Lets a caller remove an activity's receiver by class when it has no instance of that
     * activity at hand.
     */
    public void unregisterClass(Context context, Class clazz) {
        BroadcastReceiver receiver = receivers.remove(clazz.getCanonicalName());
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }


    public void sendAction(Context context, String actionName, Bundle data) {
        Intent intent = new Intent(actionName);
        if (data != null) {
            // Receivers get the Bundle through intent.getBundleExtra("data"); without data, the
            // intent carries only the action.
            intent.putExtra("data", data);
        }
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    public interface ActionCallback {
        void onAction(Context context, Intent intent);
    }

    /**
     * Inner and privately constructed, so instances are only created by registerAction; each one
     * forwards every broadcast it receives to its callback.
     */
    public class ActionReceiver extends BroadcastReceiver {
        private ActionCallback callback;

        private ActionReceiver(ActionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            callback.onAction(context, intent);
        }
    }


}
