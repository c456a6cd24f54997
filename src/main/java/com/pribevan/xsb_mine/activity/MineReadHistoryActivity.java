/*
 * Shows the user's reading history as a paged news list, with full-page empty and error states.
 * initView builds the adapter and the refresh and load-more listeners, creates the one request
 * object, then starts the first LOAD. loadData sets the request's start cursor and sends the
 * request; the reply comes back, tagged with the same LoadType, to the success or failure handler.
 * The shared LoadingView's button calls reLoad, which tells the empty state from the error state
 * by the button's text. Lifecycle overrides pair the network receiver's registration with its
 * removal and pause any playing video.
 */
package com.pribevan.xsb_mine.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.request.MineBrokeNewsRequest;
import com.pribevan.xsb_mine.response.MineReadHistoryListResponse;
import com.pribevan.xsb_mine.utils.CommonUtils;
import com.pribevan.xsb_mine.utils.MineApiProvider;
import com.pribevan.xsb_mine.utils.MineUiUtils;
import com.pribevan.xsb_mine.utils.NavigationUtils;
import com.pribevan.xsb_news_common.ActivityProvider;
import com.pribevan.xsb_news_common.NewsVideoManager;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * 浏览历史
 */
public class MineReadHistoryActivity extends BaseActivity implements OnItemClickListener<NewsBean>, LoadingView.LoadingListener, ActivityProvider {
    @BindView(R2.id.xrv_content)
    XRecyclerView xrv_content;
    @BindView(R2.id.loadingView)
    LoadingView loadingView;
    NewsBeanListAdapter adapter;
    protected BroadcastReceiver networkChangeReceiver;
    NewsVideoManager manager;
    MineBrokeNewsRequest request;
    /**
     * Label of the empty-state button; reLoad compares the clicked view's text with it, so it must
     * stay different from the error-state label.
     */
    public static final String GO_LOOK = "去阅读";

    @Override
    public void initView(IBasePresenter iPresenter) {
        //adapter
        adapter = new NewsBeanListAdapter(this).setFirstNeedRadios(false);
        adapter.setOnItemClickListener(this);
        xrv_content.setAdapter(adapter);
        xrv_content.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onFlash() {
                LogUtils.logCallback("------------onFlash------------->");
                loadData(LoadType.FLASH);
            }

            @Override
            public void loadMore() {
                loadData(LoadType.MORE);
            }
        });
        // Created once and reused, so loadData only has to overwrite start before each call.
        request = new MineBrokeNewsRequest();
        //请求数据
        loadingView.startLoading();
        loadData(LoadType.LOAD);
    }

    public void loadData(LoadType loadType) {
        // The start cursor is null for a first load, a pull-to-refresh or an empty list, which
        // asks for the first page; otherwise it is the last shown item's sort_number. For example,
        // a last item with sort_number "1024" sends start 1024.
        request.start = (loadType == LoadType.LOAD || loadType == LoadType.FLASH || adapter.getItemCount() <= 0) ? null : Long.parseLong(adapter.getData().get(adapter.getItemCount() - 1).sort_number);
        CreateTaskFactory.createTask(this, loadType, MineApiProvider.getService().getReadHistory(request), 0);
    }

    @MvpNetResult
    public void getHistorySuccess(MineReadHistoryListResponse response, LoadType loadType) {
        // Only the first load owns the full-page spinner and the empty state; refresh and
        // load-more results go straight to the list.
        if (loadType == LoadType.LOAD) {
            loadingView.stopLoading();
            if (response == null || response.article_list == null || response.article_list.size() == 0) {
                MineUiUtils.showLoadingState(loadingView, 0, R.mipmap.defaultpage_history, "历史睡了，时间醒着", GO_LOOK, this);
                return;
            }
        }
        // The last argument comes from MineUiUtils.hasEnoughItems, so the list learns from the
        // size of this page whether more pages may follow.
        xrv_content.notifyComplete(loadType, response.article_list, MineUiUtils.hasEnoughItems(response.article_list));
    }

    @MvpNetResult(isSuccess = false)
    public void getHistoryFail(String message, int result, LoadType loadType) {
        if (loadType == LoadType.LOAD) {
            loadingView.stopLoading();
        }
        // With nothing on screen the failure takes over the page with a reload button; if items
        // are already shown, a toast keeps them visible.
        if (adapter.getItemCount() == 0) {
            MineUiUtils.showLoadingState(loadingView, result, R.mipmap.defaultpage_history, message, "重新加载", this);
        } else {
            ToastUtils.showTopToast(this, message);
        }
    }

    @Override
    public boolean reLoad(View view) {
        // The empty-state button opens the main page and finishes this screen, returning false.
        // Any other TextView, such as the reload button, repeats the first load and returns true.
        // A view that is not a TextView does nothing and returns false.
        if (view instanceof TextView) {
            if (TextUtils.equals(GO_LOOK, ((TextView) view).getText())) {
                NavigationUtils.openPage(this, getString(R.string.main_activity_path_withParams));
                finish();
            } else {
                loadData(LoadType.LOAD);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(View itemView, NewsBean data, int position) {
        CommonUtils.jumpToNews(data, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (manager != null) {
            networkChangeReceiver = manager.registerNetworkReceiver((ActivityProvider) this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Exceptions from unregistering are swallowed so that a receiver that is no longer
        // registered does not break pausing.
        try {
            if (networkChangeReceiver != null) {
                unregisterReceiver(networkChangeReceiver);
            }
        } catch (Exception e) {
        }
        NewsVideoManager.getInstance().pauseVideo();
    }

    @Override
    public void onBackPressed() {
        // If the video manager uses the back press to leave full screen, the activity stays open.
        if (!NewsVideoManager.getInstance().exitFullScreenOnBack(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (manager != null) {
            manager.reset();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
