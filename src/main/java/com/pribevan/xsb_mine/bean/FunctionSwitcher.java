package com.pribevan.xsb_mine.bean;

/**
 * 后台功能开关
 */
public class FunctionSwitcher {
    //用户成长等级
    public boolean yhczdj;
    //邀请码与邀请
    public boolean yqhyxz;
    //积分商城
    public boolean jfsc;
    //上传头像
    public boolean sctx;
}
