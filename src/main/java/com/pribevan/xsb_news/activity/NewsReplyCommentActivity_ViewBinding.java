/*
 * Binds the card view of the reply-comment screen on top of the parent binding and clears it on
 * unbind. The constructor calls the parent first, so inherited fields are bound before cv_card.
 * unbind clears this class's field and then hands off to the parent's unbind.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

public class NewsReplyCommentActivity_ViewBinding extends NewsReplyNewsDetailActivity_ViewBinding {
    private NewsReplyCommentActivity activity;

    @UiThread
    public NewsReplyCommentActivity_ViewBinding(NewsReplyCommentActivity target) {
        // Without an explicit source, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsReplyCommentActivity_ViewBinding(NewsReplyCommentActivity target, View source) {
        super(target, source);
        this.activity = target;
        target.cv_card = Utils.findRequiredViewAsType(source, R.id.cv_card, "field 'cv_card'", CardView.class);
    }

    @Override
    public void unbind() {
        NewsReplyCommentActivity target = activity;
        // A second unbind throws, because the first one set activity to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.cv_card = null;
        super.unbind();
    }
}
