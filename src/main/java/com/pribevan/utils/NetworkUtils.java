/*
 * Answers two questions from the active network reported by the system ConnectivityManager:
 * whether it can be used, and which of the TYPE_ codes describes it.
 */
package com.pribevan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 网络相关，判断网络可用，网络类型
 *
 */

public class NetworkUtils {
    /**
     * 网络类型
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_CMNET = 3;

    /**
     * 是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Without a connectivity service the network is reported as available; otherwise only an
        // active network whose isAvailable is true counts.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return true;
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable())
                return true;
        }
        return false;
    }

    /**
     * 返回网络状态
     * 这里连接的wap，直接返回的mobile
     */
    public static int getNetworkType(Context context) {
        int netType = TYPE_NONE;
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return netType;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        // Mobile networks are split by their extra info: cmnet in any letter case gives
        // TYPE_CMNET, and anything else, including no extra info, gives TYPE_MOBILE. Wi-Fi gives
        // TYPE_WIFI, and every other type, such as Ethernet, falls through to TYPE_NONE.
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();
            if (!TextUtils.isEmpty(extraInfo)) {
                // Locale.ENGLISH keeps the lowercasing independent of the device language.
                if (extraInfo.toLowerCase(Locale.ENGLISH).equals("cmnet")) {
                    return TYPE_CMNET;
                }
                return TYPE_MOBILE;
            } else {
                    return TYPE_MOBILE;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        return netType;
    }
}
