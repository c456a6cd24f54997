/*
 * Binds the grid fragment's views by id and routes clicks on img_publish to the fragment's onClick
 * through a debouncing listener. unbind reverses this: it clears the fields and the listener, then
 * the parent's bindings.
 */
package com.pribevan.community.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.NewsTabFragment_ViewBinding;

public class CommunityVideoGridFragment_ViewBinding extends NewsTabFragment_ViewBinding {
  private CommunityVideoGridFragment target;

  private View imgPublishView;

  @UiThread
  public CommunityVideoGridFragment_ViewBinding(final CommunityVideoGridFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails with a message naming the field if the view is missing or of the wrong type.
    target.rcv_content = Utils.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcv_content'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_publish, "field 'img_publish' and method 'onClick'");
    target.img_publish = Utils.castView(view, R.id.img_publish, "field 'img_publish'", ImageView.class);
    // Kept so that unbind can detach the click listener.
    imgPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CommunityVideoGridFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_content = null;
    target.img_publish = null;

    imgPublishView.setOnClickListener(null);
    imgPublishView = null;

    // Parent bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
