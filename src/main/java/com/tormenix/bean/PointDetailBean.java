package com.tormenix.bean;

import java.util.List;

/**
 * 积分明细（user_mumber/pointdetail）
 */
public class PointDetailBean {

    public List<ListBean> list;     //积分变化，新的在前

    public static class ListBean {
        public long id;             //翻页用
        public String name;         //来源，如“每日签到”
        public int integral;        //变化的积分
        public long created_at;     //时间（毫秒）
    }
}
