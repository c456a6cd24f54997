package com.pribevan.xsb.loginregister.activity;

import android.app.Activity;
import android.os.Bundle;

import com.pribevan.xsb.loginregister.utils.LoginNavigator;

/**
 * 登录路由的中转页：转到登录页（结果转交给打开登录的页面）后关闭
 */
public class BridgeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginNavigator.getInstance().redirectToLogin(this);
    }
}
