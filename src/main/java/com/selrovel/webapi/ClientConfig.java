/*
 * Holds the SDK settings: the client id and environment read from manifest metadata, app identity
 * fields, and user values that are persisted through SettingsStore. The Builder overrides only the
 * fields that were set. It must run apply so that the user agent gets built.
 */
package com.selrovel.webapi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.selrovel.webapi.util.Logger2;
import com.selrovel.webapi.util.SettingsStore;
import com.selrovel.webapi.constant.SettingKey;

/**
 * SDK 全局配置
 */
public final class ClientConfig {

    private int clientId;

    private int envType;

    /**
     * Picked by the environment; setDebugEnabled only takes effect while this is true.
     */
    private boolean debug;

    private boolean debugEnabled;

    private String appName;

    private String appChannel;

    private String userAgent;

    private String token;

    public SettingsStore getSettingsStore() {
        return settingsStore;
    }

    private SettingsStore settingsStore;

    /**
     * With a null context the method returns at once, so every field keeps its default and
     * settingsStore stays null.
     */
    ClientConfig(Context context) {
        if (context == null) {
            return;
        }

        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error(e.getMessage());
        }

        settingsStore = SettingsStore.getInstance(context.getApplicationContext());

        if (applicationInfo != null) {
            // Read from the manifest key ZBP_CLIENT_ID; it stays 0 when the lookup fails.
            clientId = applicationInfo.metaData.getInt("ZBP_CLIENT_ID");

            // A missing ZBP_APP_ENV counts as "dev", which lands in the default branch.
            String env = applicationInfo.metaData.getString("ZBP_APP_ENV", "dev");
            parseEnv(env);
        }
    }

    /**
     * Maps the text to a code: "test"→1, "pre"→2, "official"→3. Any other text, e.g. "staging",
     * gives 0 with debug on.
     */
    private void parseEnv(String env) {
        switch (env) {
            case "test":
                envType = 1;
                debug = false;
                break;
            case "pre":
                envType = 2;
                debug = false;
                break;
            case "official":
                envType = 3;
                debug = false;
                break;
            default:
                envType = 0;
                debug = true;
        }
    }

    /**
     * 获取在 AndroidManifest.xml 中配置的 ZBP_CLIENT_ID
     *
     * @return ZBP_CLIENT_ID，初始值为 0
     */
    public int getClientId() {
        return clientId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public int getEnvType() {
        return envType;
    }

    public boolean isDebug() {
        return debug;
    }

    void saveUserId(String userId) {
        settingsStore.put(SettingKey.USER_ID, userId);
    }

    /**
     * 获取缓存的 userId
     *
     * @return 缓存的 userId
     */
    public String getUserId() {
        return settingsStore.get(SettingKey.USER_ID);
    }

    /**
     * 获取手机号码
     *
     * @return 手机号码
     */
    public String getPhone() {
        return settingsStore.get(SettingKey.PHONE);
    }

    public void savePhone(String phone) {
        settingsStore.put(SettingKey.PHONE, phone);
    }

    /**
     * 获取配置的 app name
     *
     * @return app name
     */
    public String getAppName() {
        return appName;
    }


    /**
     * 获取配置的 app channel
     *
     * @return app channel
     */
    public String getAppChannel() {
        return appChannel;
    }

    /**
     * Joins fields with ';', e.g. id 7, name "demo", channel "store" gives
     * "ANDROID;<release>;7;demo;1.0;store;<model>". Null fields print as "null", so run it after
     * the name and channel are set.
     */
    public void buildUserAgent() {
        userAgent = "ANDROID;" + Build.VERSION.RELEASE + ";" + clientId + ";"
                + appName + ";1.0;"
                + appChannel + ";" + Build.MODEL;
    }

    public String getUserAgent() {
        return userAgent;
    }

    void setClientId(int clientId) {
        this.clientId = clientId;
    }

    void setEnvType(int envType) {
        this.envType = envType;
    }

    void setDebug(boolean debug) {
        this.debug = debug;
        // Environment 3 always forces debug off, whatever was passed in.
        if (envType == 3) this.debug = false;
    }

    void setAppName(String appName) {
        this.appName = appName;
    }

    void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        // Ignored unless debug is on; environment 3 turns it off regardless.
        if (debug) this.debugEnabled = debugEnabled;
        if (envType == 3) this.debugEnabled = false;
    }

    public void saveSession(String session) {
        settingsStore.put(SettingKey.SESSION, session);
    }

    public String getSession() {
        return settingsStore.get(SettingKey.SESSION);
    }

    /**
     * ClientConfig 构造器
     */
    public static class Builder {

        /**
         * -1 means not set, so apply cannot tell an explicit -1 from an unset value; envType uses
         * the same marker.
         */
        private int clientId = -1;

        private int envType = -1;

        private boolean debug;

        /**
         * Lets apply tell an explicit false apart from a debug value that was never set.
         */
        private boolean debugSet;

        private String appName;

        private String appChannel;

        private String userId;

        private String token;

        public Builder setClientId(int clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setEnvType(int envType) {
            this.envType = envType;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debugSet = true;
            this.debug = debug;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * user id
         *
         * @param userId user id
         * @return this
         */
        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public void apply(ClientConfig config) {
            if (clientId != -1) {
                config.setClientId(clientId);
            }

            // The environment is applied before the debug flag, so setDebug's check for 3 sees the
            // new value.
            if (envType != -1) {
                config.setEnvType(envType);
            }

            if (debugSet) {
                config.setDebug(debug);
            }

            // These are written even when unset, replacing any earlier name or channel with null.
            config.setAppName(appName);
            config.setAppChannel(appChannel);

            config.buildUserAgent();

            // Always called, so a builder without setUserId stores null as the user id.
            config.saveUserId(userId);

            // Checks the builder's own envType, so the token is kept only when this builder set
            // the environment to 4.
            if (!TextUtils.isEmpty(token) && envType == 4) {
                config.setToken(token);
            }

        }
    }
}
