/*
 * Binds the bottom bar views of NewsDetailWebActivity on top of its base web binding and routes
 * clicks on four of them to the activity's onClick. Each clickable view is looked up as required,
 * cast to its field type, kept in a field of this binding and given a debouncing click listener.
 * unbind nulls the activity fields, detaches those listeners and then lets the superclass unbind.
 * Calling it a second time throws.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.web.BaseWebActivity_ViewBinding;
import com.pribevan.xsb_news.R;

public class NewsDetailWebActivity_ViewBinding extends BaseWebActivity_ViewBinding {
  private NewsDetailWebActivity activity;

  private View viewItlComment;

  private View viewItlCollection;

  private View viewItlBottomZan;

  private View viewRtvBottomComment;

  @UiThread
  public NewsDetailWebActivity_ViewBinding(NewsDetailWebActivity activity) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailWebActivity_ViewBinding(final NewsDetailWebActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    View view;
    // The error text names both the field and the method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.itl_collection, "field 'itl_collection' and method 'onClick'");
    activity.itl_collection = Utils.castView(view, R.id.itl_collection, "field 'itl_collection'", ImgTextLayout.class);
    // Kept here so unbind can detach the listener after the activity field has been nulled.
    viewItlCollection = view;
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled, then forwards the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itl_bottom_zan, "field 'itl_bottom_zan' and method 'onClick'");
    activity.itl_bottom_zan = Utils.castView(view, R.id.itl_bottom_zan, "field 'itl_bottom_zan'", ImgTextLayout.class);
    viewItlBottomZan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itl_comment, "field 'itl_comment' and method 'onClick'");
    activity.itl_comment = Utils.castView(view, R.id.itl_comment, "field 'itl_comment'", ImgTextLayout.class);
    viewItlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_bottom_comment, "field 'rtv_bottom_comment' and method 'onClick'");
    activity.rtv_bottom_comment = Utils.castView(view, R.id.rtv_bottom_comment, "field 'rtv_bottom_comment'", RoundTextView.class);
    viewRtvBottomComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // ll_bottom is bound without a click listener.
    activity.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewsDetailWebActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the check above and throws.
    this.activity = null;

    activity.itl_collection = null;
    activity.itl_bottom_zan = null;
    activity.itl_comment = null;
    activity.rtv_bottom_comment = null;
    activity.ll_bottom = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    viewItlCollection.setOnClickListener(null);
    viewItlCollection = null;
    viewItlBottomZan.setOnClickListener(null);
    viewItlBottomZan = null;
    viewItlComment.setOnClickListener(null);
    viewItlComment = null;
    viewRtvBottomComment.setOnClickListener(null);
    viewRtvBottomComment = null;

    super.unbind();
  }
}
