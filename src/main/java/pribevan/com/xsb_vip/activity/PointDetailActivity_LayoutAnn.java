package pribevan.com.xsb_vip.activity;

import android.view.View;

import com.pribevan.mvp.widget.TitleView;

import pribevan.com.xsb_vip.R;

/**
 * PointDetailActivity 的布局与标题：积分变化列表，标题“积分明细”
 */
public class PointDetailActivity_LayoutAnn {

    public PointDetailActivity_LayoutAnn(PointDetailActivity activity, int titleViewId) {
        View rootView = activity.createSwipeBackView(R.layout.member_activity_point_detail);
        if (rootView != null) {
            activity.setContentView(rootView);
        } else {
            activity.setContentView(R.layout.member_activity_point_detail);
        }
        View titleView = titleViewId == 0 ? null : activity.findViewById(titleViewId);
        if (titleView instanceof TitleView) {
            activity.setTitleView(titleView);
            ((TitleView) titleView).setTitle(R.string.member_point_detail_title);
        }
    }
}
