/*
 * Drives the message centre. It pages replies, notices, hot pushes and associated thread items,
 * likes comments and deletes messages, each through getHttpData with its own code from 0 to 5. It
 * also reports click and like events to StatisticsUtils2 as string maps. Every list call requests
 * pages of 20 continuing after last_id.
 */
package com.pribevan.xsb_mine.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_mine.bean.MineCommentBean;
import com.pribevan.xsb_mine.request.DeleteMessageRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.request.ZanCommentRequest;
import com.pribevan.xsb_mine.utils.MineApiProvider;
import com.pribevan.xsb_mine.utils.StatisticsUtils2;

import java.util.HashMap;

public class MineMessagePresenter extends IBasePresenter {
    /**
     * Torn down in onDestroy when non-null.
     */
    MineCommentPresenter mMineCommentPresenter;

    /**
     * 获取我的回复列表
     */
    public void getMyReplyList(Long last_id) {
        getHttpData(MineApiProvider.getService().getDynamicList(new MinePageRequest(20, last_id)),0);
    }

    /**
     * 获取消息列表
     */
    public void getMessageList(Long last_id) {
        getHttpData(MineApiProvider.getService().getDynamicNotice(new MinePageRequest(20, last_id)),1);
    }

    /**
     * 点赞
     * @param commentId 评论id
     */
    public void zan(String commentId) {
        getHttpData(MineApiProvider.getService().likeComment(new ZanCommentRequest(commentId)), 2);
    }

    /**
     * 消息删除
     */
    public void deleteMessage(long messageId) {
        getHttpData(MineApiProvider.getService().deleteDynamic(new DeleteMessageRequest(messageId)),3);
    }

    /**
     * 消息热门接口
     */
    public void getHotList(Long last_id) {
        getHttpData(MineApiProvider.getService().getPushNotifies(new MinePageRequest(20, last_id)),4);
    }

    /**
     * 获取关联列表
     */
    public void getAssociateList(Long last_id) {
        getHttpData(MineApiProvider.getService().getThreadDynamicList(new MinePageRequest(20, last_id)),5);
    }


    @Override
    public void onDestroy() {
        // Tears down the nested comment presenter first, if there is one, before the base class
        // cleans up.
        if (mMineCommentPresenter != null) {
            mMineCommentPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 消息中心
     *
     * @param se_name        :事件名称，
     * @param ce_name        ：触发内容（点击事件名称，前置固定）
     * @param event_code     ：事件编码
     * @param page_type      事件对应的页面名称
     * @param clickTabName   ：切换到的标签名称
     */
    public void swMaiMaEvent( String se_name, String ce_name, String event_code, String page_type,
                             String clickTabName) {
        // The map is an anonymous HashMap subclass filled in its initializer, which captures the
        // five arguments; each is put as given, so null arguments become null values.
        StatisticsUtils2.reportEvent(new HashMap<String,String>(){{
            put("se_name",se_name);
            put("ce_name",ce_name);
            put("event_code",event_code);
            put("page_type",page_type);
            put("clickTabName",clickTabName);
        }});

    }

    public void swMaiMaLookNewsEvent(MineCommentBean minecommentitemBean){
        StatisticsUtils2.reportEvent(new HashMap<String,String>(){{
            // Name, click type, event code and page type are fixed for this event; only the news
            // fields vary.
            put("se_name","“消息中心”→点击回复中新闻列表");
            put("ce_name","AppContentClick");
            put("event_code","800021");
            put("page_type","消息中心页");
            // Appending an empty string turns numbers and nulls into text, so a null title is sent
            // as the string "null", while url is put as is and may stay null.
            put("newsID",minecommentitemBean.mlf_id +"");
            put("selfNewsID",minecommentitemBean.channel_article_id +"");
            put("newsTitle",minecommentitemBean.title +"");
            put("selfChannelID",minecommentitemBean.channel_id +"");
            put("channelName",minecommentitemBean.channel_name +"");
            put("objectType","推送新闻列表");
            put("se_ilurl",minecommentitemBean.url);
            put("se_objectType","C01");
        }});
    }

    public void swMaiMaZanEvent(MineCommentBean minecommentitemBean){
        StatisticsUtils2.reportEvent(new HashMap<String,String>(){{
            // Same fixed-plus-item layout as the news event, but with its own event code and a
            // fixed support type, and without url or object type.
            put("se_name","“消息中心”→点击回复中点赞");
            put("ce_name","Support");
            put("event_code","A0021");
            put("page_type","消息中心页");
            put("newsID",minecommentitemBean.mlf_id +"");
            put("selfNewsID",minecommentitemBean.channel_article_id +"");
            put("newsTitle",minecommentitemBean.title +"");
            put("supportType","评论");
            put("selfChannelID",minecommentitemBean.channel_id +"");
            put("channelName",minecommentitemBean.channel_name +"");
        }});
    }

}
