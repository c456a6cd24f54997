/*
 * Assigns the posting screen's views from a root view to the activity's fields. The thumbnail,
 * location row and add icon each forward clicks to the activity's onClick through a debouncing
 * listener. unbind clears the fields and those three listeners, and can run only once.
 */
package com.pribevan.community.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.RoundEditTextView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ItemLayout;
import com.pribevan.xsb_news.R;

public class SubmitCommunityVideoActivity_ViewBinding implements Unbinder {
    private SubmitCommunityVideoActivity target;

    private View videoImgView;
    private View chooseLocationView;
    private View addVideoIconView;

    @UiThread
    public SubmitCommunityVideoActivity_ViewBinding(SubmitCommunityVideoActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubmitCommunityVideoActivity_ViewBinding(final SubmitCommunityVideoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, and the quoted text names the field and
        // method in that error. The view is also kept so unbind can clear its listener.
        view = Utils.findRequiredView(source, R.id.civ_videoImg, "field 'civ_videoImg' and method 'onClick'");
        target.civ_videoImg = Utils.castView(view, R.id.civ_videoImg, "field 'civ_videoImg'", ImageView.class);
        videoImgView = view;
        // All three clickable views call the same onClick, which tells them apart by view id. The
        // debouncing listener drops a click that arrives immediately after another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.il_chooseLocation, "field 'il_chooseLocation' and method 'onClick'");
        target.il_chooseLocation = Utils.castView(view, R.id.il_chooseLocation, "field 'il_chooseLocation'", ItemLayout.class);
        chooseLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.civ_AddVideoIcon, "field 'civ_AddVideoIcon' and method 'onClick'");
        target.civ_AddVideoIcon = Utils.castView(view, R.id.civ_AddVideoIcon, "field 'civ_AddVideoIcon'", ImageView.class);
        addVideoIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views take no click handling and only need the type check.
        target.ret_videoTitle = Utils.findRequiredViewAsType(source, R.id.ret_videoTitle, "field 'ret_videoTitle'", RoundEditTextView.class);
        target.rtv_textCount = Utils.findRequiredViewAsType(source, R.id.rtv_textCount, "field 'rtv_textCount'", RoundTextView.class);
        target.rtv_textTotal = Utils.findRequiredViewAsType(source, R.id.rtv_textTotal, "field 'rtv_textTotal'", TextView.class);
        target.pb_buffering = Utils.findRequiredViewAsType(source, R.id.pb_buffering, "field 'pb_buffering'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubmitCommunityVideoActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civ_videoImg = null;
        target.il_chooseLocation = null;
        target.civ_AddVideoIcon = null;
        target.ret_videoTitle = null;
        target.rtv_textCount = null;
        target.rtv_textTotal = null;
        target.pb_buffering = null;

        // Removing the listeners drops the views' references to the activity through the anonymous
        // listeners.
        videoImgView.setOnClickListener(null);
        videoImgView = null;
        chooseLocationView.setOnClickListener(null);
        chooseLocationView = null;
        addVideoIconView.setOnClickListener(null);
        addVideoIconView = null;
    }
}
