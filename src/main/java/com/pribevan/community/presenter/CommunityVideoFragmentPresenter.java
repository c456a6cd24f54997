/*
 * Handles likes, network changes and blocking for the video pager fragment held in v.
 * getCommunityAndCommentZan updates the like button and the bean stored as its tag at once, then
 * sends the like request. NetChangeReceiver, registered with getIntentFilter's connectivity
 * action, ignores its first broadcast by default. After that, while the fragment is visible and
 * has videos, it shows a network warning on the pager's current item. pull_black sends a block
 * request for one post.
 */
package com.pribevan.community.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.pribevan.api.ApiRequestFactory;
import com.pribevan.community.VideoPlayHelper;
import com.pribevan.community.fragment.CommunityVideoViewPagerFragment;
import com.pribevan.community.request.CommunityZanRequest;
import com.pribevan.community.request.PullBlackRequest;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.utils.ZanAnimator;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;

import java.util.Collection;

public class CommunityVideoFragmentPresenter extends IBasePresenter<CommunityVideoViewPagerFragment> {

    public void getCommunityAndCommentZan(final ImgTextLayout img_text_layout, CommunityZanRequest request) {
        img_text_layout.setChoose(true);
        //点赞动画
        ZanAnimator.create(img_text_layout.getCiv_img()).start();
        // The layout's tag must hold the CommunityVideoBean, or the cast throws.
        CommunityVideoBean data = (CommunityVideoBean) img_text_layout.getTag();
        // Count and flag change locally before the server answers, so the label shows the new
        // count straight away.
        data.like_count++;
        data.is_like = true;
        img_text_layout.setText(ViewUtils.formatCount(data.like_count));

        //统计点赞接口
        CreateTaskFactory.createTask(this, img_text_layout, ApiRequestFactory.getApi().communityZan(request), 0);
    }

    public NetChangeReceiver getNetChangeReceiver(){
        return new NetChangeReceiver();
    }

    public static IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return intentFilter;
    }

    public class NetChangeReceiver extends BroadcastReceiver {
        /**
         * Registering for the connectivity action delivers the current state at once, so the first
         * broadcast is dropped; setSkipFirst(false) makes it count.
         */
        boolean skipFirst = true;

        public NetChangeReceiver setSkipFirst(boolean skipFirst) {
            this.skipFirst = skipFirst;
            return this;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (skipFirst){
                skipFirst = false;
                return;
            }
            // No warning while the list is empty, the fragment is paused or hidden, or it is
            // detached.
            if (ViewUtils.isEmpty((Collection) v.adapter.data)||v.isOnPause||v.isHidden()){
                return;
            }
            if (!v.isAdded())
                return;
            //当前网络模式
            int currentNetType = NetworkUtils.getNetworkType(context);

            //切换wifi
            if (currentNetType == 1 && v.isShowingExtraLayout()) {

                VideoPlayHelper.getInstance().showNetWarning(v.adapter, v.vvp_video.getCurrentItem(), true);
            } else if ((currentNetType == 2 || currentNetType == 3) && !v.isShowingExtraLayout()) {//切换运营商
                v.isContinuePlayWidthNet = false;
                VideoPlayHelper.getInstance().showNetWarning(v.adapter, v.vvp_video.getCurrentItem(),false);
            }
        }
    }

    public void pull_black(CommunityVideoBean data) {
        PullBlackRequest pullBlackRequest = new PullBlackRequest();
        pullBlackRequest.thread_id = data.id;
        // Uses the fragment v, not the presenter, as the first createTask argument, with the bean
        // and 7.
        CreateTaskFactory.createTask(v, data, ApiRequestFactory.getApi().pullBlack(pullBlackRequest), 7);
    }
}
