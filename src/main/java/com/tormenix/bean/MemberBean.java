/*
 * Maps the member-center response, whose payload sits under rst, and reshapes it for display.
 * getHead copies profile and level fields into a Head. getPointType reduces total points and the
 * shopping switch to a ShoppingPoint. getItemTasks exposes the task list. All three guard against
 * a missing rst: the first two return null, and the task getter returns an empty list.
 */
package com.tormenix.bean;

import java.util.Collections;
import java.util.List;

public class MemberBean {

    /**
     * Type codes stored in ShoppingPoint.type: SHOP when shopping_switch is true, COMEON
     * otherwise.
     */
    public static final int SHOP=1;
    public static final int COMEON=2;

    public RstBean rst;

    /**
     * Returns null when rst is absent. For example, total_integral 500 with shopping_switch false
     * gives point 500 and type COMEON (2).
     */
    public ShoppingPoint getPointType() {
        if (rst == null) return null;
        ShoppingPoint shoppingPoint = new ShoppingPoint();
        shoppingPoint.point = rst.total_integral;
        shoppingPoint.type =  rst.shopping_switch ? SHOP : COMEON;
        return shoppingPoint;
    }

    /**
     * Builds a new Head on each call, copying field by field. grade_h5_url and the task list are
     * not carried over. Returns null when rst is absent.
     */
    public Head getHead() {
        if (rst == null) return null;
        Head head = new Head();
        head.id = rst.id;
        head.image_url = rst.image_url;
        head.nick_name = rst.nick_name;
        head.next_grade_name = rst.next_grade_name;
        head.mobile = rst.mobile;
        head.grade_swtich = rst.grade_swtich;
        head.cur_grade_name = rst.cur_grade_name;
        head.cur_grade = rst.cur_grade;
        head.cur_sub_experience = rst.cur_sub_experience;
        head.total_sub_experience = rst.total_sub_experience;
        head.is_full_level = rst.is_full_level;
        return head;
    }


    /**
     * Never returns null. A missing rst or task list yields Collections.emptyList(), which is
     * immutable, so callers must not add to it. Otherwise the list held in rst itself is returned.
     */
    public List<RstBean.UserTaskListBean> getItemTasks(){
        return rst != null&&rst.user_task_list!=null ?rst.user_task_list: Collections.emptyList();
    }

    public static class RstBean {

        public int total_integral;
        public boolean shopping_switch;
        public String id;
        public String image_url;
        public String nick_name;
        public String next_grade_name;
        public String mobile;
        public int grade_swtich;
        public String cur_grade_name;
        public int cur_grade;
        public int cur_sub_experience;
        public int total_sub_experience;
        public int is_full_level;
        public List<UserTaskListBean> user_task_list;
        public String grade_h5_url;

        public static class UserTaskListBean {

            public int id;
            public int member_task_type;
            public String name;
            public int experience;
            public int integral;
            public int finish_times;
            public int frequency;
            public int completed;

        }
    }

    //头部数据
    public static class Head {
        public String id;                 //用户id
        public String image_url;          //头像url
        public String nick_name;          //昵称
        public String next_grade_name;    //下一级等级名称
        public String mobile;             //手机号
        public int grade_swtich;          //会员开关
        public String cur_grade_name;     //当前会员等级名称
        public int cur_grade;             //当前会员等级
        public int cur_sub_experience;    //当前下一级还需经验值
        public int total_sub_experience;  //总下一级所需经验值
        public int is_full_level;         //是否满级
    }

    //商城积分和是否有商城的开关
    public static class ShoppingPoint {
        public int point;//总积分
        public int type;   //SHOP 或 COMEON
    }

}
