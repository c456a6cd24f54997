package com.pribevan.xsb_main;

/**
 * MainActivity 的布局：tab的fragment容器与底部tab，无标题栏
 */
public class MainActivity_LayoutAnn {

    public MainActivity_LayoutAnn(MainActivity activity, int titleViewId) {
        activity.setContentView(R.layout.main_activity_main);
    }
}
