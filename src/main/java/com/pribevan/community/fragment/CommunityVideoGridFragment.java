/*
 * Shows a forum's community videos in a two-column grid that pages as the user scrolls, and lets
 * the user start a video upload. initView builds the request from forum_id and wires
 * pull-to-refresh and load-more to loadData; the annotated success and fail methods then update
 * the list and record publish_setting. Tapping an item opens a video screen with the whole current
 * list and the tapped position. The publish button leads through permissions and the camera to the
 * submit screen with the picked file path. forum_id, name, showTitle and loadData must be set
 * before initView and survive recreation through the saved state.
 */
package com.pribevan.community.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.api.ApiRequestFactory;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.community.ItemDecoration.VideoItemDecoration;
import com.pribevan.community.adapter.CommunityVideoGridAdapter;
import com.pribevan.community.request.CommunityVideoListRequest;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;

import java.util.ArrayList;

public class CommunityVideoGridFragment extends NewsTabFragment {
    public static final String CommunityVideoBeanKey = "CommunityVideoBeanKey";
    public static final String TITLE_TYPE_KEY = "TITLE_TYPE_KEY";

    @BindView(R2.id.rcv_content)
    XRecyclerView rcv_content;
    @BindView(R2.id.img_publish)
    ImageView img_publish;
    /**
     * Pixel spacing from news_video_space, shared by the adapter and the item decoration so that
     * cell sizes and gaps agree.
     */
    int space;

    CommunityVideoGridAdapter adapter;
    String forum_id;
    String name;

    /**
     * Last publish_setting from the server. A value of 0 hides the publish button, and the value
     * is forwarded to the video screen on item click.
     */
    int publish_setting;


    boolean showTitle = false;

    /**
     * When false, initView skips the first load, so the grid stays empty until a refresh or
     * load-more is triggered.
     */
    boolean loadData = true;

    @Override
    public void initView(View rootView, NewsFragmentPresenter presenter) {
        super.initView(rootView, presenter);
        space = (int) getResources().getDimension(R.dimen.news_video_space);
        ViewUtils.setViewVisibility(newsTitleViewContent, showTitle ? View.VISIBLE : View.GONE);


        // Built once from forum_id, so forum_id must already be set here. The same request object
        // is reused for every later load.
        request = new CommunityVideoListRequest(forum_id);
        adapter = new CommunityVideoGridAdapter(R.layout.news_item_community_video_list, space);
        rcv_content.addItemDecoration(new VideoItemDecoration(space));

        rcv_content.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);

        rcv_content.setLayoutManager(layoutManager);
        rcv_content.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onFlash() {
                loadData(LoadType.FLASH);
            }

