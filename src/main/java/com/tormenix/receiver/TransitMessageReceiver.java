/*
 * Forwards a non-empty "transitMsg" string extra of a broadcast to onTransitMessage, which
 * subclasses override; null intents and null or empty messages are dropped.
 */
package com.tormenix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class TransitMessageReceiver extends BroadcastReceiver {

    /**
     * Final, so subclasses can only react through onTransitMessage.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            final String transitMsg = intent.getStringExtra("transitMsg");
            if (!TextUtils.isEmpty(transitMsg)) {
                onTransitMessage(context, transitMsg);
            }
        }
    }

    protected void onTransitMessage(Context context, String transitMsg) {
        // do nothing;
    }
}
