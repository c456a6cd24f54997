/*
 * Sets up push messaging from the Application. It checks that a native library is packaged, runs
 * only in the main process, recreates notification channels when the version code changes, and
 * hands the PushConfig to the intent service and both notifiers. The push SDK is not started here.
 * Instead, an activity lifecycle callback starts it each time a configured activity is created,
 * unless push was turned off with disablePush. The same callback forwards a message carried by the
 * transit activity as a broadcast. All flags live in a private preferences file named after the
 * package plus _push.
 */
package com.tormenix.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.igexin.sdk.PushManager;
import com.tormenix.notification.BasicNotifier;
import com.tormenix.notification.NotificationChannels;
import com.tormenix.notification.RemoteNotifier;

import java.io.File;
import java.util.Set;

public class PushBootstrap {

    /**
     * Intent extra key that is read from the transit activity's intent and reused on the forwarded
     * broadcast.
     */
    public static final String TRANSIT_MSG_EXTRA = "transitMsg";

    /**
     * Canonical class names of the activities whose creation triggers SDK start-up. It is filled
     * from PushConfig.names in initPush and read by the lifecycle callback.
     */
    private static Set<String> registeredActivities;

    public static void initPush(final Context context, PushConfig config) {

        try {
            // If this library is absent from the app's native library directory, setup stops with
            // only a log entry.
            String path = context.getApplicationInfo().nativeLibraryDir + File.separator + "libgetuiext3.so";
            File file = new File(path);
            if (!file.exists()) {
                Log.e("mandy","不存在的");
                return;
            }
            // A non-Application context throws here, but the outer catch logs and swallows the
            // exception, so callers never see it.
            if (!(context instanceof Application)) {
                throw new IllegalArgumentException("should init in application");
            }
            String pName = getProcessName(context);
            PackageManager pm = context.getPackageManager();
            boolean match;
            try {
                // The current process name is compared with the application's default process
                // name, so setup continues only in the main process.
                match = pm.getApplicationInfo(context.getPackageName(), 0).processName.equals(pName);
            } catch (PackageManager.NameNotFoundException e) {
                ThrowableExtension.printStackTrace(e);
                return;
            }
            if (!match) {
                return;
            }
            final Context appContext = context.getApplicationContext();
            if (!(appContext instanceof Application)) {
                return;
            }

            SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_push", Context.MODE_PRIVATE);
            int lastVersion = sp.getInt("appVersion", 0);
            int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

            // Channels are recreated on first run (stored version 0) and whenever versionCode
            // differs, for example stored 12 against current 13. The new version is then saved.
            if (lastVersion == 0 || lastVersion != version) {
                // 版本变化，重新注册渠道
                NotificationChannels.createChannels(context, config.handlers);

                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("appVersion", version);
                editor.apply();
            }

            // This set is static, so a later initPush call replaces what the registered callback
            // checks.
            registeredActivities = config.names;

            // The listener and notification options are set here, before the callback below can
            // start the SDK.
            PushIntentService.setConfig(config);
            BasicNotifier.applyOptions(config);
            RemoteNotifier.applyOptions(config);

            final Application application = (Application) appContext;
            // 进入指定的页面时才初始化个推
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    // This runs for every created activity, before the name filter, so the transit
                    // activity is handled even when it is not listed.
                    forwardTransitMessage(activity);

                    // 注册指定的activity才进行下一步
                    if (registeredActivities == null || registeredActivities.isEmpty()) {
                        return;
                    }
                    if (!registeredActivities.contains(activity.getClass().getCanonicalName())) {
                        return;
                    }

                    // 已关闭推送，不需要初始化
                    SharedPreferences sp = activity.getSharedPreferences(activity.getPackageName() + "_push", Context.MODE_PRIVATE);
                    // Push defaults to on when the flag has never been written; only disablePush
                    // stores false.
                    if (!sp.getBoolean("turnOn", true)) {
                        return;
                    }
                    // The SDK is initialized with the Application, and its callbacks are routed to
                    // PushIntentService.
                    PushManager.getInstance().initialize(application, EmptyPushService.class);
                    PushManager.getInstance().registerPushIntentService(application, PushIntentService.class);
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        }catch (Exception e){
            // Any failure in setup is logged and swallowed, including the IllegalArgumentException
            // above and package lookups.
            ThrowableExtension.printStackTrace(e);
            Log.e("mandy","崩溃");
        }
    }

    private static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        // An empty name (no process matches this pid) or the fallback text fails the main-process
        // check in initPush.
        String pName = "";
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "invalid process name";
        }
        for (ActivityManager.RunningAppProcessInfo pi : am.getRunningAppProcesses()) {
            if (pi.pid == pid) {
                pName = pi.processName;
                break;
            }
        }
        return pName;
    }

    /**
     * 开启推送
     */
    public static void enablePush(Context context) {
        // Only the stored flag changes. The SDK starts the next time a registered activity is
        // created.
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_push", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("turnOn", true);
        editor.apply();
    }

    /**
     * 关闭推送
     */
    public static void disablePush(Context context) {
        // Clearing the flag only stops future start-up in the lifecycle callback; it does not
        // touch an SDK already initialized in this process.
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_push", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("turnOn", false);
        editor.apply();
    }

    private static void setPermissionApplied(Context context) {
        // Records the flag in the same preferences file; isPermissionApplied reads it back with
        // false as the default.
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_push", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("applyPermission", true);
        editor.apply();
    }

    private static boolean isPermissionApplied(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_push", Context.MODE_PRIVATE);
        return sp.getBoolean("applyPermission", false);
    }

    /**
     * 获取设备唯一标识
     */
    public static String getClientId(Context context) {
        // Delegates to the push SDK's PushManager singleton.
        return PushManager.getInstance().getClientid(context);
    }

    private static void forwardTransitMessage(Activity activity) {
        // Only an activity whose canonical name equals this string, ignoring case, is treated as
        // the transit page.
        if(!"com.tormenix.activity.TransitActivity".equalsIgnoreCase(activity.getClass().getCanonicalName())){
            return;
        }

        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }

        // A missing extra gives null, which is still put on the broadcast.
        String transitMsg = intent.getStringExtra(TRANSIT_MSG_EXTRA);

        Intent messageIntent = new Intent();
        messageIntent.setAction(activity.getString(R.string.custom_transit_action));
        // The explicit package limits delivery of the broadcast to receivers in this app.
        messageIntent.setPackage(activity.getPackageName());
        messageIntent.putExtra(TRANSIT_MSG_EXTRA, transitMsg);
        activity.sendBroadcast(messageIntent);

        // 关闭中间页面
        activity.finish();
    }
}
