/*
 * Navigation helpers. Every activityJump overload funnels into one of two four-argument methods,
 * for a Fragment or a Context, which build a Router with Nav.with, attach extras when given and
 * route to a path. Shorter forms pass a null bundle and -1 as the request code, and resource-id
 * forms resolve the path string first. getString and getInt read a parameter from the Intent's
 * extras first and then from its data Uri's query. queryIntent turns a route into a VIEW intent
 * and binds it to one matching activity, preferring this app's package.
 */
package com.pribevan.mvp.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.daily.router.Router;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.mvp.R;

import java.util.List;

/**
 * 跳转工具
 */

public class JumpUtils {

    /**
     * activity 跳转
     *
     * @param path
     * @param bundle
     */
    public static void activityJump(Fragment fragment, String path, Bundle bundle, int requestCord) {
        // A null or empty path ends the call silently, before any Router is built.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Router router = Nav.with(fragment);
        if (bundle != null) {
            router.setExtras(bundle);
        }
        router.toPath(path, requestCord);
    }

    public static void activityJump(Fragment fragment, String path, Bundle bundle) {
        activityJump(fragment, path, bundle, -1);
    }

    public static void activityJump(Fragment fragment, String path, int requestCord) {
        activityJump(fragment, path, null, requestCord);
    }

    public static void activityJump(Fragment fragment, String path) {
        activityJump(fragment, path, -1);
    }

    public static void activityJump(Fragment fragment, int pathResId) {
        activityJump(fragment, pathResId, -1);
    }

    public static void activityJump(Fragment fragment, int pathResId, int requestCord) {
        activityJump(fragment, pathResId, null, requestCord);
    }

    public static void activityJump(Fragment fragment, int pathResId, Bundle bundle) {
        activityJump(fragment, pathResId, bundle, -1);
    }

    public static void activityJump(Fragment fragment, int pathResId, Bundle bundle, int requestCord) {
        Context context = fragment.getContext();
        // Needs an attached fragment: getContext() is null otherwise, and getString then throws a
        // NullPointerException.
        activityJump(fragment, context.getString(pathResId), bundle, requestCord);
    }

    /**
     * activity 跳转
     *
     * @param path
     * @param bundle
     */
    public static void activityJump(Context context, String path, Bundle bundle, int requestCord) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Router router = Nav.with(context);
        if (bundle != null) {
            router.setExtras(bundle);
        }
        router.toPath(path, requestCord);
    }

    public static void activityJump(Context context, String path) {
        activityJump(context, path, null, -1);
    }

    public static void activityJump(Context context, String path, int requestCord) {
        activityJump(context, path, null, requestCord);
    }

    public static void activityJump(Context context, String path, Bundle bundle) {
        activityJump(context, path, bundle, -1);
    }

    public static void activityJump(Context context, int pathResId) {
        activityJump(context, pathResId, -1);
    }

    public static void activityJump(Context context, int pathResId, int requestCord) {
        activityJump(context, pathResId, null, requestCord);
    }

    public static void activityJump(Context context, int pathResId, Bundle bundle) {
        activityJump(context, pathResId, bundle, -1);
    }

    public static void activityJump(Context context, int pathResId, Bundle bundle, int requestCord) {
        activityJump(context, context.getString(pathResId), bundle, requestCord);
    }

    /**
     * 获取参数
     */
    public static String getString(String paramKey, Intent intent) {
        if (intent == null) {
            return null;
        }
        Bundle bundle = intent.getExtras();
        // A key present in the extras is answered from there alone, even when the data Uri also
        // carries it.
        if (bundle != null && bundle.containsKey(paramKey)) {
            return bundle.getString(paramKey);
        } else {
            if (paramKey == null) {
                // A null key returns the whole data Uri as a string rather than a query value.
                return intent.getDataString();
            } else {
                Uri uri = intent.getData();
                if (uri != null && !uri.isOpaque()) {
                    return uri.getQueryParameter(paramKey);
                }
            }
        }
        return null;
    }

    public static Bundle getToWebBundle(String title, String url) {
        // Returns null only when both values are empty; otherwise each non-empty one is stored,
        // the url under web_share.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(url)) {
            return null;
        }
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("web_title", title);
        }
        if (!TextUtils.isEmpty(url)) {
            bundle.putString("web_share", url);
        }
        return bundle;
    }

    public static int getInt(String paramKey, Intent intent) {
        // -1 comes back for a null intent, a missing key, a non-numeric query value or a stored
        // -1, so these cases look alike.
        int value = -1;
        if (intent == null) {
            return value;
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey(paramKey)) {
            // Bundle.getInt also gives the -1 default when the key holds a non-int value.
            return bundle.getInt(paramKey, -1);
        } else {
            Uri uri = intent.getData();
            String id = null;
            if (uri != null && !uri.isOpaque()) {
                id = uri.getQueryParameter(paramKey);
            }
            if (!TextUtils.isEmpty(id)) {
                try {
                    // For ?id=42 this yields 42; for ?id=abc the NumberFormatException is
                    // swallowed and value stays -1.
                    value = Integer.valueOf(id);
                } catch (Exception e) {
                }
            }
        }

        return value;
    }

    public static Intent queryIntent(Context context, String router) {
        if (TextUtils.isEmpty(router)) {
            return null;
        }
        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_VIEW);
        StringBuilder uri = new StringBuilder();
        uri.append(context.getString(R.string.default_scheme));
        uri.append("://");
        uri.append(context.getString(R.string.default_host));
        uri.append(router);
        Uri data = Uri.parse(uri.toString());
        intent.setData(data);
        return queryIntent(context, intent);
    }

    public static Intent queryIntent(Context context, Intent intent) {
        // MATCH_ALL turns off any filtering the platform would apply to the results.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
        try {
            // Thrown and caught within this method, so an unmatched intent just prints a trace and
            // yields null.
            if (resolveInfos == null || resolveInfos.size() == 0) {
                throw new ActivityNotFoundException("Not match any Activity:" + intent.toString());
            }
            ActivityInfo info = resolveInfos.get(0).activityInfo;
            // The first match is the default, but the first match from this app's own package
            // replaces it.
            for (int i = 0; i < resolveInfos.size(); i++) {
                if (resolveInfos.get(i).activityInfo.packageName.equals(context.getPackageName())) {
                    info = resolveInfos.get(i).activityInfo;
                    break;
                }
            }
            // Setting the class makes the intent explicit; the same intent object passed in is
            // changed and returned.
            intent.setClassName(info.packageName, info.name);
            return intent;
        } catch (ActivityNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }
}
