package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.item.ItemLayout;
import com.pribevan.xsb_mine.R;

/**
 * Binds the views of {@link MineInfoActivity} (xsb_mine_activity_mine_info) and its clicks.
 */
public class MineInfoActivity_ViewBinding implements Unbinder {
    private static final int[] CLICK_IDS = {R.id.rl_avatar, R.id.item_nickname, R.id.item_phone, R.id.item_invitation,
            R.id.item_account, R.id.btn_logout};
    private MineInfoActivity target;

    @UiThread
    public MineInfoActivity_ViewBinding(MineInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineInfoActivity_ViewBinding(final MineInfoActivity target, View source) {
        this.target = target;
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mItemNickname = Utils.findRequiredViewAsType(source, R.id.item_nickname, "field 'mItemNickname'", ItemLayout.class);
        target.mItemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'mItemPhone'", ItemLayout.class);
        target.mItemInvitation = Utils.findRequiredViewAsType(source, R.id.item_invitation, "field 'mItemInvitation'", ItemLayout.class);
        target.mDividerLine = Utils.findRequiredView(source, R.id.v_invitation_line, "field 'mDividerLine'");
        target.mInvitationView = Utils.findRequiredView(source, R.id.ll_invitation, "field 'mInvitationView'");
        target.mTvInvitationNickname = Utils.findRequiredViewAsType(source, R.id.tv_invitation_nickname, "field 'mTvInvitationNickname'", TextView.class);
        target.mTvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'mTvInvitationCode'", TextView.class);
        target.mItemAccount = Utils.findRequiredView(source, R.id.item_account, "field 'mItemAccount'");
        target.rtv_headerVerifyTag = Utils.findRequiredViewAsType(source, R.id.rtv_headerVerifyTag, "field 'rtv_headerVerifyTag'", TextView.class);
        for (int id : CLICK_IDS) {
            Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        MineInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvAvatar = null;
        target.mItemNickname = null;
        target.mItemPhone = null;
        target.mItemInvitation = null;
        target.mDividerLine = null;
        target.mInvitationView = null;
        target.mTvInvitationNickname = null;
        target.mTvInvitationCode = null;
        target.mItemAccount = null;
        target.rtv_headerVerifyTag = null;
    }
}
