/*
 * Binds the topic detail views into fields of NewsDetailTopic_NewActivity, on top of the bindings
 * made by the parent binder. Taps on the collection, share and back icons, and on the optional
 * group title row, are sent to the activity's onClick. The constructor resolves every view from
 * one source view. unbind must then be called exactly once: it clears this class's fields and
 * listeners before the parent clears its own.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsDetailTopic_NewActivity_ViewBinding extends NewsDetailActivity_ViewBinding  {
    /**
     * This is non-null from construction until unbind, which uses null to detect a second call.
     */
    private NewsDetailTopic_NewActivity target;

    /**
     * These are kept so unbind can detach the listeners. llGroupTitleView stays null when that row
     * is absent.
     */
    private View imgCollectionView;
    private View llGroupTitleView;
    private View civBackView;
    private View imgShareView;

    @UiThread
    public NewsDetailTopic_NewActivity_ViewBinding(NewsDetailTopic_NewActivity target) {
        // Uses the window's decor view as the source, so lookups cover the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsDetailTopic_NewActivity_ViewBinding(final NewsDetailTopic_NewActivity target, View source) {
        // The parent binds its own fields first, from the same source.
        super(target, source);

        this.target = target;

        View view;
        // Optional lookups leave the field null when the id is missing. Required lookups throw an
        // exception that names the field.
        target.xrv_newsList = Utils.findOptionalViewAsType(source, R.id.xrv_newsList, "field 'xrv_newsList'", XRecyclerView.class);
        target.rcv_group = Utils.findOptionalViewAsType(source, R.id.rcv_group, "field 'rcv_group'", RecyclerView.class);

        target.civ_figureImg = Utils.findRequiredViewAsType(source, R.id.civ_figureImg, "field 'civ_figureImg'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.img_collection, "field 'img_collection'");
        target.img_collection = Utils.castView(view, R.id.img_collection, "field 'img_collection'", ImageView.class);
        imgCollectionView = view;
        // Butter Knife's debouncing listener suppresses rapid repeat taps and passes the tapped
        // view to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_share, "field 'img_share'");
        target.img_share = Utils.castView(view, R.id.img_share, "field 'img_share'", ImageView.class);
        imgShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.civ_back, "field 'civ_back'");
        target.civ_back = Utils.castView(view, R.id.civ_back, "field 'civ_back'", ImageView.class);
        civBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.rtv_topic_title = Utils.findRequiredViewAsType(source, R.id.rtv_topic_title, "field 'rtv_topic_title'", TextView.class);
        target.rtv_topic_summary = Utils.findRequiredViewAsType(source, R.id.rtv_topic_summary, "field 'rtv_topic_summary'", TextView.class);

        target.tv_groupName = Utils.findOptionalViewAsType(source, R.id.tv_groupName, "field 'tv_groupName'", TextView.class);
        // This row is looked up directly instead of through Utils, so a missing row gives null and
        // no listener is attached.
        target.ll_groupTitle = source.findViewById(R.id.ll_groupTitle);
        if(target.ll_groupTitle != null)
        {
            llGroupTitleView = target.ll_groupTitle;
            target.ll_groupTitle.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);


    }

    @Override
    public void unbind() {
        NewsDetailTopic_NewActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xrv_newsList = null;
        target.rcv_group = null;

        target.civ_figureImg = null;

        target.img_collection = null;
        target.img_share = null;
        target.civ_back = null;
        target.rtv_topic_title = null;
        target.rtv_topic_summary = null;
        target.tv_groupName = null;
        target.ll_groupTitle = null;

        target.appBar = null;
        target.toolBar = null;

        // These three views are required, so their stored references are always set here. The
        // group row is checked because it may be absent.
        imgCollectionView.setOnClickListener(null);
        imgCollectionView = null;
        imgShareView.setOnClickListener(null);
        imgShareView = null;
        civBackView.setOnClickListener(null);
        civBackView = null;
        if(llGroupTitleView != null)
        {
            llGroupTitleView.setOnClickListener(null);
            llGroupTitleView = null;
        }

        // Runs last, so the parent clears its bindings after this class is done.
        super.unbind();
    }
}
