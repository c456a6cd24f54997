package com.pribevan.xsb_main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pribevan.mvp.utils.JumpUtils;

/**
 * 推送中转页（无界面）：打开推送的链接（intent 的 data 或 extra "url"），随即关闭
 */
public class PushEmptyActivity extends Activity {
    public static final String URL_KEY = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getData() != null ? intent.getDataString() : intent.getStringExtra(URL_KEY);
        if (!TextUtils.isEmpty(url)) {
            JumpUtils.activityJump(this, url, intent.getExtras());
        }
        finish();
    }
}
