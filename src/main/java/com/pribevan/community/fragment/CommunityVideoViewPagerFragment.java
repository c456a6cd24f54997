/*
 * Shows a vertically paged feed of community videos and controls which one plays. The list comes
 * either from a list and position passed in the arguments, or from a paged request built in
 * initView and answered through getNewsListSuccess or getNewsListFail. loadType records whether a
 * first load, a pull-to-refresh or a load-more is in flight, so both callbacks read the value that
 * loadData last set. Page-change callbacks stop the previous video and preload a later one, and
 * once scrolling goes idle they start playback through onPageSelected and play. Lifecycle and
 * visibility hooks pause or resume the current video, register the presenter's receiver and time
 * the page-stay event.
 */
package com.pribevan.community.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.api.ApiRequestFactory;
import com.pribevan.community.VideoPlayHelper;
import com.pribevan.community.activity.CommunityVideoActivity;
import com.pribevan.community.adapter.VerticalViewPagerAdapter;
import com.pribevan.community.presenter.CommunityVideoFragmentPresenter;
import com.pribevan.community.request.CommunityVideoListRequest;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MultipleViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_statistics.EventBuilder;

import java.util.ArrayList;

/**
 * Holds list paging state (request, loadType, hasMore, isLoadMoreIng) alongside playback state
 * (beforePos, onPageSelected, isOnPause), and the view callbacks and network results below share
 * both.
 */
public class CommunityVideoViewPagerFragment extends BaseTitleFragment<CommunityVideoFragmentPresenter> {
    /**
     * Bundle key under which forum_id is handed to the submit screen opened from onActivityResult.
     */
    public static final String forum_idKey = "forum_idKey";
    public MultipleViewPager vvp_video;
    @BindView(R2.id.loadView)
    LoadingView loadView;
    @BindView(R2.id.srl_layout)
    SwipeRefreshLayout srl_layout;
    public VerticalViewPagerAdapter adapter;
    @BindView(R2.id.rtv_finish)
    TextView rtv_finish;
    /**
     * Set when onActivityResult opens the submit screen, so the next onResume skips resuming
     * playback once; onResume clears it again.
     */
    public boolean isOnActivityResult;
    boolean isShowRightImage;
    String forum_id;
    int onPageScrollState;
    @BindView(R2.id.lv_more)
    RoundTextView lv_more;
    CommunityVideoListRequest request;
    LoadType loadType;
    /**
     * hasMore is taken from whether the last page came back full; isLoadMoreIng blocks a second
     * MORE request until the success or failure callback clears it.
     */
    boolean hasMore, isLoadMoreIng;
    ViewPager.SimpleOnPageChangeListener simpleOnPageChangeListener;
    /**
     * Position of the page last selected; the listener stops that page's video on the next
     * selection and a refresh releases it.
     */
    int beforePos;
    public boolean isOnPause;
    public boolean isContinuePlayWidthNet;
    CommunityVideoFragmentPresenter.NetChangeReceiver receiver;
    /**
     * Page-stay event, reported when the page starts and again with the elapsed time since start
     * when the fragment is hidden.
     */
    EventBuilder builder = ViewUtils.createEvent("页面停留时长", "A0010", "PageStay", "视频详情页").putEntry(null, "se_objectType", "C21");
    /**
     * Set by a page selection and consumed by the next idle scroll state, so playback starts only
     * after a selection has settled.
     */
    boolean onPageSelected;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds timestamp taken in onPageStart, used to work out the stay duration.
     */
    long start;

    public CommunityVideoViewPagerFragment setForum_id(String forum_id) {
        this.forum_id = forum_id;
        return this;
    }

    public String getForumId() {
        // Falls back to the forum id string resource when setForum_id was never called.
        return forum_id == null ? getString(R.string.forum_id) : forum_id;
    }

    /**
     * 视图的type样式（android），为1时返回按钮直接关闭页面
     */
    int getTitleType() {
        Bundle bundle = getArguments();
        // Missing arguments give 0, and getInt also gives 0 for an absent key, so only an explicit
        // 1 turns on close-on-back.
        return bundle == null ? 0 : bundle.getInt("TITLE_TYPE_KEY");
    }

    CommunityVideoBean getCurrentBean() {
        Bundle bundle = getArguments();
        // Null when there are no arguments or the key is absent; loadData then requests the first
        // page without a start rank.
        return bundle != null ? bundle.containsKey("CommunityVideoBeanKey") ? (CommunityVideoBean) bundle.getParcelable("CommunityVideoBeanKey") : null : null;
    }

