/*
 * Holds the common response code and message, plus optional points and experience awarded for a
 * completed task.
 */
package com.pribevan.xsb_core_net.basebean;

public class BaseResponse {
    //返回码
    public int code;
    //返回消息
    public String message;

    public static class ScoreNotify {
        //本次获得了多少积分
        public int integral;
        //	本次获得了多少经验值
        public int experience;
        //完成任务的提示消息
        public String name;
        //此任务是否为这次升级添加此次经验值以后，用户多少天每天完成了此任务多少次
        public int frequency;
    }

    public ScoreNotify score_notify;
}
