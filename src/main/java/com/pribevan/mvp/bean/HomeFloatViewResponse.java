package com.pribevan.mvp.bean;

import java.util.List;

/**
 * 首页、服务、我的页面上方与下方的悬浮框
 */
public class HomeFloatViewResponse {
    public FloatView new_up;
    public FloatView new_down;
    public FloatView service_up;
    public FloatView service_down;
    public FloatView mine_up;
    public FloatView mine_down;

    public static class FloatView {
        /** 0 显示关闭按钮 */
        public int close_type;
        public List<HomeFloatViewItem> icon_list;
    }
}