    @Override
    public void initView(View view, CommunityVideoFragmentPresenter presenter) {
        // The pager is looked up directly rather than bound, and must exist before setAdapter and
        // the listeners below.
        vvp_video = view.findViewById(R.id.vvp_video);
        String finishText = getString(R.string.news_commnuityVideoFinishButtonText);
        // The finish button shows only when its text resource is non-empty and the host is
        // CommunityVideoActivity, which onRightOneClick then finishes.
        if (!TextUtils.isEmpty(finishText) && getActivity() instanceof CommunityVideoActivity) {
            ViewUtils.setViewVisibility(rtv_finish, View.VISIBLE).setText(finishText);
        } else {
            ViewUtils.setViewVisibility(rtv_finish, View.GONE);
        }
        if (titleView != null) {
            // Title type 1 uses a back arrow on the left; any other type uses the video icon,
            // whose visibility isShowRightCamera controls.
            titleView.setLeftOneImge(getTitleType() == 1 ? R.mipmap.app_navigation_icon_back_white : R.mipmap.videopage_navigation_btn_video_nomal_white);
            isShowRightCamera(false);
            ViewUtils.setViewVisibility(titleView.getView_line(), View.GONE);
            // The right image appears only if setShowRightImage(true) ran before initView and
            // there is no finish text.
            ViewUtils.setViewVisibility(titleView.getImb_right_one(), isShowRightImage && TextUtils.isEmpty(finishText) ? View.VISIBLE : View.GONE);
            titleView.getLl_right().setPadding(0, 0, (int) (getResources().getDimension(R.dimen.news_commnuityVideo_TitleRightPadding)), 0);
        }
        // The request is tied to the forum id here, so it has to exist before any loadData call.
        request = new CommunityVideoListRequest(getForumId());
        StatusBarUtils.setAndroidNativeLightStatusBar(getActivity(), false);
        adapter = new VerticalViewPagerAdapter(this);
        adapter.setPresenter(presenter);
        adapter.isSingleActivity(isSingleActivity());
        vvp_video.setAdapter(adapter);
        // Refresh stays off until a page is shown; the page listener and getNewsListSuccess turn
        // it on only at position 0.
        srl_layout.setEnabled(false);
        // Runs once scrolling settles after a selection: shows the helper's progress bar, then
        // plays the current item as a non-fling start.
        Runnable videoPlayRunnable = new Runnable() {
            @Override
            public void run() {
                VideoPlayHelper.getInstance().showProgressBar(adapter);
                onPageSelected(vvp_video.getCurrentItem(), false);
            }
        };
        MultipleViewPager.OnViewPagerFlashListener loadMoreListener = new MultipleViewPager.OnViewPagerFlashListener() {
            @Override
            public void onLoadMore() {
                // With no more pages, the pager's load-more state is simply closed and the footer
                // text updated.
                if (hasMore) {
                    lv_more.setText("正在加载");
                    loadData(LoadType.MORE);
                } else
                    stopLoadMore();
            }
        };
        vvp_video.addOnPageChangeListener(simpleOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                onPageScrollState = onPageScrollState;
                // Playback starts 5 ms after the idle state that follows a selection; any other
                // state change cancels a pending start, so a video does not begin mid-swipe.
                if (onPageSelected && state == ViewPager.SCROLL_STATE_IDLE) {
                    onPageSelected = false;
                    handler.postDelayed(videoPlayRunnable, 5);
                } else
                    handler.removeCallbacks(videoPlayRunnable);
            }

            @Override
            public void onPageSelected(int position) {
                // Pull-to-refresh works only on the first page.
                srl_layout.setEnabled(position == 0);
                // Stops the video on the previously selected page before beforePos moves to the
                // new one.
                VideoPlayHelper.getInstance().stopVideo(adapter, beforePos, false);
                onPageSelected = true;
                beforePos = position;
                int size = adapter.getCount();
                // Preloads the video eight pages ahead; for example, selecting 3 in a list of 20
                // preloads item 11, while selecting 12 or later preloads nothing.
                if (size > 2 && position + 8 < size) {
                    adapter.preLoadVideo(adapter.data.get(position + 8));
                }
                // Reaching the second-to-last page starts load-more after 500 ms if more pages
                // exist and none is loading; in a list of 20 that is position 18.
                if (position == ViewUtils.size(adapter.data) - 2 && hasMore && !isLoadMoreIng)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreListener.onLoadMore();
                        }
                    }, 500);
            }
        });

        // The pager's own pull-up at the end also calls the same load-more listener.
        vvp_video.setOnViewPagerFlashListener(loadMoreListener);
        loadView.startLoading(getString(R.string.xsb_view_loading_string));

        final Bundle arguments = getArguments();
        // When the caller passed a list and tapped position, that list is shown as a LOAD response
        // without a request. isOnPagerSelect stops getNewsListSuccess from playing item 0, and the
        // 200 ms delayed call plays the tapped item instead.
        if (arguments != null && arguments.containsKey("CommunityVideoGridFragmentList") && arguments.getParcelableArrayList("CommunityVideoGridFragmentList") != null) {
            final int position = arguments.getInt("CommunityVideoGridFragmentListPosition", 0);
            loadType = LoadType.LOAD;
            int publish_setting = arguments.getInt("CommunityVideoGridFragmentListPublish_setting", 0);
            LogUtils.logDebug("----------------->" + publish_setting);
            ArrayList<CommunityVideoBean> list = arguments.getParcelableArrayList("CommunityVideoGridFragmentList");
            final CommunityVideoListResponse response = new CommunityVideoListResponse();
            response.isOnPagerSelect = true;
            response.forum_thread_list = list;
            response.publish_setting = publish_setting;
            response.currentPosition = position;
            // The data is set first so that the requested position exists when the pager moves to
            // it.
            getNewsListSuccess(response);
            vvp_video.setCurrentItem(position);

            vvp_video.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onPageSelected(response.currentPosition, false);
                }
            }, 200);
        } else
            loadData(LoadType.LOAD);

        loadView.setListener(new LoadingView.LoadingListener() {
            @Override
            public boolean reLoad(View view) {
                loadData(LoadType.LOAD);
                return true;
            }
        });
        srl_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(LoadType.FLASH);
            }
        });
        // The presenter's receiver is registered and unregistered by the resume, pause and
        // visibility hooks below.
        receiver = presenter.getNetChangeReceiver();

        rtv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightOneClick(v);
            }
        });
    }

    public void isShowRightCamera(boolean is_show) {
        // For title type 1 the left button is always shown as back; otherwise it shows only when
        // is_show is true, which the list response sets from a non-zero publish_setting.
        if (getTitleType() == 1)
            ViewUtils.setViewVisibility(titleView.getLl_left(), View.VISIBLE);
        else
            ViewUtils.setViewVisibility(titleView.getLl_left(), is_show ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns without playing when there is no activity, the activity is finishing or the fragment
     * is detached; otherwise it plays position.
     */
    public void onPageSelected(int position, boolean scrolled) {
        //  Activity 已结束或 Fragment 已分离时不播放
        if (getActivity() == null || getActivity().isFinishing() || isDetached())
            return;
        else if (android.os.Build.VERSION.SDK_INT >= 17 && !getActivity().isDestroyed()) {
            play(position, scrolled);
        } else
            play(position, scrolled);
    }

    public void pull_black(CommunityVideoBean videoBean) {
        presenter.pull_black(videoBean);
    }

    @MvpNetResult(netRequestCode = 7)
    public void onPull_BlackSuccess(BaseResponse response, CommunityVideoBean videoBean) {
        adapter.getData().remove(videoBean);
        adapter.notifyDataSetChanged();
        onPageSelected(vvp_video.getCurrentItem(), true);
        ToastUtils.showToast(getContext(), "操作成功");
    }

    @MvpNetResult(netRequestCode = 7, isSuccess = false)
    public void onPull_BlackFail(String msg, int status, CommunityVideoBean videoBean) {
        ToastUtils.showToast(getContext(), msg);
    }

    public void play(int position, boolean is_fling) {
        // The player is attached to the page at position before playback starts on it.
        VideoPlayHelper.getInstance().attachVideo(adapter, position, isSingleActivity());
        VideoPlayHelper.getInstance().playVideo(adapter, position, is_fling);
    }

    public void loadData(LoadType loadType) {
        // Stored so the shared success and failure callbacks know which kind of load they are
        // answering.
        this.loadType = loadType;
        if (loadType == LoadType.LOAD) {
            request.start = getCurrentBean() == null ? null : getCurrentBean().sort_rank;
        } else if (loadType == LoadType.FLASH) {
            // A refresh clears the start so the list is fetched from the top.
            request.start = null;
        } else if (loadType == LoadType.MORE) {
            isLoadMoreIng = true;
            // Load-more continues from the sort_rank of the last item currently in the adapter.
            request.start = adapter.getData().get(adapter.data.size() - 1).sort_rank;
        }
        // Sent as request code 0; the answer returns through the MvpNetResult callbacks without a
        // request code.
        presenter.getHttpData(ApiRequestFactory.getInstance().createRequest(request), 0);
    }

    public void setShowRightImage(boolean isShowRightImage) {
        this.isShowRightImage = isShowRightImage;
    }

    public void stopLoadMore() {
        // Ends the refresh spinner and the pager's load-more state; the footer text changes only
        // while the fragment is attached, because getString needs it.
        srl_layout.setRefreshing(false);
        vvp_video.onLoadComplete();
        if (!isDetached() && isAdded())
            lv_more.setText(hasMore ? "上拉加载更多" : getString(R.string.xsb_view_xRecyclerView_load_more_no));
    }

    @MvpNetResult
    protected void getNewsListSuccess(CommunityVideoListResponse response) {
        //  预加载后续视频
        int size = ViewUtils.size(response.forum_thread_list);
        // Only a first load or a refresh preloads here; pages added by load-more are preloaded one
        // at a time as they are selected.
        if (size > 2 && (loadType == LoadType.LOAD || loadType == LoadType.FLASH)) {
            for (int i = 2 + response.currentPosition; i < response.currentPosition + 8; i++) {
                if (response.currentPosition + i < size)
                    adapter.preLoadVideo(response.forum_thread_list.get(response.currentPosition + i));
            }
        }

        hasMore = ViewUtils.isFullPage(response.forum_thread_list);
        isShowRightCamera(response.publish_setting != 0);
        if (loadType == LoadType.LOAD) {
            // Only a first load hides the loading view, and it turns refresh on only if the list
            // opened at item 0.
            srl_layout.setEnabled(response.currentPosition == 0);
            loadView.stopLoading();
        }
        // Load-more appends, and an empty page appends nothing; first load and refresh replace the
        // whole list.
        if (loadType == LoadType.MORE) {
            isLoadMoreIng = false;
            if (!ViewUtils.isEmpty(response.forum_thread_list))
                adapter.getData().addAll(response.forum_thread_list);
        } else {
            adapter.setData(response.forum_thread_list);
        }
        adapter.notifyDataSetChanged();
        if (loadType != LoadType.FLASH)
            stopLoadMore();
        if (loadType == LoadType.LOAD) {
            // A request-driven first load plays item 0 at once; a list passed from the arguments
            // leaves playback to its own delayed call.
            if (!response.isOnPagerSelect)
                onPageSelected(0, false);
        } else if (loadType == LoadType.FLASH) {
            stopLoadMore();
            // Refresh releases the old video and returns to page 0. ViewPager reports no selection
            // when the item is already 0, so that selection is replayed by hand. The manual idle
            // call then schedules the play runnable.
            VideoPlayHelper.getInstance().releaseVideo(adapter, beforePos, false);
            if (vvp_video.getCurrentItem() == 0)
                simpleOnPageChangeListener.onPageSelected(0);
            else
                vvp_video.setCurrentItem(0, false);
            simpleOnPageChangeListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        }
    }

    @MvpNetResult(isSuccess = false)
    protected void getNewsListFail(String errorMsg, int code) {
        // Clearing isLoadMoreIng lets a later load-more retry. A first load shows the error in the
        // loading view, a refresh shows a toast, and load-more only closes its loading state.
        isLoadMoreIng = false;
        if (loadType == LoadType.LOAD)
            ViewUtils.showLoadError(loadView, errorMsg, code);
        else {
            if (loadType != LoadType.MORE)
                ToastUtils.showTopToast(getContext(), errorMsg);
            stopLoadMore();
        }
    }

    @Override
    public void notifyFragmentFlash() {
        // Ignores repeated taps so a double tap does not send two refresh requests.
        if (ClickTracker.isDoubleClick())
            return;
        srl_layout.setRefreshing(true);
        loadData(LoadType.FLASH);
    }

    @Override
    protected void onRightOneClick(View view) {
        // The fragment finishes the activity only when it is hosted in CommunityVideoActivity;
        // elsewhere the click does nothing.
        if (getActivity() instanceof CommunityVideoActivity)
            getActivity().finish();
    }

    @Override
    protected void onLeftOneClick(View view) {
        // Title type 1 makes the left button close the page; otherwise the capture flow runs once
        // checkPermissions returns true for storage and camera, and code 5001 links a later grant
        // to the same flow.
        if (getTitleType() == 1)
            onRightOneClick(null);
        else {
            if (ViewUtils.checkPermissions(this, 5001, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA))
                ViewUtils.requestPermission(null, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs the flow again after the 5001 request only if every permission was granted; an
        // empty result array does nothing.
        if (requestCode == 5001 && grantResults.length != 0 && ViewUtils.allGranted(grantResults))
            ViewUtils.requestPermission(null, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 6001 retries the flow once the user is logged in. Codes 701 and 5001 open the
        // submit screen with the forum id and the picked uri, unless the uri is empty or
        // extra_result_apply is false.
        if (resultCode == Activity.RESULT_OK)
            if (requestCode == 6001) {
                if (XSBCoreApplication.getInstance().isLogin())
                    ViewUtils.requestPermission(null, this);
            } else if (requestCode == 701 || requestCode == 5001) {
                if (data != null) {
                    String uri = ViewUtils.pickResult(data, requestCode, null, this);
                    boolean isApply = data.getBooleanExtra("extra_result_apply", true);

                    if (TextUtils.isEmpty(uri) || !isApply)
                        return;
                    // Stops the following onResume from resuming the video behind the submit
                    // screen about to open.
                    isOnActivityResult = true;
                    Bundle bundle = new Bundle();
                    bundle.putString(CommunityVideoViewPagerFragment.forum_idKey, forum_id);
                    bundle.putString("COMMUNITY_VIDEO_URI_KEY", uri);
                    JumpUtils.activityJump(this, R.string.SubmitCommunityVideoActivity, bundle);
                }
            }
    }

    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        // Hiding pauses the video, drops the receiver and reports the stay duration; showing
        // restarts the timer, resumes the video and registers the receiver again.
        isOnPause = hide;
        if (hide) {
            VideoPlayHelper.getInstance().toggleVideo(adapter, true, vvp_video.getCurrentItem());
            unregisterReceiver();
            ViewUtils.reportDuration(builder, start);
        }
        if (!hide) {
            onPageStart();
            VideoPlayHelper.getInstance().toggleVideo(adapter, false, vvp_video.getCurrentItem());
            registerReceiver();
        }
    }

    public void onPageStart() {
        // Resets the stay timer and reports the page event at once; onHiddenChanged later reports
        // the duration measured from this time.
        start = System.currentTimeMillis();
        ViewUtils.reportEvent(builder);
    }

    @Override
    public void onResume() {
        super.onResume();
        isOnPause = false;
        registerReceiver();
        // Resumes playback only when this fragment is the primary navigation fragment or the host
        // is CommunityVideoActivity, and not right after the jump to the submit screen.
        if ((getActivity().getSupportFragmentManager().getPrimaryNavigationFragment() == this || getActivity() instanceof CommunityVideoActivity) && !isOnActivityResult) {
            VideoPlayHelper.getInstance().toggleVideo(adapter, false, vvp_video.getCurrentItem());
        }
        isOnActivityResult = false;
    }

    public void unregisterReceiver() {
        // Exceptions are swallowed, so calling this while the receiver is not registered, as
        // registerReceiver does first, does not throw.
        try {
            if (receiver != null)
                getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    public void registerReceiver() {
        unregisterReceiver();
        // Unregistering first prevents a double registration; the receiver is registered with
        // setSkipFirst(true) applied.
        getActivity().registerReceiver(receiver.setSkipFirst(true), CommunityVideoFragmentPresenter.getIntentFilter());
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnPause = true;
        // Pausing the fragment pauses the current video and stops listening, matching the hidden
        // case of onHiddenChanged.
        VideoPlayHelper.getInstance().toggleVideo(adapter, true, vvp_video.getCurrentItem());
        unregisterReceiver();
    }

    public boolean isSingleActivity() {
        // True only inside CommunityVideoActivity; the adapter and the video helper receive this
        // flag.
        return getActivity() instanceof CommunityVideoActivity;
    }

    public boolean isShowingExtraLayout() {
        if (ViewUtils.isEmpty(adapter.data)) return false;
        // Finds the current page by a tag equal to its position as an Integer; the extra layout
        // counts as showing when its alpha is above zero.
        View view = vvp_video.findViewWithTag(vvp_video.getCurrentItem());
        if (view == null) return false;
        view = view.findViewById(R.id.ll_videoExtra);
        return view != null && view.getAlpha() > 0f;
    }

    @Override
    public void onDestroyView() {
        // The player is released before super tears the views down.
        VideoPlayHelper.getInstance().releaseVideo(adapter, vvp_video.getCurrentItem(), true);
        super.onDestroyView();
    }
}
