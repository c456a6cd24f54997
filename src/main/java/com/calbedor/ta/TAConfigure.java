/*
 * Holds the SDK settings in an object whose fields are set only through the nested Builder and
 * read through plain accessors. A Builder can start from url, app key and mpId, copy an existing
 * configuration, or read the application's manifest meta-data. Chained setters then change single
 * values, and build() copies everything into a new TAConfigure. To change one setting, a caller
 * makes a Builder from the current configuration, sets the value and builds a fresh object, which
 * leaves the old one unchanged.
 */
package com.calbedor.ta;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.calbedor.ta.proguard.utils.Logger;

/**
 * Configure of TA SDK.
 *
 */
@SuppressWarnings("unused")
public class TAConfigure {

    private String url;
    private String appKey;
    private long mpId;
    private String channel;
    private String selfDeviceId;
    private boolean debugable;
    private boolean obtainIMEIEnabled;
    private int maximumCachedBeforeSend;
    private boolean asQuitWhenStackEmpty;

    /**
     * Only build() calls this constructor, and it assigns the remaining fields directly after
     * construction.
     */
    private TAConfigure(String url, String appKey, long mpId) {
        this.url = url;
        this.appKey = appKey;
        this.mpId = mpId;
    }

    public String url() {
        return url;
    }

    public String appKey() {
        return appKey;
    }

    public long mpId() {
        return mpId;
    }

    public String channel() {
        return channel;
    }

    public String selfDeviceId() {
        return selfDeviceId;
    }

    public boolean debugable() {
        return debugable;
    }

    public boolean obtainIMEIEnabled() {
        return obtainIMEIEnabled;
    }

    public int maximumCachedBeforeSend() {
        return maximumCachedBeforeSend;
    }

    public boolean asQuitWhenStackEmpty() {
        return asQuitWhenStackEmpty;
    }

    public static final class Builder {

        private String url;
        private String appKey;
        private long mpId;
        private String channel;
        private String selfDeviceId;
        private boolean debugable;
        private boolean obtainIMEIEnabled;
        private int maximumCachedBeforeSend;
        /**
         * Starts as true; only the copying constructor with a non-null configuration, or the
         * setter, replaces it.
         */
        private boolean asQuitWhenStackEmpty = true;

        /**
         * Values missing from the manifest keep the field defaults: null strings, zero numbers and
         * false flags, with asQuitWhenStackEmpty still true and maximumCachedBeforeSend 0.
         */
        public Builder(Context context) {
            initFromManifest(context, this);
        }

        public Builder(TAConfigure configure) {
            // A null configuration gives a Builder holding only the field defaults instead of
            // throwing.
            if (configure != null) {
                this.url = configure.url;
                this.appKey = configure.appKey;
                this.mpId = configure.mpId;
                this.channel = configure.channel;
                this.debugable = configure.debugable;
                this.obtainIMEIEnabled = configure.obtainIMEIEnabled;
                this.maximumCachedBeforeSend = configure.maximumCachedBeforeSend;
                this.selfDeviceId = configure.selfDeviceId;
                this.asQuitWhenStackEmpty = configure.asQuitWhenStackEmpty;
            }
        }

        public Builder(String url, String appKey, long mpId) {
            this.url = url;
            this.appKey = appKey;
            this.mpId = mpId;
        }

        public Builder selfDeviceId(String selfDeviceId) {
            this.selfDeviceId = selfDeviceId;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder debugable(boolean debugable) {
            this.debugable = debugable;
            return this;
        }

        public Builder obtainIMEIEnabled(boolean obtainIMEIEnabled) {
            this.obtainIMEIEnabled = obtainIMEIEnabled;
            return this;
        }

        public Builder maximumCachedBeforeSend(int maximumCachedBeforeSend) {
            this.maximumCachedBeforeSend = maximumCachedBeforeSend;
            return this;
        }

        public Builder asQuitWhenStackEmpty(boolean asQuitWhenStackEmpty) {
            this.asQuitWhenStackEmpty = asQuitWhenStackEmpty;
            return this;
        }

        /**
         * Each call creates a new object, so one Builder can produce several configurations, and
         * later setter calls do not reach ones already built.
         */
        public TAConfigure build() {
            TAConfigure configure = new TAConfigure(url, appKey, mpId);
            configure.channel = channel;
            configure.debugable = debugable;
            configure.obtainIMEIEnabled = obtainIMEIEnabled;
            configure.maximumCachedBeforeSend = maximumCachedBeforeSend;
            configure.selfDeviceId = selfDeviceId;
            configure.asQuitWhenStackEmpty = asQuitWhenStackEmpty;
            return configure;
        }

        /**
         * Reads TA_APPKEY, TA_MPID, TA_URL, TA_DEBUG and TA_CHANNEL from the application's
         * meta-data. Once a bundle exists, a missing key still overwrites its field with null, 0
         * or false. A null context or builder, or an application with no meta-data, leaves the
         * builder untouched.
         */
        private static void initFromManifest(Context context, Builder config) {
            if (context == null || config == null) {
                return;
            }
            try {
                ApplicationInfo appInfo = context.getPackageManager().
                        getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = appInfo == null ? null : appInfo.metaData;
                if (bundle != null) {
                    config.appKey = bundle.getString("TA_APPKEY");
                    //noinspection WrongConstant
                    config.mpId = bundle.getInt("TA_MPID");
                    config.url = bundle.getString("TA_URL");
                    config.debugable = bundle.getBoolean("TA_DEBUG");
                    config.channel = bundle.getString("TA_CHANNEL");
                }
            } catch (PackageManager.NameNotFoundException e) {
                // When the package lookup fails, the error is only logged and the builder keeps
                // the values it already held.
                Logger.eForDeveloper("error on init configure from AndroidManifest.", e);
            }
        }
    }
}
