/*
 * Shows a paged list of news items for an article id and type taken from the launch intent.
 * initView builds the adapter and hooks up refresh, load-more, item-click and retry handlers, all
 * of which call loadData. loadData records the load type and asks the presenter for a page. The
 * success callback passes the items to the recycler with that load type and caches the share
 * fields. Paging uses the sort number of the last shown item, and a page shorter than PAGE_SIZE
 * stops further paging.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsHorizontalListPresenter;
import com.pribevan.xsb_news.response.NewsHorizontalListResponse;
import com.pribevan.xsb_news_common.adapter.NewsHorizontalListAdapter;
import com.pribevan.xsb_news_common.bean.NewsHorizontalListBean;

import java.util.Collection;
import java.util.List;

/**
 * ! 新闻横版列表界面
 */
public class NewsHorizontalListActivity extends BaseActivity<NewsHorizontalListPresenter> {

    /*-- 每页加载条数 --*/
    public static int PAGE_SIZE = 20;

    NewsHorizontalListAdapter mHorizontalListAdapter;

    /*-- 列表布局 --*/
    @BindView(R2.id.mRvHorizontal)
    XRecyclerView mRvHorizontal;

    @BindView(R2.id.lvLoading)
    LoadingView mLvLoading;
    /**
     * 加载上啦  下滑  数据类型
     */
    LoadType mLoadType;
    /**
     * 文章
     */
    Long mArticleId;
    /**
     * 类型
     */
    int mType;

    /**
     * 分享
     */
    UMengToolsInit.ShareBean shareBean;
    String    mShareUrl;
    String    mShareTitle;
    String    mShareIcon;


    @Override
    public void initView(NewsHorizontalListPresenter presenter) {

        Intent intent = getIntent();
        //初始化分享按钮
        ShareUtils.setTitleRightIcon(titleView, R.mipmap.app_navigation_icon_share);
        //文章 id
        mArticleId = (long) JumpUtils.getInt("articleId", intent);
        //类型
        mType = JumpUtils.getInt("type", intent);
        mHorizontalListAdapter = new NewsHorizontalListAdapter(R.layout.news_item_horizontal).setType(mType);
        mRvHorizontal.setAdapter(mHorizontalListAdapter);

        mRvHorizontal.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onFlash() {
                loadData(LoadType.FLASH, null);
            }

            @Override
            public void loadMore() {
                // With an empty list no request is sent; otherwise the last item's sort_number is
                // the cursor for the next page.
                int itemCount = mHorizontalListAdapter.getItemCount();
                if (itemCount > 0){
                    List<NewsHorizontalListBean> data = mHorizontalListAdapter.getData();
                    NewsHorizontalListBean newsItem =  data.get(itemCount - 1);
                    loadData(LoadType.MORE, newsItem.sort_number);
                }
            }
        });

        //列表点击事件
        mHorizontalListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                if (item instanceof NewsHorizontalListBean) {
                    String url = ( (NewsHorizontalListBean) item).url;
                    JumpUtils.activityJump(view.getContext(),url);
                }
            }
        });
        //加载失败点击事件
        mLvLoading.setListener(new LoadingView.LoadingListener() {
            @Override
            public boolean reLoad(View view) {
                loadData(LoadType.LOAD, null);
                // Returns true after the reload has been started.
                return true;
            }
        });
        // The first load uses LOAD, so the loading view is shown while it runs.
        loadData(LoadType.LOAD, null);
    }

    /*-- 右边分享的点击事件，需要手动获取数据，所以重写 --*/
    @Override
    protected void onRightOneClick(View view) {
        // The bean is built from the cached share fields on the first tap and reused until the
        // next successful response resets it.
        if (shareBean == null) {
            shareBean = new UMengToolsInit.ShareBean(mShareTitle, mShareUrl, mShareIcon, null);
        }
        ShareUtils.showShareDialog(this, shareBean, null);
    }

    private void loadData(LoadType loadType, Long sort_number) {
        mLoadType = loadType;
        // Only LOAD (the first load and retry) shows the loading view; FLASH and MORE leave it
        // alone.
        if (loadType == LoadType.LOAD) {
            mLvLoading.startLoading("正在加载");
        }
        // sort_number is null for the first load and refresh, so the presenter requests from the
        // start.
        presenter.getHorizontalMessageList(mType, mArticleId, sort_number);
    }


    @MvpNetResult()
    private void getListSuccess(NewsHorizontalListResponse response) {
        // With a null response the list is not notified, but the loading view is still stopped
        // below.
        if (response != null) {
            mShareUrl   = response.share_url;
            mShareTitle = response.share_title;
            mShareIcon  = response.share_icon;
            // Reset so the next share tap rebuilds the bean from the new fields.
            shareBean = null;
            // For example, 20 items give hasMore true, while 12 items give false and end paging.
            mRvHorizontal.notifyComplete(mLoadType, response.article_banner_list, hasMoreData(response.article_banner_list));
        }
        mLvLoading.stopLoading();
    }

    /**
     * 失败
     */
    @MvpNetResult(isSuccess = false)
    private void getListFail(String message, int code) {
        // 加载失败显示失败界面
        ViewUtils.showLoadFail(mLvLoading,message, code);

    }

    private boolean hasMoreData(Collection data) {
        // A null page counts as having no more data.
        if (data == null) return false;
        return data.size() >= PAGE_SIZE;
    }
}
