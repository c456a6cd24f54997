/*
 * Requests one page of the horizontal message list for a channel and mlf_id through the inherited
 * getHttpData, with the page size fixed by NewsHorizontalListActivity.PAGE_SIZE.
 */
package com.pribevan.xsb_news.presenter;

import com.pribevan.api.ApiRequestFactory;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_news.activity.NewsHorizontalListActivity;
import com.pribevan.xsb_news.request.NewsHorizontalListRequest;

public class NewsHorizontalListPresenter extends IBasePresenter<NewsHorizontalListActivity> {
    public void getHorizontalMessageList(int page, Long channel_id, Long mlf_id) {
        getHttpData(ApiRequestFactory.getApi().getHorizontalMessageList(new NewsHorizontalListRequest(page, channel_id, NewsHorizontalListActivity.PAGE_SIZE, mlf_id)), 0);
    }
}
