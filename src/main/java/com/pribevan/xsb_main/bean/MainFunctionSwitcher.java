/*
 * Holds on/off flags for optional app features, one boolean per feature as commented below.
 */
package com.pribevan.xsb_main.bean;

public class MainFunctionSwitcher {
    /**
     * 用户任务
     **/
    public boolean yhrw;
    /**
     * 用户成长等级
     **/
    public boolean yhczdj;
    /**
     * 邀请码与邀请
     **/
    public boolean yqhyxz;
    /**
     * 积分商城
     **/
    public boolean jfsc;
    /**
     * 黑白名单开关
     **/
    public boolean whiteblack;
}
