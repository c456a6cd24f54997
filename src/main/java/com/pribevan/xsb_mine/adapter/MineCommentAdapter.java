/*
 * Extends the shared comment adapter with two row layouts, chosen for each item by whether its
 * remark text is empty. Layout resource ids are used directly as view types, and holders are
 * MineCommentViewHolder instances wired to the say-something listener. Rows using the association
 * layout are filled only by bindCommentFields, and all other rows go through the inherited
 * binding.
 */
package com.pribevan.xsb_mine.adapter;

import android.text.TextUtils;
import android.view.View;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_news_common.adapter.NewsCommentAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentViewHolder;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

public class MineCommentAdapter extends NewsCommentAdapter {
    public static final int COMMENT_LAYOUT = R.layout.xsb_mine_adapter_comment_item_3_4_0;
    public static final int ASSOCIATION_LAYOUT = R.layout.xsb_mine_item_association_simple;
    private boolean isOwnComment = false;

    public MineCommentAdapter(boolean isOwnComment) {
        super(0);
        this.isOwnComment = isOwnComment;
    }

    public MineCommentAdapter(int layoutId, boolean isOwnComment) {
        super(layoutId);
        this.isOwnComment = isOwnComment;
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty remark selects the comment layout; a remark such as "x" selects the
        // association layout.
        return TextUtils.isEmpty(getData().get(position).remark) ? COMMENT_LAYOUT : ASSOCIATION_LAYOUT;
    }

    @Override
    protected NewsCommentViewHolder getViewHolder(View v, int viewType) {
        return new MineCommentViewHolder(v, viewType, isOwnComment).setListener(onSaySomethingClickListener);
    }

    @Override
    protected void setViewData(NewsCommentViewHolder holder, NewsCommentBean data, int position) {
        // The instanceof check keeps the cast valid if a holder of another class ever reaches this
        // method.
        if (holder.getItemViewType() == ASSOCIATION_LAYOUT && holder instanceof MineCommentViewHolder) {
            ((MineCommentViewHolder) holder).bindCommentFields(position, data);
        } else {
            super.setViewData(holder, data, position);
        }
    }
}
