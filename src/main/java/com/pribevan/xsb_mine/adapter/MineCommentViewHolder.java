/*
 * Binds the user's own comments for two row styles. bindData runs the shared comment binding, then
 * shows or hides the parent-comment part, loads the article thumbnail and title, and tags the
 * content and article views. bindCommentFields fills the remark, time and original text, and opens
 * the linked article when the original text is tapped. setListener replaces the row-wide long
 * press with click handlers on the content and article views, which read those tags.
 */
package com.pribevan.xsb_mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineCommentBean;
import com.pribevan.xsb_mine.utils.CommonUtils;
import com.pribevan.xsb_mine.utils.ImageLoader;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class MineCommentViewHolder extends NewsCommentViewHolder {
    private View contentView;
    private View articleView;

    public MineCommentViewHolder(View itemView, int type, boolean isOwnComment) {
        super(itemView, type);
        this.isOwnComment = isOwnComment;
        // Both views are looked up once here; setListener checks each for null before attaching
        // handlers.
        articleView = getView(R.id.ll_article);
        contentView = getView(R.id.rtv_content);
    }

    /**
     * Set only in the constructor. When it is false, the user name reads "我" and the reply-to-you
     * label is hidden; when it is true, the name from the shared binding stays and the label
     * shows.
     */
    private boolean isOwnComment;


    public void bindCommentFields(int position, NewsCommentBean data) {
        // The cast requires the adapter's items to be MineCommentBean instances.
        final MineCommentBean comment = (MineCommentBean) data;
        TextView rtv_content = (TextView) getView(R.id.rtv_content);
        // Each view is null-checked, so a layout without one of these ids just skips that field.
        if (rtv_content != null)
            rtv_content.setText(comment.remark);
        TextView rtv_time = ((TextView) getView(R.id.rtv_time));
        if (rtv_time != null)
            rtv_time.setText(NewsCommonUtils.displayTimeByMS(comment.created_at));
        TextView rtv_original = (TextView) getView(R.id.rtv_original);
        if (rtv_original != null) {
            rtv_original.setText(comment.content);
            rtv_original.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a minimal NewsBean holding only the comment's url and article id,
                    // which is enough for jumpToNews here.
                    NewsBean newsBean = new NewsBean();
                    newsBean.url = comment.url;
                    newsBean.id = comment.channel_article_id;
                    CommonUtils.jumpToNews(newsBean, v.getContext());
                }
            });
        }
    }

    @Override
    public void bindData(int position, NewsCommentBean data) {
        super.bindData(position, data);
        MineCommentBean comment = (MineCommentBean) data;
        //评论区域
        if (!isOwnComment)
            setText(com.pribevan.xsb_news_common.R.id.rtv_userName, "我");
        View ll_parentContent = getView(R.id.ll_parentComment);
        // The parent block is always made visible; only its inner parts depend on parent_id.
        ll_parentContent.setVisibility(View.VISIBLE);
        // An empty parent_id means the comment answers no other comment, so the parent name,
        // parent content and divider are hidden.
        if (TextUtils.isEmpty(comment.parent_id)) {
            getView(R.id.rtv_parentName).setVisibility(View.GONE);
            getView(R.id.rtv_parentContent).setVisibility(View.GONE);
            getView(R.id.v_divider).setVisibility(View.GONE);
        } else {
            getView(R.id.rtv_parentName).setVisibility(View.VISIBLE);
            getView(R.id.rtv_parentContent).setVisibility(View.VISIBLE);
            getView(R.id.v_divider).setVisibility(View.VISIBLE);
        }
        //设置文章
        ImageLoader.loadImage(itemView.getContext(), comment.list_pic, (ImageView) getView(R
                .id.iv_article), R.mipmap.xsb_mine_article_link);
        // An empty channel_article_id shows the deleted-article text instead of the title.
        setText(R.id.tv_article, TextUtils.isEmpty(comment.channel_article_id) ?
                itemView.getContext().getString(R.string.xsb_mine_comment_article_deleted) : comment.title);
        //点击
        contentView.setTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item_position, position);
        // These tags give the click listener from setListener the position and comment of the row
        // that was tapped.
        contentView.setTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item, comment);
        articleView.setTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item_position, position);
        articleView.setTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item, comment);
        View tvReplyToYou = getView(R.id.tv_reply_to_you);
        if (!isOwnComment)
            tvReplyToYou.setVisibility(View.GONE);
        else tvReplyToYou.setVisibility(View.VISIBLE);
    }

    @Override
    public NewsCommentViewHolder setListener(final NewsCommentHeaderViewHolder.OnSaySomethingClickListener listener) {
        NewsCommentViewHolder holder = super.setListener(listener);
        // Removes any long-press handler the parent attached to the whole row.
        itemView.setOnLongClickListener(null);
        if (listener != null) {
            if (articleView != null)
                articleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v);
                    }
                });
            if (contentView != null) {
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v);
                    }
                });
                // The content long press returns false, leaving it unconsumed.
                contentView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return false;
                    }
                });
            }
        }
        return holder;
    }
}
