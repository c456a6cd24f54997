/*
 * Shows a forum's community videos as a pager of playable items, with pages fetched from the
 * server through the presenter. initView sets up the adapter, the pull-to-refresh, retry and
 * load-more listeners, then starts the first LOAD request. Every request goes through loadData,
 * which records loadType so the annotated success and failure callbacks know whether to replace
 * the list, append to it, or show an error. The title's camera button leads through a permission
 * check to a media picker whose chosen path is sent to a submit screen. Lifecycle and hidden-state
 * changes pause and resume playback and time page stays for statistics.
 */
package com.pribevan.community.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.api.ApiRequestFactory;
import com.pribevan.community.activity.CommunityVideoActivity;
import com.pribevan.community.adapter.BaseVideoPagerAdapter;
import com.pribevan.community.presenter.CommunityVideoFragmentPresenter;
import com.pribevan.community.request.CommunityVideoListRequest;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MultipleViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_statistics.EventBuilder;

/**
 * 社区视频列表页面
 */
public class CommunityVideoViewPagerFragment_New extends BaseTitleFragment<CommunityVideoFragmentPresenter> {
    /**
     * Forum whose videos are listed; the request is built from it in initView, so it has to be set
     * before then.
     */
    String forum_id;

    /**
     * Returns this so it can be chained after construction.
     */
    public CommunityVideoViewPagerFragment_New setForum_id(String forum_id) {
        this.forum_id = forum_id;
        return this;
    }

    public String getForumId() {
        // With no explicit id, falls back to the forum_id string resource.
        if (forum_id == null) {
            return getString(R.string.forum_id);
        }
        return forum_id;
    }

    @BindView(R.id.rtv_finish)
    TextView rtv_finish;
    @BindView(R.id.srl_layout)
    SwipeRefreshLayout srl_layout;
    @BindView(R.id.lv_more)
    RoundTextView lv_more;
    @BindView(R.id.loadView)
    LoadingView loadView;

    public MultipleViewPager vvp_video;
    BaseVideoPagerAdapter adapter;

    /**
     * Whether the last response reported more pages; read by the load-more listener and by
     * stopLoadMore for the footer text.
     */
    boolean hasMore;
    @SuppressLint("HandlerLeak")
    boolean isLoadMoreIng;
    /**
     * Kind of the request in flight; both response callbacks branch on it, so loadData sets it
     * before each request.
     */
    LoadType loadType;
    CommunityVideoListRequest request;
    /**
     * Set when a picked video is sent to the submit screen; onResume passes it to the adapter once
     * and then clears it.
     */
    boolean isOnActivityResult;
    /* 是否显示右上角的+ */
    boolean isShowRightImage;

