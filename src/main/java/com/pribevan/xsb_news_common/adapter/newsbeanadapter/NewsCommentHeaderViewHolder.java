/*
 * Holder shared by the comment-list header and the empty-comment row. The constructor hides the
 * say-something button when its string resource is empty. bindData writes the count text and uses
 * the zero-count text for any count of 0 or less. setListener routes clicks from the say-something
 * and empty views to one OnSaySomethingClickListener and returns the holder, so getViewHolder can
 * chain it.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 功能：资讯评论列表头部
 */
public class NewsCommentHeaderViewHolder extends NewsBeanViewHolder {
    private long comment_count_general;
    private RoundTextView rtv_say;
    private RoundTextView rtv_empty;

    NewsCommentHeaderViewHolder(View itemView,int viewType, long comment_count_general) {
        super(itemView,viewType);
        this.comment_count_general = comment_count_general;
        rtv_say = (RoundTextView) itemView.findViewById(R.id.rtv_say);
        //文案为空时隐藏我来说两句
        boolean isSay= !TextUtils.isEmpty(resources.getString(R.string.news_news_detail_commentList_say_something));
        NewsCommonUtils.setVisibility(rtv_say, isSay ? View.VISIBLE : View.GONE);

        //评论为空布局
        rtv_empty = (RoundTextView) itemView.findViewById(R.id.rtv_empty);
    }

    public void setComment_count_general(long comment_count_general) {
        this.comment_count_general = comment_count_general;
    }

    @CallSuper
    @Override
    public void bindData(int position, NewsBean newsBean) {
        int id;
        String text;
        // Both 0 and the -1 given to the empty-comment row take the plain zero text; a positive
        // count is formatted through parserLongNum into the header string.
        if(comment_count_general>0){
            id = R.id.rtv_commentCount;
            text = String.format(itemView.getContext().getString(R.string.news_news_detail_comment_header), NewsCommonUtils.parserLongNum(comment_count_general));
        } else {
            id = R.id.rtv_commentCount;
            text = itemView.getContext().getString(R.string.news_news_detail_comment_header_0);
        }
        setText(id, text);
    }

    /**
     * 评论列表头部点击，我来说两句和暂无评论布局点击回调接口
     */
    public interface OnSaySomethingClickListener{

        void onClick(View view);

        /**
         * 长按评论回调
         */
        void onLongClick(View view,NewsCommentBean comment,int position);
    }

    /**
     * A null listener leaves both views without click handlers. Either view can be absent from the
     * inflated layout, in which case findViewById left the field null and that view is skipped.
     */
    public NewsCommentHeaderViewHolder setListener(final OnSaySomethingClickListener listener) {
        if(listener!=null){
            if (rtv_say != null) {
                rtv_say.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onClick(view);
                    }
                });
            }
            if (rtv_empty != null) {
                rtv_empty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onClick(view);
                    }
                });
            }
        }
        return this;
    }
}
