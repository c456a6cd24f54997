package pribevan.com.xsb_vip.activity;

import android.view.View;

import com.pribevan.mvp.widget.TitleView;

import pribevan.com.xsb_vip.R;

/**
 * MemberActivity 的布局与标题：会员头部、积分与任务列表，签到卡片，标题“会员中心”
 */
public class MemberActivity_LayoutAnn {

    public MemberActivity_LayoutAnn(MemberActivity activity, int titleViewId) {
        View rootView = activity.createSwipeBackView(R.layout.member_activity_member);
        if (rootView != null) {
            activity.setContentView(rootView);
        } else {
            activity.setContentView(R.layout.member_activity_member);
        }
        View titleView = titleViewId == 0 ? null : activity.findViewById(titleViewId);
        if (titleView instanceof TitleView) {
            activity.setTitleView(titleView);
            ((TitleView) titleView).setTitle(R.string.member_title);
        }
    }
}