    @Override
    public void initView(View mainView, CommunityVideoFragmentPresenter mP) {
        vvp_video = mainView.findViewById(R.id.vvp_video);
        String finishButtonText = getString(R.string.news_commnuityVideoFinishButtonText);
        if (!TextUtils.isEmpty(finishButtonText) && getActivity() instanceof CommunityVideoActivity) {
            /** 为SingleActivity且有按钮文字才显示右上角的完成按钮**/
            ViewUtils.setVisibility(rtv_finish, View.VISIBLE).setText(finishButtonText);
        } else {
            ViewUtils.setVisibility(rtv_finish, View.GONE);
        }

        if (titleView != null) {
            /** 先隐藏左边的摄像机按钮**/
            isShowRightCamera(false);
            ViewUtils.setVisibility(titleView.getView_line(), View.GONE);
            /** 无完成按钮文字时按需展示title右侧"+"号**/
            ViewUtils.setVisibility(titleView.getImb_right_one(), isShowRightImage && TextUtils.isEmpty(finishButtonText) ? View.VISIBLE : View.GONE);
            /** 右上角"关闭"和"+"号之间的间距**/
            titleView.getLl_right().setPadding(0, 0, (int) getResources().getDimension(R.dimen.news_commnuityVideo_TitleRightPadding), 0);
        }
        // Built once per view; afterwards loadData changes only its start cursor.
        request = new CommunityVideoListRequest(getForumId());

        // 状态栏不使用亮色模式
        StatusBarUtils.setAndroidNativeLightStatusBar(getActivity(), false);

        // 加载更多监听
        MultipleViewPager.OnLoadMoreListener pageListener = new MultipleViewPager.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With no further pages, the pager's loading state is closed at once and no
                // request is sent.
                if (hasMore) {
                    lv_more.setText("正在加载");
                    loadData(LoadType.MORE);
                } else {
                    stopLoadMore();
                }
            }
        };
        // 设置布局和适配器
        adapter = new BaseVideoPagerAdapter(vvp_video, null, R.layout.news_item_viewpager_video, pageListener);
        adapter.setSrl_layout(srl_layout);
        // Gets the same standalone-activity test that decides whether the finish button is shown.
        adapter.isSingleActivity(isSingleActivity());

        // 加载中动画初始化；加载数据
        loadView.startLoading(getString(R.string.xsb_view_loading_string));
        vvp_video.setAdapter(adapter);
        // Pull-to-refresh stays off until getNewsListSuccess handles the first LOAD and turns it
        // back on.
        srl_layout.setEnabled(false);
        loadView.startLoading(getString(R.string.xsb_view_loading_string));
        loadData(LoadType.LOAD);
        loadView.setListener(new LoadingView.LoadingListener() {
            @Override
            public boolean reLoad(View view) {
                // Retry repeats the first-page LOAD, so a success also dismisses the loading view.
                loadData(LoadType.LOAD);
                return true;
            }
        });
        // 下拉刷新监听
        srl_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh fetches the first page again; on success the list is replaced and the
                // pager goes back to item 0.
                loadData(LoadType.FLASH);
            }
        });

        rtv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the title's right-icon handler, which only closes the standalone video
                // activity.
                onRightOneClick(v);
            }
        });
    }

    public void isShowRightCamera(boolean isShow) {
        ViewUtils.setVisibility(titleView.getLl_left(), isShow ? View.VISIBLE : View.GONE);
    }

    public void loadData(LoadType type) {
        loadType = type;
        // Paging uses a cursor: MORE sends the sort_rank of the last loaded item as start, so the
        // next page continues after it; LOAD and FLASH clear start to get the first page.
        if (type == LoadType.MORE) {
            isLoadMoreIng = true;
            request.start = ((CommunityVideoBean) adapter.getData().get((adapter.getData().size() - 1))).sort_rank;
        } else {
            request.start = null;
        }
        // The result arrives in getNewsListSuccess or getNewsListFail through their MvpNetResult
        // annotations.
        presenter.getHttpData(ApiRequestFactory.getInstance().createRequest(request), 0);
    }

    public void setShowRightImage(boolean showRightImage) {
        isShowRightImage = showRightImage;
    }


    /**
     * 结束加载更多
     */
    public void stopLoadMore() {
        // The refresh spinner and the pager's load-more state are reset before the attach check,
        // so they end even when the fragment is gone; only the footer text needs an attached
        // fragment for getString.
        srl_layout.setRefreshing(false);// 关闭刷新
        vvp_video.onLoadComplete();
        if (isDetached() || !isAdded()) {
            return;
        }
        lv_more.setText(hasMore ? "上拉加载更多" : getString(R.string.xsb_view_xRecyclerView_load_more_no));

    }

    @MvpNetResult
    protected void getNewsListSuccess(CommunityVideoListResponse data) {
        // Drives both the footer text and whether the next load-more request is sent.
        hasMore = ViewUtils.hasMoreData(data.forum_thread_list);
        /* 根据消息项流内容发布权限接口中发布状态判断是否显示社区摄像机按钮*/
        isShowRightCamera(data.publish_setting != 0);
        // 正常加载只操作一次
        if (loadType == LoadType.LOAD) {
            // Only after the first LOAD: turn on pull-to-refresh and dismiss the full-screen
            // loading view.
            srl_layout.setEnabled(true);
            loadView.stopLoading();
        }
        // MORE appends a page only when it is non-empty; LOAD and FLASH replace the whole list,
        // even with an empty one.
        if (loadType == LoadType.MORE) {
            isLoadMoreIng = false;
            if (!ViewUtils.isEmpty(data.forum_thread_list)) {
                adapter.getData().addAll(data.forum_thread_list);
            }
        } else {
            adapter.setData(data.forum_thread_list);
        }
        //item刷新
        adapter.notifyDataSetChanged();
        stopLoadMore();
        // Only after a replace; after MORE the user stays on the current item.
        if (loadType == LoadType.FLASH || loadType == LoadType.LOAD) {
            vvp_video.setCurrentItem(0);
            //第一条刷新且播放
            adapter.simpleOnPageChangeListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        }
    }

    @MvpNetResult(isSuccess = false)
    protected void getNewsListFail(String message, int code) {
        // LOAD shows the error in the loading view and returns before stopLoadMore. FLASH shows a
        // toast. MORE shows nothing. FLASH and MORE then close the refresh and load-more states.
        isLoadMoreIng = false;
        //正常加载
        if (loadType == LoadType.LOAD) {
            ViewUtils.showLoadError(loadView, message, code);
            return;
        } else if (loadType != LoadType.MORE) {//刷新
            ToastUtils.showTopToast(getContext(), message);
        }
        stopLoadMore();
    }

    /**
     * 提供给外部调用的刷新方法
     */
    @Override
    public void notifyFragmentFlash() {
        // Repeated quick calls are dropped through the shared click tracker; the spinner is turned
        // on here because this refresh does not come from a pull gesture.
        if (ClickTracker.isDoubleClick()) {
            return;
        }
        srl_layout.setRefreshing(true);
        loadData(LoadType.FLASH);
    }

    @Override
    protected void onRightOneClick(View v) {
        /** 为SingleActivity才需要处理右上角关闭按钮事件**/
        if (getActivity() instanceof CommunityVideoActivity) {
            getActivity().finish();
        }
    }

    /**
     * Opens the picker only when checkPermissions reports the read storage, camera and write
     * storage permissions; code 5001 is matched in onRequestPermissionsResult, which opens the
     * picker once every permission is granted.
     */
    @Override
    protected void onLeftOneClick(View v) {
        // 调用摄像机，权限处理
        if (ViewUtils.checkPermissions(this, 5001, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ViewUtils.openPicker(null, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 5001) {// 选择摄像机
            // An empty results array means the request was interrupted, so it counts as not
            // granted.
            if (grantResults.length != 0 && ViewUtils.allGranted(grantResults)) {
                ViewUtils.openPicker(null, this);/// 打开摄像机
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results act: 6001 opens the picker again if the user is now logged in, and 701
        // or 5001 carry a picked media path that goes to the submit screen under
        // COMMUNITY_VIDEO_URI_KEY.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6001) {// 登录返回结果
                if (XSBCoreApplication.getInstance().isLogin()) {
                    ViewUtils.openPicker(null, this);
                }

            } else if (requestCode == 701 || requestCode == 5001) {
                if (data != null) {
                    String path = ViewUtils.getPickedPath(data, requestCode, null, this);
                    if (!TextUtils.isEmpty(path)) {
                        // Tells the next onResume that the fragment is coming back from the submit
                        // flow.
                        isOnActivityResult = true;
                        Bundle bundle = new Bundle();
                        bundle.putString("COMMUNITY_VIDEO_URI_KEY", path);
                        JumpUtils.activityJump(this, R.string.SubmitCommunityVideoActivity, bundle);
                    }
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, pause playback and report the stay since onPageStart; when shown again,
        // resume playback (not as a result return) and restart the stay timer.
        if (hidden) {
            adapter.onPause(getActivity());
            ViewUtils.recordPageStay(builder, start);
        }
        /* 切换到该界面执行的逻辑*/
        if (!hidden) {
            adapter.onResume(getActivity(), false);
            onPageStart();
        }
    }

    /**
     * One page-stay event, created when the fragment is constructed and shared by onPageStart and
     * the hidden-state report.
     */
    EventBuilder builder = ViewUtils.createPageStayEvent("页面停留时长", "A0010", "PageStay", "视频详情页")
            .putEntry(null, "se_objectType", "C21");

    /**
     * Milliseconds from System.currentTimeMillis at the last onPageStart; the start of the
     * reported stay.
     */
    long start;

    public void onPageStart() {
        start = System.currentTimeMillis();
        ViewUtils.reportPageStart(builder);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is read here and then cleared, so only the first resume after a picked video
        // sees true.
        adapter.onResume(getActivity(), isOnActivityResult);
        isOnActivityResult = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.onPause(getActivity());
    }

    /**
     * 是否为独立单个社区视频Activity
     *
     * @return true为独立单个Activity，否则false。
     */
    public boolean isSingleActivity() {
        return getActivity() instanceof CommunityVideoActivity;
    }

    /**
     * 是否正在显示额外信息布局
     *
     * @return true为显示，否则false
     */
    public boolean isShowingExtraLayout() {
        // False with no data or no current page view; otherwise true only while the current item's
        // ll_videoExtra view has an alpha above zero.
        if (ViewUtils.isEmpty(adapter.getData())) {
            return false;
        }
        View view = adapter.getCurrentView(vvp_video.getCurrentItem());
        if (view == null) {
            return false;
        }
        View view1 = view.findViewById(R.id.ll_videoExtra);
        return view1 != null && view1.getAlpha() > 0;
    }
}
