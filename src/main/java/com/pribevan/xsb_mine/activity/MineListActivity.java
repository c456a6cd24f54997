package com.pribevan.xsb_mine.activity;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.utils.CommonUtils;
import com.pribevan.xsb_mine.utils.MineUiUtils;
import com.pribevan.xsb_mine.utils.NavigationUtils;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论 / 收藏 / 活动 的列表页基类：下拉刷新、按最后一条的排序号翻页、空页面、长按删除
 */
public abstract class MineListActivity<P extends IBasePresenter> extends BaseActivity<P> implements LoadingView.LoadingListener {
    protected XRecyclerView mRecyclerView;
    protected LoadingView mLoadingView;
    protected BaseRecyclerAdapter mAdapter;
    protected int mItemPosition;
    protected LoadType mLoadType;

    @DrawableRes
    protected abstract int getEmptyIcon();

    @StringRes
    protected abstract int getEmptyTitleRes();

    /** 空页面按钮文字，0 不显示 */
    @StringRes
    protected abstract int getEmptyActionRes();

    protected abstract BaseRecyclerAdapter getAdapter();

    /** @param start 上一页最后一条的排序号，首页为 null */
    protected abstract void loadData(Long start);

    protected void onRefreshEvent() {
    }

    protected void onLoadMoreEvent() {
    }

    protected void onNewsClicked(NewsBean newsBean) {
    }

    @Override
    public void initView(P presenter) {
        mRecyclerView = (XRecyclerView) findViewById(R.id.xrv_content);
        mLoadingView = (LoadingView) findViewById(R.id.loadingView);
        mAdapter = getAdapter();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                if (item instanceof NewsBean) {
                    onNewsClicked((NewsBean) item);
                    CommonUtils.jumpToNews((NewsBean) item, MineListActivity.this);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onFlash() {
                onRefreshEvent();
                load(LoadType.FLASH);
            }

            @Override
            public void loadMore() {
                onLoadMoreEvent();
                load(LoadType.MORE);
            }
        });
        load(LoadType.LOAD);
    }

    protected void load(LoadType loadType) {
        mLoadType = loadType;
        Long start = null;
        if (loadType == LoadType.MORE && mAdapter.getItemCount() > 0) {
            Object last = mAdapter.getData().get(mAdapter.getItemCount() - 1);
            String sort = last instanceof NewsBean ? ((NewsBean) last).sort_number
                    : last instanceof NewsCommentBean ? ((NewsCommentBean) last).sort_number : null;
            start = TextUtils.isEmpty(sort) ? null : Long.valueOf(sort);
        }
        if (loadType == LoadType.LOAD) {
            mLoadingView.startLoading();
        }
        loadData(start);
    }

    protected void getListSuccess(List list) {
        mLoadingView.stopLoading();
        mRecyclerView.notifyComplete(mLoadType, list == null ? new ArrayList() : list, MineUiUtils.hasEnoughItems(list));
        if (mAdapter.getItemCount() == 0) {
            showEmpty();
        }
    }

    protected void getListFailed(String msg, int code) {
        mRecyclerView.stopFlashOrLoad(mLoadType);
        if (mAdapter.getItemCount() == 0) {
            MineUiUtils.showLoadingState(mLoadingView, code, getEmptyIcon(), msg, null, this);
        } else {
            mLoadingView.stopLoading();
            ToastUtils.showTopToast(this, msg);
        }
    }

    protected void deleteItemSuccess(String msg) {
        ToastUtils.showTopToast(this, msg);
        List data = mAdapter.getData();
        if (data != null && mItemPosition >= 0 && mItemPosition < data.size()) {
            data.remove(mItemPosition);
            mAdapter.notifyDataSetChanged();
        }
        if (mAdapter.getItemCount() == 0) {
            showEmpty();
        }
    }

    protected void deleteItemFailed(String msg) {
        ToastUtils.showTopToast(this, msg);
    }

    private void showEmpty() {
        MineUiUtils.showLoadingState(mLoadingView, 0, getEmptyIcon(), getString(getEmptyTitleRes()),
                getEmptyActionRes() == 0 ? null : getString(getEmptyActionRes()), this);
    }

    @Override
    public boolean reLoad(View view) {
        if (getEmptyActionRes() != 0 && mAdapter.getItemCount() == 0 && view instanceof TextView
                && TextUtils.equals(getString(getEmptyActionRes()), ((TextView) view).getText())) {
            NavigationUtils.openPage(this, getString(R.string.main_activity_path_withParams));
            finish();
            return false;
        }
        load(LoadType.LOAD);
        return true;
    }
}
