package com.pribevan.xsb_main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pribevan.mvp.utils.JumpUtils;

/**
 * 推送中转页（无界面）：打开推送的链接（intent 的 data 或 extra "url"），随即关闭。推送的链接以 zjonlinejiaojiang://
 * 开头（PushHelper）：换回 extra headerUriOpenScheme 给的 http/https，否则为应用内路径；带推送id时上报推送打开
 */
public class PushEmptyActivity extends Activity {
    public static final String URL_KEY = "url";
    private static final String PUSH_SCHEME = "zjonlinejiaojiang://";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getData() != null ? intent.getDataString() : intent.getStringExtra(URL_KEY);
        if (!TextUtils.isEmpty(url) && url.startsWith(PUSH_SCHEME)) {
            String scheme = intent.getStringExtra(PushHelper.HEADER_URI_OPEN_SCHEME);
            String rest = url.substring(PUSH_SCHEME.length());
            // 应用内路径为 zjonlinejiaojiang:///path；网页链接未带回 scheme 时按 http 打开
            url = !TextUtils.isEmpty(scheme) ? scheme + "://" + rest : rest.isEmpty() || rest.startsWith("/") ? rest : "http://" + rest;
        }
        if (!TextUtils.isEmpty(intent.getStringExtra(PushHelper.PUSH_ID_KEY))) {
            PushHelper.reportPushOpened(this, intent.getStringExtra(PushHelper.PUSH_ID_KEY));
        }
        if (!TextUtils.isEmpty(url)) {
            JumpUtils.activityJump(this, url, intent.getExtras());
        }
        finish();
    }
}
