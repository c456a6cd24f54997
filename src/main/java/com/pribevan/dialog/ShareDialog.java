/*
 * Bottom sheet with two independent rows of share items and a cancel button. initView builds a
 * RecyclerView and adapter for each row. Both adapters bind items through initViewHolderItem and
 * pass clicks to that row's external listener, handing over the dialog itself. setTopData and
 * setBottomData fill the rows, but only after initView has created the adapters. initWindow pins
 * the window to the bottom at full width.
 */
package com.pribevan.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.view.dialog.XSBBottomGridDialog.GridItem;
import com.pribevan.xsb_news.R;

import java.util.List;

/**
 * 两行的图文分享对话框
 */
public class ShareDialog extends XSBBottomDialog<XSBBottomGridDialog.GridItem> {

    /**
     * Top row: view, adapter and click listener; while the listener is null, taps on that row do
     * nothing.
     */
    RecyclerView topRecyclerView;
    BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder> topAdapter;
    OnItemClickListener<XSBBottomGridDialog.GridItem> topOnItemClickListener;

    /**
     * Bottom row, built the same way as the top one.
     */
    RecyclerView bottomRecyclerView;
    BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder> bottomAdapter;
    OnItemClickListener<XSBBottomGridDialog.GridItem> bottomOnItemClickListener;

    TextView tv_cancel;

    /**
     * Defaults to the share_dialog_bottom theme.
     */
    public ShareDialog(@NonNull Context context) {
        this(context, R.style.share_dialog_bottom);
    }

    public ShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_dialog_share_layout;
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
        topRecyclerView = findViewById(R.id.topRecyclerView);
        // Raw-typed adapter: setViewData casts each item to GridItem, so the lists passed to
        // setTopData must hold only GridItem.
        topAdapter = new BaseRecyclerAdapter(R.layout.news_share_itemlayout_vertical) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, Object data, int position) {
                bindItem(holder, (GridItem) data, position);
            }

            protected void bindItem(BaseRecycleViewHolder holder, GridItem s, int position) {
               initViewHolderItem(holder, s);
            }
        };
        topRecyclerView.setAdapter(topAdapter);
        // Wraps the package's OnItemClickListener around the dialog's own listener type. It reads
        // topOnItemClickListener at click time, so the listener may be set before or after
        // initView.
        topAdapter.setOnItemClickListener(new com.pribevan.listener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, Object item, int position) {
                dispatchItemClick(view, (GridItem) item, position);
            }

            public void dispatchItemClick(View view, GridItem item, int position) {
                if (topOnItemClickListener != null) {
                    topOnItemClickListener.onItemClick(view, item, position, ShareDialog.this);
                }
            }
        });

        bottomRecyclerView = findViewById(R.id.bottomRecyclerView);
        // Same item layout and binding as the top row.
        bottomAdapter = new BaseRecyclerAdapter(R.layout.news_share_itemlayout_vertical) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, Object data, int position) {
                bindItem(holder, (GridItem) data, position);
            }

            protected void bindItem(BaseRecycleViewHolder holder, GridItem s, int position) {
                initViewHolderItem(holder, s);
            }
        };
        bottomRecyclerView.setAdapter(bottomAdapter);
        bottomAdapter.setOnItemClickListener(new com.pribevan.listener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, Object item, int position) {
                dispatchItemClick(view, (GridItem) item, position);
            }

            public void dispatchItemClick(View view, GridItem item, int position) {
                if (bottomOnItemClickListener != null) {
                    bottomOnItemClickListener.onItemClick(view, item, position, ShareDialog.this);
                }
            }
        });

        tv_cancel = findViewById(R.id.tv_cancel);
        // The cancel view is optional; a layout without tv_cancel just gets no cancel button.
        if(tv_cancel!=null){
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareDialog.this.dismiss();
                }
            });
        }

        // Runs last, once the content views exist.
        initWindow(getWindow());
    }

    /**
     * 覆写即可自己定制item样式
     */
    public void initViewHolderItem(BaseRecycleViewHolder holder, GridItem s) {
        View ll_parent = holder.getView(R.id.ll_parent);
        int widthAndHeight = ScreenUtils2.getScreenWidth(ll_parent.getContext()) / 5;
        ViewGroup.LayoutParams layoutParams = ll_parent.getLayoutParams();
        layoutParams.width = widthAndHeight;
        ll_parent.setLayoutParams(layoutParams);

        ImageView civ_itemLayout_left = (ImageView) holder.getView(R.id.civ_itemLayout_left);
        TextView rtv_itemLayout_title = (TextView) holder.getView(R.id.rtv_itemLayout_title);
        civ_itemLayout_left.setImageResource(s.imageRes);
        rtv_itemLayout_title.setText(s.title);
    }


    /**
     * topAdapter is null until initView has run, so this must come after it.
     */
    public void setTopData(List<GridItem> datas) {
        topAdapter.setData(datas);
        topAdapter.notifyDataSetChanged();
    }

    public void setBottomData(List<GridItem> datas) {
        bottomAdapter.setData(datas);
        bottomAdapter.notifyDataSetChanged();
    }

    /**
     * Returns null before initView.
     */
    public RecyclerView getTopRecyclerView() {
        return topRecyclerView;
    }

    public RecyclerView getBottomRecyclerView() {
        return bottomRecyclerView;
    }

    public void setTopOnItemClickListener(OnItemClickListener<GridItem> topOnItemClickListener) {
        this.topOnItemClickListener = topOnItemClickListener;
    }

    public void setBottomOnItemClickListener(OnItemClickListener<GridItem> bottomOnItemClickListener) {
        this.bottomOnItemClickListener = bottomOnItemClickListener;
    }

    /**
     * A null window is skipped; otherwise full width and content height.
     */
    @Override
    public void initWindow(Window window) {
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

}
