/*
 * Lists the user's activities on the shared list screen in MineListActivity, with its own
 * empty-state icon and text. loadData asks the presenter for a page. The presenter's replies
 * arrive through the @MvpNetResult methods. The pair without a request code passes the list result
 * to getListSuccess or getListFailed, and the pair with code 1 passes deletion outcomes to
 * deleteItemSuccess or deleteItemFailed. isSuccess = false marks the failure variant of each pair.
 * A long press starts a deletion, and onNewsClicked reports taps to statistics.
 */
package com.pribevan.xsb_mine.activity;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.LogUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineNewsListAdapter;
import com.pribevan.xsb_mine.presenter.MineActivityPresenter;
import com.pribevan.xsb_mine.response.MineActivityResponse;
import com.pribevan.xsb_mine.utils.StatisticsUtils2;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.HashMap;

public class MineActivityActivity extends MineListActivity<MineActivityPresenter> {
    @Override
    protected int getEmptyIcon() {
        return R.mipmap.defaultpage_activity;
    }

    @Override
    protected int getEmptyTitleRes() {
        return R.string.xsb_mine_activity_empty;
    }

    @Override
    protected int getEmptyActionRes() {
        return 0;
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        return new MineNewsListAdapter(this, new MineNewsListAdapter.NewsActionListener() {
            @Override
            public void onItemLongClick(NewsBean news, int position) {
                // The position is stored before the request is sent, because the presenter
                // receives only the item's id.
                mItemPosition = position;
                presenter.deleteMyActivity(MineActivityActivity.this, news.id);
            }

            @Override
            public void onItemClick(NewsBean news, int position) {
            }
        });
    }

    @Override
    protected void loadData(Long pid) {
        presenter.getMyActivityList(pid);
    }

    @MvpNetResult
    public void getActivityListSuccess(MineActivityResponse response) {
        // Only the response's collection_list is passed on to the shared list handling.
        getListSuccess(response.collection_list);
    }

    @MvpNetResult(isSuccess = false)
    public void getActivityListFail(String msg, int errorType) {
        getListFailed(msg, errorType);
    }

    @Override
    protected void onNewsClicked(final NewsBean news) {
        LogUtils.logErrorTagged("MineActivity", "onNewsClicked");
        // The map is an anonymous HashMap subclass filled in its instance initializer, which is
        // why news must be final. String.valueOf turns a null field into the text "null", while
        // se_ilurl receives url unconverted and may hold null.
        StatisticsUtils2.reportEvent(new HashMap<String, String>() {
            {
                put("se_name", "“我的活动”→活动列表点击");
                put("ce_name", "AppContentClick");
                put("event_code", "800025");
                put("page_type", "我的活动页");
                put("newsID", String.valueOf(news.mlf_id));
                put("selfNewsID", String.valueOf(news.id));
                put("newsTitle", String.valueOf(news.doc_title));
                put("selfChannelID", String.valueOf(news.channel_id));
                put("channelName", String.valueOf(news.channel_name));
                put("se_ilurl", news.url);
                put("se_objectType", "C31");
            }
        });
    }

    /**
     * netRequestCode 1 ties this pair of callbacks to the delete request and keeps them apart from
     * the list callbacks.
     */
    @MvpNetResult(netRequestCode = 1)
    public void deleteMyFavouriteSuccess(BaseResponse response) {
        deleteItemSuccess(getString(R.string.xsb_mine_activity_delete_success));
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void deleteMyFavouriteFailed(String msg, int errorType) {
        deleteItemFailed(msg);
    }
}
