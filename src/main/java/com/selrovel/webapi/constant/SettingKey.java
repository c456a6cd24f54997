package com.selrovel.webapi.constant;

/**
 * {@link com.selrovel.webapi.util.SettingsStore} 中保存的键
 */
public final class SettingKey {

    public static final String PHONE = "phone";

    public static final String SESSION = "session";

    public static final String USER_ID = "user_id";

    private SettingKey() {
    }
}
