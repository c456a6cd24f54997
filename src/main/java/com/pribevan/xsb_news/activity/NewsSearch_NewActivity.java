/*
 * Search screen subclass whose result handlers mostly delegate to the parent and carry
 * MvpNetResult tags that pair each request code with its success or failure handler. Codes 1, 2
 * and 3 have both handlers, while code 4, the search-conditions request, has only a success
 * handler here. getSearchConditions shows the condition bar, then starts request 4. The keyword
 * display hook is overridden with an empty body.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;

import com.pribevan.api.ApiRequestFactory;
import com.pribevan.utils.ViewUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.presenter.NewsSearchPresenter;
import com.pribevan.xsb_news.response.GetSearchConditionsResponse;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;
import com.pribevan.xsb_news.response.NewsListResponse;

/**
 * 新闻搜索
 */
public class NewsSearch_NewActivity <P> extends NewsSearchActivity<NewsSearchPresenter> {

    @Override
    public void initView(NewsSearchPresenter presenter) {
        super.initView(presenter);
    }

     /**
      * Empty body, so the parent's behaviour for this call never runs on this screen.
      */
     @Override
     public void showSearchKeyWord(String hotSearchWordId) {

     }

     /**
      * Code 3 tags the keyword search result; the same code with isSuccess false marks the
      * matching failure handler below.
      */
     @Override
     @MvpNetResult(netRequestCode = 3)
     protected void getKeyWordSearchResultSuccess(NewsListResponse newsListResponse) {
         super.getKeyWordSearchResultSuccess(newsListResponse);
     }

     @Override
     @MvpNetResult(isSuccess = false, netRequestCode = 3)
     protected void getKeyWordSearchResultFail(String errorMsg, int errorCode) {
         super.getKeyWordSearchResultFail(errorMsg, errorCode);
     }

     /**
      * Code 2 tags the keyword list response, which uses the same response type as the hot search
      * request.
      */
     @Override
     @MvpNetResult(netRequestCode = 2)
     protected void getKeyWordSearchSuccess(NewsHotSearchResponse response) {
         super.getKeyWordSearchSuccess(response);
     }

     @Override
     @MvpNetResult(isSuccess = false, netRequestCode = 2)
     protected void getKeyWordSearchFail(String errorMsg, int errorCode) {
         super.getKeyWordSearchFail(errorMsg, errorCode);
     }

     /**
      * Code 1 tags the hot search request.
      */
     @Override
     @MvpNetResult(netRequestCode = 1)
     protected void getHotSearchSuccess(NewsHotSearchResponse response) {
         super.getHotSearchSuccess(response);
     }

     @Override
     @MvpNetResult(isSuccess = false, netRequestCode = 1)
     protected void getHotSearchFail(String errorMsg, int errorCode) {
         super.getHotSearchFail(errorMsg, errorCode);
     }

     /**
      * Only the success case of code 4 is tagged in this class.
      */
     @Override
     @MvpNetResult(netRequestCode = 4)
     protected void getSearchConditionsSuccess(GetSearchConditionsResponse newsListResponse) {
         super.getSearchConditionsSuccess(newsListResponse);
     }

     @Override
     public void getSearchConditions() {
         // The bar is made visible before the request starts, so it shows whether or not the
         // request succeeds.
         ViewUtils.setVisibility(ll_searchCondition, View.VISIBLE);
         // Request code 4 must match netRequestCode on getSearchConditionsSuccess for that handler
         // to be paired with this task.
         CreateTaskFactory.createTask(this,  ApiRequestFactory.getInstance().getSearchConditions(), 4);
     }
}
