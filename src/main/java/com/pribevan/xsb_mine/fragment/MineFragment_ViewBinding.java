/*
 * Binds the mine fragment's view fields to the views of a layout and clears them again. The
 * constructor looks up each id in source and writes the result straight into the fragment's
 * fields. unbind nulls the same fields, so when a field is added or removed, both lists must be
 * changed together.
 */
package com.pribevan.xsb_mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.widget.MineVipAndMallView;
import com.pribevan.xsb_mine.widget.ScrollDragView;

/**
 * 个人主页
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a second call.
   */
  private MineFragment fragment;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.fragment = target;

    // Each findRequired call throws if the id is absent from source, naming the field in the
    // message; the AsType variants also throw if the view is not of the given class.
    target.scrollDragView = Utils.findRequiredViewAsType(source, R.id.sdv_ScrollDragView, "field 'scrollDragView'", ScrollDragView.class);
    target.civ_headerBg = Utils.findRequiredView(source, R.id.civ_headerBg, "field 'civ_headerBg'");
    target.rl_header = Utils.findRequiredView(source, R.id.rl_header, "field 'rl_header'");
    target.ll_header = Utils.findRequiredView(source, R.id.ll_header, "field 'll_header'");
    target.rtv_msg = Utils.findRequiredViewAsType(source, R.id.rtv_msg, "field 'rtv_msg'", TextView.class);
    target.rtv_nickName = Utils.findRequiredViewAsType(source, R.id.rtv_nickName, "field 'rtv_nickName'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.rtv_comment = Utils.findRequiredView(source, R.id.rtv_comment, "field 'rtv_comment'");
    target.rtv_collection = Utils.findRequiredView(source, R.id.rtv_collection, "field 'rtv_collection'");
    target.fl_message = Utils.findRequiredView(source, R.id.fl_message, "field 'fl_message'");
    target.mvMv_vip = Utils.findRequiredViewAsType(source, R.id.mvMv_vip, "field 'mvMv_vip'", MineVipAndMallView.class);
    target.ll_mvMv_vip = Utils.findRequiredView(source, R.id.ll_mvMv_vip, "field 'll_mvMv_vip'");
    target.iv_VipLeftImg = Utils.findRequiredView(source, R.id.iv_VipLeftImg, "field 'iv_VipLeftImg'");
    target.mvMv_mall = Utils.findRequiredViewAsType(source, R.id.mvMv_mall, "field 'mvMv_mall'", MineVipAndMallView.class);
    target.ll_mvMv_mall = Utils.findRequiredView(source, R.id.ll_mvMv_mall, "field 'll_mvMv_mall'");
    target.rtv_headerVerifyTag = Utils.findRequiredViewAsType(source, R.id.rtv_headerVerifyTag, "field 'rtv_headerVerifyTag'", TextView.class);
    target.iv_MallLine = Utils.findRequiredView(source, R.id.iv_MallLine, "field 'iv_MallLine'");
    target.v_message_unread = Utils.findRequiredView(source, R.id.v_message_unread, "field 'v_message_unread'");
    target.ll_layoutContent = Utils.findRequiredViewAsType(source, R.id.ll_layoutContent, "field 'll_layoutContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.fragment;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing this reference first makes any later call fail the check above.
    this.fragment = null;

    // Drops the fragment's references to every bound view; fragment code must not use these fields
    // after unbind.
    target.scrollDragView = null;
    target.civ_headerBg = null;
    target.rl_header = null;
    target.ll_header = null;
    target.rtv_msg = null;
    target.rtv_nickName = null;
    target.iv_avatar = null;
    target.rtv_comment = null;
    target.rtv_collection = null;
    target.fl_message = null;
    target.mvMv_vip = null;
    target.ll_mvMv_vip = null;
    target.iv_VipLeftImg = null;
    target.mvMv_mall = null;
    target.ll_mvMv_mall = null;
    target.rtv_headerVerifyTag = null;
    target.iv_MallLine = null;
    target.v_message_unread = null;
    target.ll_layoutContent = null;
  }
}
