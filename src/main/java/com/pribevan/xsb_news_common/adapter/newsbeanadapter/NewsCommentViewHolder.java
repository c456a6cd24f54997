/*
 * Binds one comment row: author name, relative time, content and circular avatar, an optional
 * quoted parent comment, a like control with its count, and a more button and divider that show
 * only on the last row. bindData fills the views and tags the like control with the row position
 * and bean, and setListener wires the like tap, the more tap and the row long press to one
 * OnSaySomethingClickListener, so a row needs both calls to respond to input.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsCommentViewHolder extends NewsBeanViewHolder {
    private ImgTextLayout itl_zan;
    TextView rtv_more;
    private View view_line;

    public NewsCommentViewHolder(View itemView, int type) {
        super(itemView, type);
        itl_zan = (ImgTextLayout) getView(R.id.itl_zan);
        rtv_more = ((TextView) getView(R.id.rtv_more));
        view_line = getView(R.id.view_line);
    }

    /**
     * Subclasses that override bindData must call this version, since it fills every shared view
     * and sets the like tags.
     */
    @CallSuper
    @Override
    public void bindData(final int position, NewsCommentBean item) {
        // A null bean returns early, so the row keeps whatever it was last bound with.
        if (item == null)
            return;

        setText(R.id.rtv_userName, item.nick_name);
        ((TextView) getView(R.id.rtv_time)).setText(NewsCommonUtils.displayTimeByMS(item.created_at));
        setText(R.id.rtv_content, item.content);
        ImageView civ_header = (ImageView) getView(R.id.civ_header);
        GlideAppUtils.disCirclePlay(item.portrait_url, civ_header);
        // An empty or null parent_id hides the quoted block; otherwise the block is shown and
        // refilled, since reused views may hold an earlier comment.
        if (TextUtils.isEmpty(item.parent_id)) {
            NewsCommonUtils.setVisibility(getView(R.id.ll_parentComment), View.GONE);
        } else {
            NewsCommonUtils.setVisibility(getView(R.id.ll_parentComment), View.VISIBLE);
            TextView rtv_parentName = (TextView) getView(R.id.rtv_parentName);
            TextView rtv_parentContent = (TextView) getView(R.id.rtv_parentContent);
            // When parent_status is 3 the parent name is hidden and the content shows the
            // news_comment_has_del string instead of parent_content.
            NewsCommonUtils.setVisibility(rtv_parentName, item.parent_status == 3 ? View.GONE : View.VISIBLE);
            rtv_parentName.setText(item.parent_nick_name);
            rtv_parentContent.setText(item.parent_status == 3 ? rtv_parentContent.getContext().getResources().getString(R.string.news_comment_has_del) : item.parent_content);
        }
        // A count of zero or less shows the plain like label rather than a number; larger counts
        // are formatted by parserLongNum.
        itl_zan.setChoose(item.liked).setText(item.like_count <= 0 ? itl_zan.getContext().getString(R.string.news_comment_zan_text) : NewsCommonUtils.parserLongNum(item.like_count));
        // The position and bean stored on the like view let the shared click listener tell which
        // row was tapped.
        itl_zan.setTag(R.id.xsb_view_tag_item_position, position);
        itl_zan.setTag(R.id.xsb_view_tag_item, item);
        // Only the row flagged isLastOne shows the more button and the divider.
        NewsCommonUtils.setVisibility(rtv_more, item.isLastOne ? View.VISIBLE : View.GONE);
        NewsCommonUtils.setVisibility(view_line, item.isLastOne ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns this for chaining; a null listener attaches nothing and leaves any earlier listeners
     * in place.
     */
    public NewsCommentViewHolder setListener(final NewsCommentHeaderViewHolder.OnSaySomethingClickListener listener) {
        if (itl_zan != null && listener != null)
            itl_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
        if (rtv_more != null && listener != null)
            rtv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
        // Forwards only when the view's item tag holds a NewsCommentBean; returning false leaves
        // the long press unconsumed.
        if (listener != null)
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Object object=v.getTag(R.id.xsb_view_tag_item);
                    int position=(int)v.getTag(R.id.xsb_view_tag_item_position);
                    if (object instanceof NewsCommentBean)
                        listener.onLongClick(v,(NewsCommentBean)object,position);
                    return false;
                }
            });
        return this;
    }
}
