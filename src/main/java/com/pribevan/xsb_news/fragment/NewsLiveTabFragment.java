/*
 * Shows a channel's live-stream article list in an XRecyclerView, with a floating label
 * (tv_Sticky) pinned over its top edge. initView builds one reusable request and the adapter,
 * routes pull-to-refresh and load-more to loadData, and can fire the first load. Results come back
 * through the @MvpNetResult methods, which fill the list and set the label. A scroll listener and
 * a header-height listener keep the label's text, visibility and offset in step with the list.
 * setId (via getInstance) must run before initView, which reads channelId, showTitle and loadData
 * once.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.api.ApiRequestFactory;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsLiveTabFragmentAdapter;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.request.NewsLiveTabRequest;
import com.pribevan.xsb_news.response.NewsLiveTabFragmentResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsSinglePicViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * Description：直播tab布局
 */

public class NewsLiveTabFragment extends NewsTabFragment {

    String channelId;
    String name;
    boolean showTitle = false;
    boolean loadData = true;
    @BindView(R2.id.rcv_content)
    XRecyclerView rcv_content;
    @BindView(R2.id.tv_Sticky)
    TextView tv_Sticky;
    NewsLiveTabFragmentAdapter adapter;
    NewsLiveTabRequest request;

    /**
     * Only has an effect if called before initView, which reads showTitle a single time to show or
     * hide the title area.
     */
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public void initView(View contentView, NewsFragmentPresenter presenter) {
        super.initView(contentView, presenter);
        ViewUtils.setVisibility(newsTitleViewContent, showTitle ? View.VISIBLE : View.GONE);
        // The same request object serves every load; only its start cursor changes per call.
        request = new NewsLiveTabRequest();
        request.channel_id=channelId;
        adapter = new NewsLiveTabFragmentAdapter();
        rcv_content.setAdapter(adapter);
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
        // With loadData false, no request is sent here, so the list stays empty until a
        // pull-to-refresh or notifyFragmentFlash.
        if (loadData){
            loadData(LoadType.LOAD);
        }
        rcv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // The label is transparent only for this exact pair (first visible 1, first fully
                // visible 0) and opaque otherwise; this runs before the dy check, so it also
                // applies to zero-distance scroll callbacks.
                boolean atTop = firstVisibleItemPosition == 1 && firstCompletelyVisibleItemPosition == 0;
                tv_Sticky.setAlpha(atTop ? 0 : 1);//列表顶部时alpha为0
                if (dy == 0) {//滚动为0
                    return;
                }
                // The child under the top-left corner supplies its content description as the
                // label text, and the text is replaced only when it differs, avoiding needless
                // relayouts.
                View view = rcv_content.findChildViewUnder(0, 0);
                if (view != null && view.getContentDescription() != null) {
                    if (!TextUtils.equals(tv_Sticky.getText(), view.getContentDescription())) {
                        tv_Sticky.setText(view.getContentDescription());
                    }
                }
                // Probes one pixel below the label for the next item carrying a FIRST_STICKY_VIEW
                // tag; if its tag is 2 and its top is still below the list's top, the label is
                // pushed up to sit just above it, e.g. label height 40 and top 25 give
                // translationY -15.
                View view1 = recyclerView.findChildViewUnder(0, tv_Sticky.getHeight() + 1);
                if (view1 != null && view1.getTag(R.id.FIRST_STICKY_VIEW) != null) {
                    int itemType = (int) view1.getTag(R.id.FIRST_STICKY_VIEW);
                    int top = view1.getTop();
                    if (itemType == 2) {
                        if (top > 0) {
                            // 开始移动文字的View，与所吸附的View保持一致
                            tv_Sticky.setTranslationY(top - tv_Sticky.getMeasuredHeight());
                            return;
                        }
                    }

                }
                // Every other case resets the offset, so the label is not left shifted once the
                // next section has passed.
                tv_Sticky.setTranslationY(0);//这里要恢复到初始状态

            }
        });
        // While the refresh header has positive height the label is hidden; at the top it is
        // hidden regardless. It is shown only away from the top with header height 0 or less.
        // Unlike the scroll check, position 0 also counts as top here.
        rcv_content.setOnHeaderHeightChangeListener(new XRecyclerView.HeaderHeightListener() {
            @Override
            public void heightChange(float height) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) rcv_content.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                boolean atTop = (firstVisibleItemPosition == 1||firstVisibleItemPosition==0) && firstCompletelyVisibleItemPosition == 0;
                LogUtils.logCallback("------setOnHeaderHeightChangeListener----->"+firstVisibleItemPosition+"---->"+firstCompletelyVisibleItemPosition);
                if (atTop) {
                    tv_Sticky.setAlpha(0);
                } else {
                    if (height>0){
                        tv_Sticky.setAlpha(0);
                    }else {
                        tv_Sticky.setAlpha(1);
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener<Object>() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // The qualified super call is needed inside the anonymous class to reach the
                // parent fragment's click handling.
                NewsLiveTabFragment.super.onItemClick(view, data, position);
            }
        });
    }

    @Override
    public void loadData(LoadType loadType) {
        // Only the first load shows a progress dialog; both result handlers dismiss it.
        if (loadType==LoadType.LOAD){
            showProgressDialog("正在加载");
        }
        // For MORE, the cursor is the sort_number of the adapter's last item, which assumes the
        // list already holds at least one NewsBean. Every other load type sends null so the list
        // starts from the beginning.
        request.start=loadType==LoadType.MORE? ((NewsBean) adapter.getData().get(adapter.getData().size() - 1)).sort_number:null;
        CreateTaskFactory.createTask(this, loadType, ApiRequestFactory.getApi().getNewsLiveTabList(request),0);
    }

    @MvpNetResult
    protected void getNewsListSuccess(NewsLiveTabFragmentResponse response, LoadType type) {
        // Every successful response replaces currentTab with the channel it returns.
        currentTab= response.channel;
        // After a first load or refresh with articles, the label text comes from the first
        // article's live status but stays transparent, because the list is at its top.
        if ((type==LoadType.LOAD||type==LoadType.FLASH)&&!ViewUtils.isEmpty(response.article_list)){
            CharSequence liveStatus = NewsSinglePicViewHolder.getLiveStatus(response.article_list.get(0).live_status, getContext()).first;
            tv_Sticky.setText(liveStatus);
            tv_Sticky.setAlpha(0);
        }
        // The hasMore flag is derived from the returned list and decides whether load-more stays
        // enabled.
        rcv_content.notifyComplete(type,response.article_list, ViewUtils.hasMore(response.article_list));
        disMissProgress();
        // An empty list keeps the label hidden so it does not float over blank space.
        if (adapter.getItemCount()==0){
            tv_Sticky.setAlpha(0);
        }
    }

    @MvpNetResult(isSuccess = false)
    protected void getNewsListFail(String message,int errcode,LoadType type) {
        disMissProgress();
        rcv_content.stopFlashOrLoad(type, getString(R.string.news_load_more_error));
        // With no data yet, the failure is shown full-screen in lv_loading. Otherwise the current
        // items stay and only a toast appears.
        if (ViewUtils.isEmpty(adapter.getData())){
            ViewUtils.showLoadFail(lv_loading, message, errcode);
        }else {
            ToastUtils.showTopToast(getContext(),message);
        }
        if (adapter.getItemCount()==0){
            tv_Sticky.setAlpha(0);
        }
    }

    /**
     * Stores the channel id, name and flags, and returns this for chaining. It must run before
     * initView to take effect.
     */
    public NewsLiveTabFragment setId(String channelId, String name, boolean showTitle,boolean loadData) {
        this.channelId = channelId;
        this.name = name;
        this.showTitle = showTitle;
        this.loadData = loadData;
        return this;
    }

    /**
     * The NewsTab travels in the arguments under "NewsTab", while channelId comes from fromTabId
     * and the name from newsTab.name, both set directly on fields.
     */
    public static NewsLiveTabFragment getInstance(NewsTab newsTab, String fromTabId, boolean showTitle,boolean loadData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("NewsTab", newsTab);
        NewsLiveTabFragment newsFragment = new NewsLiveTabFragment();
        newsFragment.setId(fromTabId, newsTab.name,showTitle,loadData);
        newsFragment.setArguments(bundle);
        return newsFragment;
    }
    @Override
    public void notifyFragmentFlash() {
        // Jumps to the top, then starts the refresh animation 200 ms later. removeCallbacks(this)
        // drops any other pending post of this same runnable.
        rcv_content.getLayoutManager().scrollToPosition(0);
        rcv_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                rcv_content.removeCallbacks(this);
                rcv_content.startFlashing(true);
            }
        },200);

    }
}
