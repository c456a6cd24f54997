/*
 * Binds NewsDetailActivity's view fields from a source view with ButterKnife helpers and routes
 * clicks on four bottom-bar views to activity.onClick. Three fields are optional lookups that may
 * stay null. The four clickable views receive a listener only when found, and are kept in fields
 * so unbind can detach them. unbind clears the activity's fields and listeners and may run only
 * once.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value marks the binding as already cleared.
     */
    private NewsDetailActivity activity;

    /**
     * Kept only to detach its listener in unbind; stays null if the view was absent.
     */
    private View collectionView;

    private View bottomZanView;

    private View commentView;

    private View bottomCommentView;

    @UiThread
    public NewsDetailActivity_ViewBinding(NewsDetailActivity activity) {
        // Uses the decor view as the search root, so the activity's content must already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public NewsDetailActivity_ViewBinding(NewsDetailActivity activity, View source) {
        this.activity = activity;
        // findOptionalViewAsType leaves the field null when the id is not in the layout.
        activity.ll_bottom = Utils.findOptionalViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        activity.xrv_newsDetail = Utils.findOptionalViewAsType(source, R.id.xrv_data, "field 'xrv_newsDetail'", XRecyclerView.class);
        activity.lv_loading = Utils.findOptionalViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
        View collectionView = source.findViewById(R.id.itl_collection);
        activity.itl_collection = Utils.castView(collectionView, R.id.itl_collection, "field 'itl_collection'", ImgTextLayout.class);
        if(collectionView != null){
            this.collectionView = collectionView;
            // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
            collectionView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // All four views share activity.onClick, which must tell them apart by the
                    // view passed in.
                    activity.onClick(v);
                }

                
            });

        }


        View bottomZanView = source.findViewById(R.id.itl_bottom_zan);
        activity.itl_bottom_zan = Utils.castView(bottomZanView, R.id.itl_bottom_zan, "field 'itl_bottom_zan'", ImgTextLayout.class);
        if(bottomZanView != null){
            this.bottomZanView = bottomZanView;
            bottomZanView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    activity.onClick(v);
                }

                
            });

        }


        View commentView = source.findViewById(R.id.itl_comment);
        activity.itl_comment = Utils.castView(commentView, R.id.itl_comment, "field 'itl_comment'", ImgTextLayout.class);
        if(commentView != null){
            this.commentView = commentView;
            commentView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    activity.onClick(v);
                }

                
            });

        }


        View bottomCommentView = source.findViewById(R.id.rtv_bottom_comment);
        activity.rtv_bottom_comment = Utils.castView(bottomCommentView, R.id.rtv_bottom_comment, "field 'rtv_bottom_comment'", RoundTextView.class);
        if(bottomCommentView != null){
            this.bottomCommentView = bottomCommentView;
            bottomCommentView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    activity.onClick(v);
                }

                
            });

        }
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsDetailActivity activity = this.activity;
        // A second unbind call throws here.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");

        this.activity = null;
        activity.ll_bottom = null;
        activity.xrv_newsDetail = null;
        activity.lv_loading = null;
        activity.itl_collection = null;
        activity.itl_bottom_zan = null;
        activity.itl_comment = null;
        activity.rtv_bottom_comment = null;

        // Only views found at bind time carry a listener to remove.
        if(this.collectionView != null){
            this.collectionView.setOnClickListener(null);
            this.collectionView = null;
        }

        if(this.bottomZanView != null){
            this.bottomZanView.setOnClickListener(null);
            this.bottomZanView = null;
        }

        if(this.commentView != null){
            this.commentView.setOnClickListener(null);
            this.commentView = null;
        }

        if(this.bottomCommentView != null){
            this.bottomCommentView.setOnClickListener(null);
            this.bottomCommentView = null;
        }
    }
}
