/*
 * Declares the mine module's server endpoints as an interface with no behaviour of its own. Each
 * method's annotation gives the HTTP verb and the relative path. Its single parameter, when
 * present, is the request bean. Its return type names the response class, always wrapped as
 * BaseTask<RT<...>>. Four methods also carry MvpNetIsCache with CacheMode.AFTER: getAccountDetail,
 * getMineConfig, getFunctionSwitches and getMineFeatureSwitches.
 */
package com.pribevan.xsb_mine.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_mine.request.AvatarRequest;
import com.pribevan.xsb_mine.request.DeleteCommentRequest;
import com.pribevan.xsb_mine.request.DeleteMessageRequest;
import com.pribevan.xsb_mine.request.InvitationCodeRequest;
import com.pribevan.xsb_mine.request.MineBrokeNewsRequest;
import com.pribevan.xsb_mine.request.MineFavouriteRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.request.NicknameRequest;
import com.pribevan.xsb_mine.request.ReportMcnNewsRequest;
import com.pribevan.xsb_mine.request.ReportNewsRequest;
import com.pribevan.xsb_mine.request.SubmitRequest;
import com.pribevan.xsb_mine.request.ZanCommentRequest;
import com.pribevan.xsb_mine.response.AssociateResponse;
import com.pribevan.xsb_mine.response.AvatarListResponse;
import com.pribevan.xsb_mine.response.FunctionSwitcherResponse;
import com.pribevan.xsb_mine.response.HotResponse;
import com.pribevan.xsb_mine.response.InvitationCodeResponse;
import com.pribevan.xsb_mine.response.InvitationSwitchResponse;
import com.pribevan.xsb_mine.response.MessageResponse;
import com.pribevan.xsb_mine.response.MineActivityResponse;
import com.pribevan.xsb_mine.response.MineBrokeNewsListResponse;
import com.pribevan.xsb_mine.response.MineCommentResponse;
import com.pribevan.xsb_mine.response.MineFavouriteResponse;
import com.pribevan.xsb_mine.response.MineFragmentResponse;
import com.pribevan.xsb_mine.response.MineReadHistoryListResponse;
import com.pribevan.xsb_mine.response.TagsAndChannelsResponse;

/**
 * getFunctionSwitches and getMineFeatureSwitches call the same path, app_feature_switch/list, but
 * read the reply into different types, FunctionSwitcherResponse and MineFragmentResponse, so a
 * change to that reply affects both. getAccountDetail and getMineConfig also both decode into
 * MineFragmentResponse. Request beans are shared. MinePageRequest serves seven GET methods, and
 * MineBrokeNewsRequest serves both getReadHistory and getMcnRevelationList. getAccountDetail,
 * getMineConfig, getFunctionSwitches, getMineFeatureSwitches, getPortraitList, checkFirstLogin and
 * getMcnChannelsTags take no parameter, and every other method takes exactly one request bean.
 */
public interface MineApi {
    //获取我的界面数据
    @GET("user_mumber/account_detail")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<MineFragmentResponse>> getAccountDetail();

    //修改头像
    @POST("account/update_portrait")
    BaseTask<RT<BaseResponse>> updatePortrait(AvatarRequest request);

    //删除评论
    @POST("comment/delete")
    BaseTask<RT<BaseResponse>> deleteComment(DeleteCommentRequest request);

    //删除私信或消息
    @POST("account_dynamic/delete")
    BaseTask<RT<BaseResponse>> deleteDynamic(DeleteMessageRequest request);

    //更新投稿邀请码
    @POST("account/update_ref_code")
    BaseTask<RT<InvitationCodeResponse>> updateRefCode(InvitationCodeRequest request);

    //获取浏览历史列表
    @GET("article/history")
    BaseTask<RT<MineReadHistoryListResponse>> getReadHistory(MineBrokeNewsRequest request);

    //收藏
    @POST("favorite/collect")
    BaseTask<RT<BaseResponse>> collectFavourite(MineFavouriteRequest request);

    //获取我的评论
    @GET("account_comment/comment_list")
    BaseTask<RT<MineCommentResponse>> getCommentList(MinePageRequest request);

    //修改昵称
    @POST("account/update_nick_name")
    BaseTask<RT<BaseResponse>> updateNickName(NicknameRequest request);

    //上报爆料 -mcn
    @POST("account/mcn/add_revelation")
    BaseTask<RT<BaseResponse>> addMcnRevelation(ReportMcnNewsRequest request);

    //上报爆料
    @POST("account/add_revelation")
    BaseTask<RT<BaseResponse>> addRevelation(ReportNewsRequest request);

    //提交意见与反馈
    @POST("account/add_suggest")
    BaseTask<RT<BaseResponse>> addSuggest(SubmitRequest request);

    //点赞
    @POST("comment/like")
    BaseTask<RT<BaseResponse>> likeComment(ZanCommentRequest request);

    //获取我的界面配置
    @GET("app_version_customize_config/mine")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<MineFragmentResponse>> getMineConfig();

    //爆料列表
    @GET("account/mcn/revelation_list")
    BaseTask<RT<MineBrokeNewsListResponse>> getMcnRevelationList(MineBrokeNewsRequest request);

    //获取我的收藏列表
    @GET("favorite/collect_list")
    BaseTask<RT<MineFavouriteResponse>> getCollectList(MinePageRequest request);

    //获取我的功能开关
    @GET("app_feature_switch/list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<FunctionSwitcherResponse>> getFunctionSwitches();

    //获取我的收藏活动列表
    @GET("favorite/collect_activity_list")
    BaseTask<RT<MineActivityResponse>> getCollectActivityList(MinePageRequest request);

    //获取功能开关列表
    @GET("app_feature_switch/list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<MineFragmentResponse>> getMineFeatureSwitches();

    //消息列表
    @GET("account_dynamic/dynamic_list")
    BaseTask<RT<MineCommentResponse>> getDynamicList(MinePageRequest request);

    //头像列表
    @GET("account/portrait_list")
    BaseTask<RT<AvatarListResponse>> getPortraitList();

    //请求消息滚动条
    @GET("account_dynamic/dynamic_notice")
    BaseTask<RT<MessageResponse>> getDynamicNotice(MinePageRequest request);

    //检测是否第一次登陆
    @GET("zbtxz/first_login")
    BaseTask<RT<InvitationSwitchResponse>> checkFirstLogin();

    //我的热点
    @GET("push_notifies")
    BaseTask<RT<HotResponse>> getPushNotifies(MinePageRequest request);

    //MCN爆料所有标签和渠道
    @GET("account/mcn/channels_tags")
    BaseTask<RT<TagsAndChannelsResponse>> getMcnChannelsTags();

    //关联动态列表 单个
    @GET("account_dynamic/thread_dynamic_list")
    BaseTask<RT<AssociateResponse>> getThreadDynamicList(MinePageRequest request);
}
