/*
 * Lists the user's favourited news on top of MineListActivity, supplying the empty-state
 * resources, adapter, page loading and network result handlers. loadData requests a page, and the
 * list results are forwarded to getListSuccess or getListFailed. A long press records the item
 * position and asks the presenter to delete it by id, with results forwarded to deleteItemSuccess
 * or deleteItemFailed. Video playback goes through the NewsVideoManager singleton: a network
 * receiver is registered on resume and unregistered on pause, the video is paused on pause, and
 * the manager is reset on destroy.
 */
package com.pribevan.xsb_mine.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineNewsListAdapter;
import com.pribevan.xsb_mine.presenter.MineFavouritePresenter;
import com.pribevan.xsb_mine.response.MineFavouriteResponse;
import com.pribevan.xsb_mine.utils.StatisticsUtils2;
import com.pribevan.xsb_news_common.ActivityProvider;
import com.pribevan.xsb_news_common.NewsVideoManager;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.HashMap;

/**
 * 我的收藏页面
 */

public class MineFavouriteActivity extends MineListActivity<MineFavouritePresenter> implements ActivityProvider {

    /**
     * Assigned in initView; onResume dereferences it without a null check, so initView must have
     * run first.
     */
    NewsVideoManager mVideoPlayerViewManager;
    /**
     * Replaced on every onResume and unregistered in the matching onPause, so registrations stay
     * paired.
     */
    protected BroadcastReceiver mNetworkChangeReceiver;

    @DrawableRes
    @Override
    protected int getEmptyIcon() {
        return R.mipmap.defaultpage_collection;
    }

    @StringRes
    @Override
    protected int getEmptyTitleRes() {
        return R.string.xsb_mine_favourite_empty;
    }

    @StringRes
    @Override
    protected int getEmptyActionRes() {
        return R.string.xsb_mine_favourite_go;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNetworkChangeReceiver = mVideoPlayerViewManager.registerNetworkReceiver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistration is skipped when registration returned no receiver.
        if (mNetworkChangeReceiver != null)
            unregisterReceiver(mNetworkChangeReceiver);
        NewsVideoManager.getInstance().pauseVideo();
    }

    @Override
    public void onBackPressed() {
        // A true result means the back press only left full screen, so the activity stays open.
        if (!NewsVideoManager.getInstance().exitFullScreenOnBack(this))
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because initView may not have run, leaving the field null.
        if(null != mVideoPlayerViewManager)
            mVideoPlayerViewManager.reset();
    }

    @Override
    public void initView(MineFavouritePresenter presenter) {
        super.initView(presenter);
        // Runs after super.initView, so the base list setup finishes before the video manager is
        // attached.
        mVideoPlayerViewManager = NewsVideoManager.getInstance();
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        return new MineNewsListAdapter(this, new MineNewsListAdapter.NewsActionListener() {

            @Override
            public void onItemClick(final NewsBean newsBean, int position) {

            }

            @Override
            public void onItemLongClick(NewsBean newsBean, int position) {
                // The position goes into the inherited mItemPosition before the request, since the
                // delete result handlers receive no position.
                mItemPosition = position;
                presenter.deleteMyFavourite(MineFavouriteActivity.this, newsBean.id);
            }
        });
    }

    @Override
    protected void loadData(Long page) {
        presenter.getMyFavouriteList(page);
    }

    @MvpNetResult
    public void getFavouriteListSuccess(MineFavouriteResponse response) {
        // collection_list is handed to the base class as the loaded page.
        getListSuccess(response.collection_list);
    }

    @MvpNetResult(isSuccess = false)
    public void getFavouriteListFail(String msg, int code) {
        getListFailed(msg, code);
    }

    /**
     * netRequestCode 1 sets the delete handlers apart from the default-code list handlers.
     */
    @MvpNetResult(netRequestCode = 1)
    public void deleteMyFavouriteSuccess(BaseResponse baseResponse) {
        deleteItemSuccess(getString(R.string.xsb_mine_favourite_delete_success));
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void deleteMyFavouriteFailed(String msg, int code) {
        deleteItemFailed(msg);
    }

    @Override
    protected void onNewsClicked(NewsBean newsBean) {
        // 我的-收藏列表-点击新闻事件
        StatisticsUtils2.reportEvent(new HashMap<String, String>() {{
            put("se_name", "“收藏”→点击新闻列表");
            put("ce_name", "AppContentClick");
            put("event_code", "800017");
            put("page_type", "收藏列表页");
            put("newsID", String.valueOf(newsBean.mlf_id));
            put("selfNewsID", String.valueOf(newsBean.id));
            put("newsTitle", String.valueOf(newsBean.doc_title));
            put("selfChannelID", String.valueOf(newsBean.channel_id));
            put("channelName", String.valueOf(newsBean.channel_name));
            put("objectType", "收藏新闻列表");
            put("se_ilurl", newsBean.url);
            put("se_objectType", "C01");
        }});
    }

    /**
     * Satisfies ActivityProvider by returning this activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
