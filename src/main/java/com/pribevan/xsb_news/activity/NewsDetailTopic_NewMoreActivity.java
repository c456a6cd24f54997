/*
 * Shows a topic article as a collapsing header above a tabbed pager of its subject groups.
 * initView reads the article and the starting tab from the launching intent. It then sets up the
 * detail request and share data, fills the header and builds the pager. Collection results go back
 * to the caller as a followed flag.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsTopicTabAdapter;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;

//多频道片播专题
public class NewsDetailTopic_NewMoreActivity extends NewsDetailTopic_NewActivity<NewsDetailPresenter> {

    /**
     * Starting page index from the "newsBeanKey" extra; it is 0 when the extra is absent.
     */
    int currentPositin;
    @BindView(R2.id.vtl_vTab)
    ViewPagerTabLayout vtl_vTab;
    @BindView(R2.id.mvp_news)
    public ViewPager mvp_news;

    @BindView(R2.id.toolbar_layout)
    CollapsingToolbarLayout toolbar_layout;

    @Override
    public void initView(NewsDetailPresenter presenter) {

        article = getIntent().getParcelableExtra("articleKey");
        currentPositin = getIntent().getIntExtra("newsBeanKey", 0);

        // The request, article id and share data are set up only when the intent carried an
        // article.
        if (article != null) {
            articleId = article.id;
            mRequest = new GetNewsDetailRequest(article.id);
            initShareBean(article);
        }
        initSameData();
        displayHeaderData(article);
        initViewPager();
    }


    public void initViewPager() {
        // The adapter is set before setCurrentItem so the pager has pages to select.
        // setupWithViewPager comes last so the tabs match the adapter's pages.
        NewsTopicTabAdapter adapter = new NewsTopicTabAdapter(getSupportFragmentManager(), article.subject_groups);
        mvp_news.setAdapter(adapter);
        mvp_news.setCurrentItem(currentPositin);
        vtl_vTab.setupWithViewPager(mvp_news);
    }

    @MvpNetResult(netRequestCode = 2)
    @Override
    public void newsCollectionSuccess(BaseResponse baseResponse) {
        super.newsCollectionSuccess(baseResponse);
        Intent data = new Intent();
        // Sends the followed state as 1 or 0, read after the parent has handled the response.
        int fouced = article.followed ? 1 : 0;
        data.putExtra("followed", fouced);
        setResult(RESULT_OK, data);
    }

    @MvpNetResult(netRequestCode = 2, isSuccess = false)
    @Override
    public void newsCollectionFail(String result, int errorCode) {
        super.newsCollectionFail(result, errorCode);
    }

    //设置导航条是否可以滚动
    public void setAppBarCanScroll(int flags) {
        // The cast needs toolbar_layout to sit directly inside an AppBarLayout. The flags are
        // AppBarLayout scroll flag bits, and 0 stops the layout scrolling with the content.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar_layout.getLayoutParams();
        params.setScrollFlags(flags);
        toolbar_layout.getLayoutParams();
    }
}
