/*
 * Builds the network-change receiver for the video preview activity v. After dropping its first
 * broadcast, each change that has a known network name shows a toast. It then either asks the
 * activity to warn about mobile data or resumes playback.
 */
package com.pribevan.community.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.community.activity.SubmitCommunityVideoPreviewActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_news_common.NewsVideoManager;

public class SubmitCommunityVideoPreviewPresenter extends IBasePresenter<SubmitCommunityVideoPreviewActivity> {
    public BroadcastReceiver getNetChangeReceiver() {
        return new BroadcastReceiver() {
            // Counts consecutive type-1 broadcasts and resets on any other type, so only the first
            // of a wifi run gets a toast: wifi, wifi, mobile gives toast, none, toast.
            int switchCount;
            boolean skipFirst = true;
            @Override
            public void onReceive(Context context, Intent intent) {
                if (skipFirst) {
                    skipFirst = false;
                    return;
                }
                int currentNetType = NetworkUtils.getNetworkType(context);
                String networkName = NewsVideoManager.getNetworkName(currentNetType);
                if (!TextUtils.isEmpty(networkName)){
                    // Per the comment, video_view is null once the page has finished, so nothing
                    // more is done.
                    if (v.video_view==null)return;//当前页面finish 则当前播放器为空

                    if (currentNetType == 1)
                        switchCount++;
                    else
                        switchCount = 0;
                    if (switchCount < 2)
                        ToastUtils.showTopToast(v, String.format("切换至%s", networkName));
                    //切换为移动网络
                    if (!SPUtil.get().getBoolean("wayward_mode") && (currentNetType == 3 || currentNetType == 2))
                        v.showWarning();
                    else if (currentNetType == 1 && v.ll_extra != null && v.ll_extra.getVisibility() == View.VISIBLE || (v.rtv_error != null && v.rtv_error.getVisibility() == View.VISIBLE && !v.video_view.isPlayingEnd()))
                        v.playStill(true);
                }
            }
        };
    }
}
