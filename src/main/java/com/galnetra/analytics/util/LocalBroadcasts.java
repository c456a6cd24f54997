/*
 * Thin wrappers over the support library's in-process LocalBroadcastManager, so broadcasts sent
 * here reach only receivers registered through it in the same process.
 */
package com.galnetra.analytics.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class LocalBroadcasts {

    public static void registerLocalReceiver(Context context, BroadcastReceiver receiver,
                                                  IntentFilter filter){

        LocalBroadcastManager localBroadcastManager = getLocalBroadcastManager(context);

        localBroadcastManager.registerReceiver(receiver, filter);
    }

    public static boolean sendLocalBroadcast(Context context, Intent intent){

        LocalBroadcastManager localBroadcastManager = getLocalBroadcastManager(context);

        // Returns true only when at least one registered receiver matched the intent.
        return localBroadcastManager.sendBroadcast(intent);
    }

    public static LocalBroadcastManager getLocalBroadcastManager(Context context){

        // The application context is passed so the process-wide manager never holds a short-lived
        // context such as an activity.
        return LocalBroadcastManager.getInstance(context.getApplicationContext());
    }
}
