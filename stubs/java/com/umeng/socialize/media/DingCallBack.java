package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng share SDK (not served): the screen DingTalk answers to; it hands the DingTalk SDK's intent
 * to onReq/onResp with the configured DingTalk app key, and closes on any answer (there are no Umeng share
 * callbacks to pass it to).
 */
public class DingCallBack extends Activity implements IDDAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformConfig.Platform platform = PlatformConfig.getPlatform(SHARE_MEDIA.DINGTALK);
        if (!(platform instanceof PlatformConfig.APPIDPlatform)) {
            finish();
            return;
        }
        DDShareApiFactory.createDDShareApi(this, ((PlatformConfig.APPIDPlatform) platform).appId, true)
                .handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }
}
