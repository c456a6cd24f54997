// 列表底部的加载更多视图：滑到底时请求下一页，显示加载中 / 加载失败（点击重试）/ 没有更多
package com.telnetro.recyclerview.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telnetro.recyclerview.R;

public class SimpleLoadMoreView {
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_NO_MORE = 3;

    private final RecyclerView recyclerView;
    private final int layoutRes;
    private FrameLayout view;
    private TextView tv;
    private View simpleAnimation;
    private OnLoadMoreListener listener;
    private int state = STATE_IDLE;

    /**
     * @param layoutRes 底部视图的布局，0 时按列表方向用默认布局（含 tv 和 simpleAnimation）
     */
    public SimpleLoadMoreView(RecyclerView recyclerView, int layoutRes) {
        this.recyclerView = recyclerView;
        this.layoutRes = layoutRes;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (state == STATE_IDLE && reachEnd()) {
                    state = STATE_LOADING;
                    show();
                    requestMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * 底部视图，由宿主作为列表最后一项显示
     */
    public View getView() {
        if (view == null) {
            view = new FrameLayout(recyclerView.getContext());
            boolean vertical = isVertical();
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    vertical ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    vertical ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
            onCreateView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state != STATE_ERROR) return;
                    state = STATE_LOADING;
                    reload();
                    requestMore();
                }
            });
            show();
        }
        return view;
    }

    /**
     * 把底部布局加载进 parent
     */
    public void onCreateView(ViewGroup parent) {
        int res = layoutRes != 0 ? layoutRes
                : isVertical() ? R.layout.default_multi_adapter_loading_vertical : R.layout.default_multi_adapter_loading_horizontal;
        LayoutInflater.from(parent.getContext()).inflate(res, parent, true);
        tv = (TextView) parent.findViewById(R.id.tv);
        simpleAnimation = parent.findViewById(R.id.simpleAnimation);
    }

    /**
     * 本页加载完成
     */
    public void loadComplete(boolean hasMore) {
        state = hasMore ? STATE_IDLE : STATE_NO_MORE;
        show();
    }

    /**
     * 本页加载失败，点击底部视图重试
     */
    public void loadError() {
        state = STATE_ERROR;
        show();
    }

    /**
     * 失败后点击重试时显示
     */
    public void reload() {
        loading();
    }

    public void loading() {
        showState(true, "正在加载…");
    }

    public void error() {
        showState(false, "加载失败，点击重试");
    }

    public void noMore() {
        showState(false, "没有更多了");
    }

    private void showState(boolean animating, CharSequence text) {
        if (simpleAnimation != null) {
            simpleAnimation.setVisibility(animating ? View.VISIBLE : View.GONE);
        }
        if (tv != null) {
            tv.setText(text);
        }
    }

    private void show() {
        if (view == null) return;
        if (state == STATE_ERROR) {
            error();
        } else if (state == STATE_NO_MORE) {
            noMore();
        } else {
            loading();
        }
    }

    private void requestMore() {
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private boolean reachEnd() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) return false;
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        return last != RecyclerView.NO_POSITION && last >= manager.getItemCount() - 1;
    }

    private boolean isVertical() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        return !(manager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