            @Override
            public void loadMore() {
                loadData(LoadType.MORE);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener<CommunityVideoBean>() {
            @Override
            public void onItemClick(View view, CommunityVideoBean bean, int position) {
                jumpToVideo(view, bean, position);
            }

            public void jumpToVideo(View view, CommunityVideoBean bean, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt(TITLE_TYPE_KEY, 1);
                bundle.putString("forumId", forum_id);
                // Passes the adapter's whole current list rather than just the tapped item,
                // together with the position, so the next screen can start at that item.
                bundle.putParcelableArrayList("CommunityVideoGridFragmentList", (ArrayList<? extends Parcelable>) adapter.getData());
                bundle.putInt("CommunityVideoGridFragmentListPosition", position);
                bundle.putInt("CommunityVideoGridFragmentListPublish_setting", publish_setting);
                LogUtils.logCallback("----------------->" + publish_setting);
                JumpUtils.activityJump(CommunityVideoGridFragment.this, R.string.news_CommunityVideoActivity, bundle);
            }
        });
        if (loadData) {
            loadData(LoadType.LOAD);
        }

    }

    CommunityVideoListRequest request;

    @Override
    public void loadData(LoadType loadType) {
        // Only the first load shows a blocking progress dialog. Refresh and load-more rely on the
        // list's own indicators.
        if (loadType == LoadType.LOAD) {
            showProgressDialog("正在加载");
        }
        // Paging cursor. For MORE it is the sort_rank of the last item already shown, so the next
        // page continues after it; for LOAD and FLASH it is null to fetch from the top. MORE
        // assumes the adapter holds at least one item.
        request.start = loadType == LoadType.MORE ? adapter.getData().get(adapter.getData().size() - 1).sort_rank : null;
        CreateTaskFactory.createTask(this, loadType, ApiRequestFactory.getInstance().createRequest(request), 0);
    }


    @MvpNetResult
    protected void getVideoListSuccess(CommunityVideoListResponse response, LoadType loadType) {
        rcv_content.notifyComplete(loadType, response.forum_thread_list, ViewUtils.hasMore(response.forum_thread_list));
        // A publish_setting of 0 hides the publish button; any other value shows it.
        ViewUtils.setViewVisibility(img_publish, response.publish_setting == 0 ? View.GONE : View.VISIBLE);
        publish_setting = response.publish_setting;
        disMissProgress();
    }

    @MvpNetResult(isSuccess = false)
    protected void getVideoListFail(String code, int errorCode, LoadType loadType) {
        // Dismisses the dialog first, then stops whichever refresh or load-more indicator matches
        // loadType, showing the load-more error text.
        disMissProgress();
        rcv_content.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));
        // The header stays visible only if the list has header views.
        ViewUtils.setViewVisibility(getHeaderView(), ViewUtils.isCollectionEmpty(rcv_content.getheaderViews()) ? View.GONE : View.VISIBLE);
        // With nothing on screen, the full-page failure view in lv_loading shows the error. If
        // items are already shown, they stay, and the error code appears only as a toast.
        if (ViewUtils.isCollectionEmpty(adapter.getData())) {
            ViewUtils.showLoadFail(lv_loading, code, errorCode);
        } else {
            ToastUtils.showTopToast(getContext(), code);
        }
    }

    @Override
    public void notifyFragmentFlash() {
        rcv_content.getLayoutManager().scrollToPosition(0);
        // Scrolls to the top first, then starts the refresh 200 ms later.
        rcv_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                rcv_content.removeCallbacks(this);
                rcv_content.startFlashing(true);
            }
        }, 200);
    }

    /**
     * Must be called before the view is built, since initView reads these fields. It returns this
     * so it can be chained after construction.
     */
    public CommunityVideoGridFragment setForum_id(String forum_id, String name, boolean showTitle, boolean loadData) {
        this.forum_id = forum_id;
        this.name = name;
        this.showTitle = showTitle;
        this.loadData = loadData;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved values win after recreation. Each getter falls back to the current field value
        // when its key is missing.
        if (savedInstanceState != null) {
            forum_id = savedInstanceState.getString("forum_id", forum_id);
            name = savedInstanceState.getString("forum_name", name);
            showTitle = savedInstanceState.getBoolean("forum_showTitle", showTitle);
            loadData = savedInstanceState.getBoolean("forum_loadData", loadData);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("forum_id", forum_id);
        outState.putString("forum_name", name);
        outState.putBoolean("forum_showTitle", showTitle);
        outState.putBoolean("forum_loadData", loadData);
    }


    /**
     * Stores the NewsTab in the arguments and takes the display name from bean.name, so bean must
     * not be null.
     */
    public static CommunityVideoGridFragment getInstance(NewsTab bean, String forum_id, boolean showTitle, boolean loadData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("NewsTab", bean);
        CommunityVideoGridFragment fragment = new CommunityVideoGridFragment();
        fragment.setForum_id(forum_id, bean.name, showTitle, loadData);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    @OnClick({
            R2.id.img_publish,
    })
    public void onClick(View view) {
        if (view.getId() == R.id.img_publish) {
            // Opens the camera only when checkPermissions returns true for storage read and
            // camera. 5001 is the request code that onRequestPermissionsResult matches.
            if (ViewUtils.checkPermissions(this, 5001, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                ViewUtils.openCamera(null, this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 5001) {
            // An empty grant array, as after an interrupted request, and any denied permission
            // both leave the camera closed.
            if (grantResults.length != 0) {
                if (ViewUtils.allGranted(grantResults)) {
                    ViewUtils.openCamera(null, this);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // After a 6001 result, the camera is reopened only for a logged-in user.
            if (requestCode == 6001) {
                if (XSBCoreApplication.getInstance().isLogin()) {
                    ViewUtils.openCamera(null, this);
                }
            } else if (requestCode == 701 || requestCode == 5001) {
                if (data != null) {
                    String path = ViewUtils.getPickedPath(data, requestCode, null, this);
                    // Defaults to true, so only an explicit false extra stops the jump. An empty
                    // path also stops it.
                    boolean apply = data.getBooleanExtra("extra_result_apply", true);
                    if (!TextUtils.isEmpty(path) && apply) {
                        Bundle bundle = new Bundle();
                        bundle.putString("forum_idKey", forum_id);
                        bundle.putString("COMMUNITY_VIDEO_URI_KEY", path);
                        JumpUtils.activityJump(this, R.string.SubmitCommunityVideoActivity, bundle);
                    }
                }
            }
        }
    }
}
