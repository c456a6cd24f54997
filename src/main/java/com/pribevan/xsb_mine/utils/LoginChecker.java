/*
 * Reports whether the user is logged in according to the application singleton. It can also send
 * the user from a fragment to the login page, using the first request code given.
 */
package com.pribevan.xsb_mine.utils;

import android.support.v4.app.Fragment;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.R;

public class LoginChecker {
    /**
     * 检查登录
     */
    public static boolean checkLogin(Fragment fragment, boolean jumpToLogin, Integer... requestCode) {
        boolean isLogin = XSBCoreApplication.getInstance().isLogin();
        // Navigation needs jumpToLogin, a logged-out state and at least one code; extra codes are
        // ignored. For example, checkLogin(f, true, 100) while logged out opens login for code 100
        // and returns false.
        if (jumpToLogin && !isLogin && requestCode != null && requestCode.length > 0) {
            NavigationUtils.openPage(fragment, fragment.getString(R.string.loginregister_login_path), requestCode[0]);
        }
        return isLogin;
    }
}
