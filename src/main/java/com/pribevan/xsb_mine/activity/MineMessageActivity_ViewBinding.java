package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_mine.R;

public class MineMessageActivity_ViewBinding implements Unbinder {
  private MineMessageActivity target;

  @UiThread
  public MineMessageActivity_ViewBinding(MineMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineMessageActivity_ViewBinding(final MineMessageActivity target, View source) {
    this.target = target;

    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    target.mRbReply = Utils.findRequiredViewAsType(source, R.id.rb_reply, "field 'mRbReply'", RadioButton.class);
    target.mRbHot = Utils.findRequiredViewAsType(source, R.id.rb_hot, "field 'mRbHot'", RadioButton.class);
    target.mRbNotice = Utils.findRequiredViewAsType(source, R.id.rb_notice, "field 'mRbNotice'", RadioButton.class);
    target.mRbAssociation = Utils.findRequiredViewAsType(source, R.id.rb_association, "field 'mRbAssociation'", RadioButton.class);
    target.mRgBtn = Utils.findRequiredViewAsType(source, R.id.rg_btn, "field 'mRgBtn'", RadioGroup.class);
    target.mRvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'mRvHot'", XRecyclerView.class);
    target.mRvAssociation = Utils.findRequiredViewAsType(source, R.id.rv_association, "field 'mRvAssociation'", XRecyclerView.class);
    target.mRvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'mRvNotice'", XRecyclerView.class);
    target.mRvReply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'mRvReply'", XRecyclerView.class);
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckedChanged(v);
      }
    };
    target.mRbHot.setOnClickListener(click);
    target.mRbReply.setOnClickListener(click);
    target.mRbNotice.setOnClickListener(click);
    target.mRbAssociation.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbHot.setOnClickListener(null);
    target.mRbReply.setOnClickListener(null);
    target.mRbNotice.setOnClickListener(null);
    target.mRbAssociation.setOnClickListener(null);
    target.mLoadingView = null;
    target.mRbReply = null;
    target.mRbHot = null;
    target.mRbNotice = null;
    target.mRbAssociation = null;
    target.mRgBtn = null;
    target.mRvHot = null;
    target.mRvAssociation = null;
    target.mRvNotice = null;
    target.mRvReply = null;
  }
}
