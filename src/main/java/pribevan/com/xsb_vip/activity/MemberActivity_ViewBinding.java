package pribevan.com.xsb_vip.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.telnetro.blur.BlurView;

import pribevan.com.xsb_vip.R;

public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target, View source) {
    this.target = target;

    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.dayTime = Utils.findRequiredViewAsType(source, R.id.dayTime, "field 'dayTime'", TextView.class);
    target.day_detail = Utils.findRequiredViewAsType(source, R.id.day_detail, "field 'day_detail'", TextView.class);
    target.allow = Utils.findRequiredViewAsType(source, R.id.allow, "field 'allow'", TextView.class);
    target.disallow = Utils.findRequiredViewAsType(source, R.id.disallow, "field 'disallow'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.dayTime2 = Utils.findRequiredViewAsType(source, R.id.dayTime2, "field 'dayTime2'", TextView.class);
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.signLayout = Utils.findRequiredView(source, R.id.signLayout, "field 'signLayout'");
    target.sign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'sign'", ConstraintLayout.class);
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.close = Utils.findRequiredView(source, R.id.close, "field 'close'");
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", RoundTextView.class);
    target.blurView = Utils.findRequiredViewAsType(source, R.id.blurView, "field 'blurView'", BlurView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.myTaskLayout = Utils.findRequiredViewAsType(source, R.id.myTaskLayout, "field 'myTaskLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTv = null;
    target.dayTime = null;
    target.day_detail = null;
    target.allow = null;
    target.disallow = null;
    target.day = null;
    target.dayTime2 = null;
    target.qrcode = null;
    target.recyclerView = null;
    target.signLayout = null;
    target.sign = null;
    target.v1 = null;
    target.close = null;
    target.v2 = null;
    target.share = null;
    target.blurView = null;
    target.loadingView = null;
    target.myTaskLayout = null;
  }
}
