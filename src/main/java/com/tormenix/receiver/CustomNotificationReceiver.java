/*
 * Handles a broadcast that carries a request code and a wrapped activity intent. It starts that
 * activity, cancels the notification whose id equals the request code one second later, and
 * collapses the status bar panel through reflection. Nothing happens unless both extras are
 * present.
 */
package com.tormenix.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Method;

public class  CustomNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {

        Log.e("appdebug","onReceive");
        // -1 marks a missing extra, so a notification posted with id -1 can never be handled here.
        final int requestCode = intent.getIntExtra("requestCode", -1);
        final Intent targetIntent = intent.getParcelableExtra("intent");
        if (requestCode != -1 && targetIntent != null){
            // A receiver's context is not an activity, so the activity has to be started in a new
            // task.
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(targetIntent);

            // Handler() binds to the looper of the calling thread, which is the main thread in
            // onReceive.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (manager != null){
                        // The request code doubles as the notification id passed to cancel.
                        manager.cancel(requestCode);
                    }
                }
            },1000);

            collapseStatusBar(context);
        }
    }


    private void collapseStatusBar(Context context){
        try {
            Object statusBarObj = context.getSystemService("statusbar");
            if(null == statusBarObj){
                return;
            }

            final Method collapse;

            // The status bar service exposes collapse() up to SDK 16 and collapsePanels() after
            // that, so the method name is picked by version.
            if (Build.VERSION.SDK_INT <= 16) {

                collapse = statusBarObj.getClass().getMethod("collapse");
            }
            else {
                collapse = statusBarObj.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarObj);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            Log.e("appdebug","崩溃");
        }
    }
}
