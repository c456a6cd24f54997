/*
 * Lists the news of one topic group inside NewsDetailTopic_NewMoreActivity. initView reads the
 * group from the fragment arguments, builds a list request keyed by group_id and starts a first
 * load, then refresh, load-more and the loading view's retry all go through getData. getData
 * starts a network task whose result comes back to the MvpNetResult-annotated success or failure
 * method, which updates the list and the loading view. Paging uses the sort_number of the last
 * item shown as the start of the next page.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.core.network.api.ApiCall;
import com.pribevan.api.ApiRequestFactory;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailTopic_NewMoreActivity;
import com.pribevan.xsb_news.bean.NewsTopicGroup;
import com.pribevan.xsb_news.request.NewsDetailTopicListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * des:资讯-栏目专题聚合页
 */
public class NewsTopicTabFragment extends BaseFragment implements OnItemClickListener<Object> {
    NewsTopicGroup group;

    public NewsTopicGroup getNewsGroup() {
        Bundle args = getArguments();
        // Returns null when the fragment has no arguments or no "group" entry.
        return args != null ? args.<NewsTopicGroup>getParcelable("group") : null;
    }

    public int getPosition() {
        Bundle args = getArguments();
        // Defaults to 0 when the fragment has no arguments.
        return args != null ? args.getInt("positionKey") : 0;
    }

    NewsDetailTopic_NewMoreActivity activity;
    @BindView(R.id.rcv_newsList)
    XRecyclerView rcv_newsList;
    NewsBeanListAdapter adapter;
    NewsDetailTopicListRequest request;
    @BindView(R.id.lv_loading)
    LoadingView lv_loading;

    @Override
    public void initView(View view, IBasePresenter presenter) {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        activity = (NewsDetailTopic_NewMoreActivity) getActivity();
        rcv_newsList.setFlashEnable(false);
        rcv_newsList.setIsHuiTan(false);
        adapter = new NewsBeanListAdapter(getActivity());
        group = getNewsGroup();
        rcv_newsList.setAdapter(adapter);
        // Without a group the request is built with id 0L.
        request = new NewsDetailTopicListRequest(group != null ? group.group_id : 0L);
        rcv_newsList.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onFlash() {
                getData(LoadType.FLASH);
            }

            @Override
            public void loadMore() {
                getData(LoadType.MORE);
            }
        });
        // The first load starts before the item click listener is set, so that listener is in
        // place only after getData returns.
        getData(LoadType.LOAD);
        adapter.setOnItemClickListener(this);
        lv_loading.setListener(new LoadingView.LoadingListener() {
            @Override
            public boolean reLoad(View view) {
                getData(LoadType.LOAD);
                return false;
            }
        });
    }

    ApiCall apiCall;

    public void getData(LoadType loadType) {
        // Only an initial load or a retry shows the full-screen loading view, while refresh and
        // load-more rely on the list's own indicators.
        if (loadType == LoadType.LOAD) lv_loading.startLoading("正在加载");
        // LOAD and FLASH start from the top with a null start, and any other type pages from the
        // last item, so with 10 items it reads sort_number of index 9; this needs a non-empty
        // adapter.
        request.start = loadType == LoadType.LOAD || loadType == LoadType.FLASH ? null : adapter.getNewsBean(adapter.getData().size() - 1).sort_number;
        // The call is kept so that onDestroyView can cancel it.
        apiCall = CreateTaskFactory.createTask(this, loadType, ApiRequestFactory.getInstance().getGroupNewsList(request), 0);
    }

    @MvpNetResult
    public void getGroupNewsListSuccess(NewsListResponse response, LoadType type) {
        lv_loading.stopLoading();
        // The list receives the new articles together with a flag saying whether the response list
        // was empty.
        rcv_newsList.notifyComplete(type, response.article_list, ViewUtils.isListEmpty(response.article_list));
    }

    @MvpNetResult(isSuccess = false)
    public void getGroupNewsListFail(String msg, int netRequestCode, LoadType type) {
        lv_loading.stopLoading();
        rcv_newsList.stopFlashOrLoad(type, getString(R.string.news_load_more_error));
        // When nothing has loaded yet, the error is shown in the loading view with its request
        // code; otherwise the list stays and the message appears as a toast.
        if (ViewUtils.isCollectionEmpty(adapter.getData()))
            ViewUtils.showLoadingError(lv_loading, netRequestCode);
        else {
            ToastUtils.showTopToast(getContext(), msg);
        }
    }

    @Override
    public void onItemClick(View view, Object object, int viewType) {
        // Rapid repeat taps are ignored.
        if (ClickTracker.isDoubleClick()) return;
        // Only NewsBean items open a news page, and other item objects are ignored.
        if (object instanceof NewsBean) {
            NewsJumpUtils.jumpToNews((NewsBean) object, this, view);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling before super keeps a late response from reaching views that are being torn
        // down.
        if (apiCall != null) apiCall.cancel();
        super.onDestroyView();
    }
}
