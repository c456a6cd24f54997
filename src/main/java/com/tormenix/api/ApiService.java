/*
 * Declares the member-center and invitation endpoints as relative GET routes. Each method returns
 * a BaseTask whose result is an RT wrapping the matching response bean. Callers obtain an
 * implementation through ApiProvider, which builds it with CreateTaskFactory.
 */
package com.tormenix.api;

import com.core.network.BaseTask;
import com.tormenix.bean.AppSwitch;
import com.tormenix.bean.InviteCountBean;
import com.tormenix.bean.MemberBean;
import com.tormenix.bean.PointDetailBean;
import com.tormenix.bean.RecordBean;
import com.tormenix.bean.SignedBean;
import com.tormenix.reqeustparams.PointDetailParams;
import com.tormenix.reqeustparams.RecordParams;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.RT;

/**
 * Only getPointDetail and getInvitedList take a parameter object. The other four endpoints are
 * declared with no arguments.
 */
public interface ApiService {


    /**
     * 获取会员中心会员信息
     */
    @GET("user_mumber/numberCenter")
    BaseTask<RT<MemberBean>> getMemberCenter();


    /**
     * 签到
     */
    @GET("user_mumber/sign")
    BaseTask<RT<SignedBean>> getSignInfo();

    /**
     * 获取积分明细列表
     *
     * @param params 请求参数
     */
    @GET("user_mumber/pointdetail")
    BaseTask<RT<PointDetailBean>> getPointDetail(PointDetailParams params);

    /**
     * 获取app开关配置
     */
    @GET("app_feature_switch/list")
    BaseTask<RT<AppSwitch>> getAppSwitch();

    /**
     *获取邀请好友列表
     */
    @GET("account/invitedList")
    BaseTask<RT<RecordBean>> getInvitedList(RecordParams recordParams);

    /**
     *获取邀请总数
     */
    @GET("account/invitedCount")
    BaseTask<RT<InviteCountBean>> getInvitedCount();




}
