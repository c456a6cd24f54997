/*
 * Load-more footer that keeps SimpleLoadMoreView's behavior and shows each load state (retry,
 * loading, network error, end of list) as text in a single TextView.
 */
package com.tormenix.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnetro.recyclerview.view.SimpleLoadMoreView;

import pribevan.com.xsb_vip.R;

public class LoadMoreView extends SimpleLoadMoreView {
    private TextView tv_hasMore ;
    public LoadMoreView(RecyclerView recyclerView, int loadMoreRetryResId) {
        super(recyclerView, loadMoreRetryResId);
    }

    public void onCreateView(ViewGroup recyclerView){
        super.onCreateView(recyclerView);
        // The status view is looked up in the group passed here, so the state methods below rely
        // on onCreateView having run first.
        tv_hasMore = (TextView) recyclerView.findViewById(R.id.tv_hasMore);
    }

    @Override
    public void reload() {
        tv_hasMore.setText("重新加载");
    }

    @Override
    public void loading() {
        tv_hasMore.setText("正在加载");
    }

    @Override
    public void error() {
        tv_hasMore.setText("网络异常，请重新加载");
    }

    @Override
    public void noMore() {
        tv_hasMore.setText("·END·");
    }
}
