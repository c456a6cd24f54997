/*
 * Response holder for the sign-in call: a status code, error text, streak length, and reward
 * points and experience. It also holds a nested object describing the day, with lunar data,
 * weekday, holiday, and two string lists.
 */
package com.tormenix.bean;

import java.util.List;

/**
 * 签到接口返回
 */
public class SignedBean {
    public int errorCode;            //请求状态码
    public String reason;            //错误文字提示
    public int serialdays;           //连续签到天数
    public int signIntegral;         //签到奖励积分
    public int signExperience;         //签到经验值
    public SignCommonInfoBean signCommonInfo;

    public static class SignCommonInfoBean {
        public String day;            //几号
        public String date;
        public String lunar;             //农历
        public String lunar_year;         //农历年
        public String animals_year;       //生肖
        public String weekday;             //星期
        public String holiday;             //节日
        public List<String> avoids;        //忌
        public List<String> suits;         //宜

    }
}
