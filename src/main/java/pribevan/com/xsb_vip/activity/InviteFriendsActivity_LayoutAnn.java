package pribevan.com.xsb_vip.activity;

import android.view.View;

import com.pribevan.mvp.widget.TitleView;

import pribevan.com.xsb_vip.R;

/**
 * InviteFriendsActivity 的布局与标题：邀请卡片与邀请记录，标题“邀请好友”
 */
public class InviteFriendsActivity_LayoutAnn {

    public InviteFriendsActivity_LayoutAnn(InviteFriendsActivity activity, int titleViewId) {
        View rootView = activity.createSwipeBackView(R.layout.member_activity_invite_friends);
        if (rootView != null) {
            activity.setContentView(rootView);
        } else {
            activity.setContentView(R.layout.member_activity_invite_friends);
        }
        View titleView = titleViewId == 0 ? null : activity.findViewById(titleViewId);
        if (titleView instanceof TitleView) {
            activity.setTitleView(titleView);
            ((TitleView) titleView).setTitle(R.string.member_invite_friends_title);
        }
    }
}
