/*
 * Binds mRvAvatar from a source view, by default the activity's decor view, and clears it on
 * unbind. The first unbind drops the target reference, so any later call throws.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb_mine.R;

/**
 * Binds the views of {@link MineEditAvatarActivity}.
 */
public class MineEditAvatarActivity_ViewBinding implements Unbinder {
    private MineEditAvatarActivity target;

    @UiThread
    public MineEditAvatarActivity_ViewBinding(MineEditAvatarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineEditAvatarActivity_ViewBinding(MineEditAvatarActivity target, View source) {
        this.target = target;

        // Fails with a descriptive exception if rv_avatar is absent or is not a RecyclerView.
        target.mRvAvatar = Utils.findRequiredViewAsType(source, R.id.rv_avatar, "field 'mRvAvatar'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineEditAvatarActivity target = this.target;
        // A second unbind call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvAvatar = null;
    }
}
