/*
 * Intercepts DingTalk auth responses and reports them to the listener that UMengOAuth stores
 * statically. The error code is mapped onto onComplete, onCancel or onError for
 * PlatformType.DINGDING, and any other response falls through to the parent's onResp.
 */
package com.pribevan.umeng_tools.oauth.listener;

import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;
import com.umeng.socialize.media.DingCallBack;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.oauth.UMengOAuth;
import com.pribevan.umeng_tools.oauth.bean.UMengOAuthUserInfo;

/**
 * Handles DingTalk login responses itself and passes all other responses to DingCallBack.
 */
public class DingCallBack2 extends DingCallBack {

    @Override
    public void onResp(BaseResp resp) {
        // Only responses of type 100 that are also SendAuth.Resp are handled here; everything else
        // goes to super.onResp.
        if (resp.getType() == 100 && resp instanceof SendAuth.Resp) {
            int errCode = ((SendAuth.Resp) resp).mErrCode;
            String code = ((SendAuth.Resp) resp).code;
            String errStr = ((SendAuth.Resp) resp).mErrStr;

            UMengOAuthListener mUMengOAuthListener = UMengOAuth.getListener();
            // Code 0 counts as success, and the returned code is passed in the access-token field
            // of a new UMengOAuthUserInfo. Code -2 counts as a cancel, and any other code reports
            // mErrStr as an error. With a null listener nothing is reported, but finish() still
            // runs.
            switch (errCode) {
                case 0: {
                    if (mUMengOAuthListener != null) {
                        UMengOAuthUserInfo userInfo = new UMengOAuthUserInfo();
                        userInfo.setAccessToken(code);
                        mUMengOAuthListener.onComplete(PlatformType.DINGDING, userInfo);
                    }
                }
                break;
                case -2: {
                    if (mUMengOAuthListener != null) {
                        mUMengOAuthListener.onCancel(PlatformType.DINGDING);
                    }
                }
                break;
                default: {
                    if (mUMengOAuthListener != null) {
                        mUMengOAuthListener.onError(PlatformType.DINGDING, errStr);
                    }
                }
                break;
            }
            finish();
        } else {
            super.onResp(resp);
        }

    }
}
