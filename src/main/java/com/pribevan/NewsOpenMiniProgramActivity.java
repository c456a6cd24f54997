/*
 * Reads a mini program's original id, page path and app id from the launching intent, builds a
 * release-type launch request and sends it through an IWXAPI instance, then closes itself. The
 * activity shows no content of its own, and finish runs whether or not a request was sent.
 */
package com.pribevan;

import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 *  启动小程序页面
 */
public class NewsOpenMiniProgramActivity extends BaseActivity{
    @Override
    public void initView(IBasePresenter presenter) {
        String originalId = JumpUtils.getString("originalId",getIntent());
        String path = JumpUtils.getString("path",getIntent());
        String appId = JumpUtils.getString("appId",getIntent());
        try {
            // The path arrives URL-encoded, so "%2F" turns into "/"; if decoding throws the
            // encoding exception, the launch is skipped but the activity still finishes.
            path = URLDecoder.decode(path,"UTF-8");
            // An empty app id falls back to the string resource, and the launch still needs both
            // ids to be non-empty.
            if(TextUtils.isEmpty(appId)){
                appId = getString(R.string.news_openMiniProgramAppId);
            }
            if(!TextUtils.isEmpty(originalId) && !TextUtils.isEmpty(appId)){
                IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(),appId);//appId
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = originalId; // 填小程序原始id
                if(!TextUtils.isEmpty(path)){
                    req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                }
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Runs after every outcome of the block above, sent or not.
        finish();
    }
}
