/*
 * Runs a search screen with three steps. It loads hot search words, then keyword suggestions, then
 * a paged result search, each sent through getHttpData with its own code: 1, 2 and 3. It keeps
 * recent searches in SPUtil as a JSON array. The storage key and the keyword endpoint both depend
 * on whether v is a NewsLocalNumberSearchActivity, so the local-station search and the general
 * search keep separate histories.
 */
package com.pribevan.xsb_news.presenter;

import com.alibaba.fastjson.JSON;
import com.core.network.BaseTask;
import com.pribevan.api.ApiRequestFactory;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_news.activity.NewsLocalNumberSearchActivity;
import com.pribevan.xsb_news.activity.NewsSearchActivity;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;
import com.pribevan.xsb_news.request.NewsKeyWordSearchRequest;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchPresenter extends IBasePresenter<NewsSearchActivity> {
    private final static String searchHistoryKey = "SearchHistoryKey";

    private final static String newsLocalNumbersearchHistoryKey = "newsLocalNumbersearchHistoryKey";
    /**
     * Caps how many history entries saveToHistory keeps.
     */
    int size = 5;

    /**
     * Stops if the activity is missing, destroyed or finishing, so that no progress dialog is
     * shown on a dead screen.
     */
    public void getSearchHot() {
        if (v == null || v.isDestroyed()) {
            return;
        }
        if (v.isFinishing()) {
            return;
        }
        v.showProgressDialog("正在加载");
        getHttpData(ApiRequestFactory.getInstance().getSearchHot(), 1);
    }

    public void getKeyWordSearch(String keyword) {
        getHttpData(getKeyWordListTask(keyword), 2);
    }

    /**
     * Picks the local-station suggestion endpoint or the general one based on the runtime type of
     * v.
     */
    private BaseTask<RT<NewsHotSearchResponse>> getKeyWordListTask(String keyword) {
        if (v instanceof NewsLocalNumberSearchActivity) {
            return ApiRequestFactory.getInstance().getLocalNumberKeyWordList(new NewsKeyWordSearchRequest(keyword));
        } else {
            return ApiRequestFactory.getInstance().getKeyWordList(new NewsKeyWordSearchRequest(keyword));
        }
    }

    /**
     * Only a LoadType.LOAD shows the "searching" dialog. Other load types send the request without
     * it.
     */
    public void getKeyWordSearchResult(NewsKeyWordSearchRequest keyWordSearchRequest, LoadType loadType) {
        if (loadType == LoadType.LOAD){
            v.showProgressDialog("正在搜索");
        }
        getHttpData(ApiRequestFactory.getInstance().keyWordSearch(keyWordSearchRequest), 3);

    }


    /**
     * Puts the search at the front and moves an existing equal entry there instead of adding a
     * duplicate, so this relies on NewsHotSearchBean equality. Each call adds at most one item, so
     * dropping one from the end is enough. For example, five stored entries plus a new word make
     * six, and the oldest is removed, leaving five. The local variable size shadows the field, so
     * the field is read as this.size. The whole list is then saved back as JSON.
     */
    public void saveToHistory(String searchHistory) {
        List<NewsHotSearchBean> beans = getSearchHistory();
        if (beans == null) {
            beans = new ArrayList<>();
        }
        NewsHotSearchBean bean = new NewsHotSearchBean(searchHistory);
        if (beans.contains(bean)) {
            beans.remove(bean);
            beans.add(0, bean);
        } else {
            beans.add(0, bean);
        }
        int size = ViewUtils.getSize(beans);
        if (size > this.size) {
            beans.remove(size - 1);
        }
        String result = JSON.toJSONString(beans);
        SPUtil.get().put(getSearchHistoryKey(), result);
    }

    /**
     * Returns null, not an empty list, when the store yields no string for the key. Callers must
     * handle null.
     */
    public List<NewsHotSearchBean> getSearchHistory() {
        List<NewsHotSearchBean> historyList = null;
        String searchHistory = SPUtil.get().getString(getSearchHistoryKey());
        if (searchHistory != null) {
            historyList = JSON.parseArray(searchHistory, NewsHotSearchBean.class);
        }
        return historyList;
    }

    private String getSearchHistoryKey() {
        if (v instanceof NewsLocalNumberSearchActivity) {
            return newsLocalNumbersearchHistoryKey;
        } else {
            return searchHistoryKey;
        }
    }

    /**
     * Removes only the history key for the current screen type, so the other screen's history
     * stays.
     */
    public void clearHistory() {
        SPUtil.get().remove(getSearchHistoryKey());
    }

}
