/*
 * Saves which login type was used, as the string OA or passport, under one key through SPUtil,
 * using one eagerly created instance.
 */
package com.pribevan.xsb.loginregister.utils;

import android.support.annotation.RestrictTo;

import com.pribevan.mvp.utils.SPUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LoginTypeStore {
    private static LoginTypeStore instance = new LoginTypeStore();
    private final static String LOGIN_TYPE_KEY = "LoginModule_LoginType";

    private LoginTypeStore() {
    }

    public static LoginTypeStore getInstance() {
        return instance;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LoginTypeDef {
        int TYPE_OA = 1;
        int TYPE_PASSPORT = 2;
    }

    public void saveLoginType(@LoginTypeDef int loginType) {
        String stringValue = null;
        // A value other than the two defined types falls to default and writes nothing, so the
        // stored type stays unchanged.
        switch (loginType) {
            case LoginTypeDef.TYPE_OA:
                stringValue = "OA";
                SPUtil.get().put(LOGIN_TYPE_KEY, stringValue);
                return;
            case LoginTypeDef.TYPE_PASSPORT:
                stringValue = "passport";
                SPUtil.get().put(LOGIN_TYPE_KEY, stringValue);
                return;
            default:
        }
    }
}
