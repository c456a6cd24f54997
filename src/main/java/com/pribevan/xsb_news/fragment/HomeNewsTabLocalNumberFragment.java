/*
 * A news-tab page that marks its list request with isDiangHao before every load and handles taps
 * on tv_attention views. A tap reads the uuid string from the view's tag and sends an attention
 * request through a new NewsLocalNumberDetailPresenter. Success, with request code 3, refreshes
 * the fragment; failure shows the error as a top toast. getInstance puts the tab in the arguments
 * and fixes, before initView, whether it loads at once and whether the title view is hidden.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;
import android.view.View;

import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.presenter.NewsLocalNumberDetailPresenter;
import com.pribevan.xsb_news.response.NewsListResponse;

public class HomeNewsTabLocalNumberFragment<P> extends NewsTabFragment implements View.OnClickListener {
    boolean isTitleViewGone;
    /**
     * When false, initView skips the first load; loadData must then be called from outside for the
     * list to fill.
     */
    boolean loadData = true;

    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        super.initView( view, presenter );
        if (getTab() != null) {
            if (isTitleViewGone)//隐藏标题栏
                ViewUtils.setVisibility( newsTitleView, View.GONE );
        }
        if (loadData)
            loadData( LoadType.LOAD );
    }

    @Override
    public void loadData(LoadType loadType) {
        // Set on every load, including refreshes. If mRequest is still null here, the base load
        // runs without this flag.
        if (mRequest != null) {
            mRequest.isDiangHao = true;
        }
        super.loadData( loadType );
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    protected void getNewsListSuccess(NewsListResponse response) {
        super.getNewsListSuccess( response );
    }

    @Override
    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    protected void getNewsListFail(String error, int code) {
        super.getNewsListFail( error, code );
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_attention) {
            // Taps whose tag is not a String, including a null tag, are ignored.
            if (!(v.getTag() instanceof String)) {
                return;
            }
            String uuid = (String) v.getTag();
            new NewsLocalNumberDetailPresenter( this ).attention( uuid, uuid, true );
        }
    }

    /**
     * 取消或关注号成功
     */
    @MvpNetResult(netRequestCode = 3)
    public void onAttentionSuccess(BaseResponse response, String UUId) {
        // Refreshes after a successful attention change, so the list shows the new state.
        notifyFragmentFlash();
    }

    /**
     * 取消或关注号失败
     */
    @MvpNetResult(netRequestCode = 3, isSuccess = false)
    public void onAttentionFail(String error, int code) {
        ToastUtils.showTopToast( getActivity(), error );
    }

    /**
     * The tab is passed in the Bundle under "NewsTab" and is therefore restored with the fragment.
     * The two flags are plain fields set before the fragment is attached and are not kept in the
     * Bundle.
     */
    public static HomeNewsTabLocalNumberFragment getInstance(NewsTab newsTab, boolean loadData, boolean isTitleViewGone) {
        Bundle bundle = new Bundle();
        bundle.putParcelable( "NewsTab", newsTab );
        HomeNewsTabLocalNumberFragment newsTabFragment = new HomeNewsTabLocalNumberFragment();
        newsTabFragment.loadData = loadData;
        newsTabFragment.setArguments( bundle );
        newsTabFragment.setTitleViewGone( isTitleViewGone );
        return newsTabFragment;
    }

    public void setTitleViewGone(boolean titleViewGone) {
        isTitleViewGone = titleViewGone;
    }
}
