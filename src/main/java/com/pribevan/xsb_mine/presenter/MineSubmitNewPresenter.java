/*
 * Submits a contribution with optional photo and video attachments: as an MCN report when type is
 * 1, otherwise as a plain suggestion. It also loads the MCN channel tags. Attachment id lists are
 * first joined into comma-separated strings, and an empty result is sent as null.
 */
package com.pribevan.xsb_mine.presenter;

import android.text.TextUtils;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_mine.request.ReportMcnNewsRequest;
import com.pribevan.xsb_mine.request.SubmitRequest;
import com.pribevan.xsb_mine.utils.MineApiProvider;

import java.util.List;

/**
 * 投稿
 * Presenter
 */
public class MineSubmitNewPresenter extends PhotoPickerPresenter {

    /**
     * 投稿
     *
     * @param type            投稿类型 1：MCN投稿 其他：投稿
     * @param article_content 投稿内容
     * @param related_name    相关人姓名
     * @param phone_number    相关人联系方式
     * @param detail          事件详细描述
     * @param pictureAttach   举证照片id
     * @param videoAttach     视频id
     */
    public void submit(int type,String article_content,String related_name,String phone_number,String detail,String mlf_id,String first_tag_id,String second_tag_id,List<String> pictureAttach, List<String> videoAttach) {
        // Each id gets a leading comma and the first comma is stripped afterwards: ["a", "b"]
        // gives ",a,b" and then "a,b"; a null or empty list gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (pictureAttach != null && pictureAttach.size() > 0) {
            for (String in : pictureAttach) {
                builder.append(",");
                builder.append(in);
            }
        }

        String picAttach = builder.toString();
        if (picAttach.length() > 0) {
            picAttach = picAttach.substring(1);
        }
        // Resetting is required because the builder is reused for the video ids; without it the
        // video string would start with the photo ids.
        builder.setLength(0);

        if (videoAttach != null && videoAttach.size() > 0) {
            for (String in : videoAttach) {
                builder.append(",");
                builder.append(in);
            }
        }

        String videoAttachs = builder.toString();
        if (videoAttachs.length() > 0) {
            videoAttachs = videoAttachs.substring(1);
        }
        BaseTask<RT<BaseResponse>> request;
        // Only type 1 uses related_name, phone_number, detail, mlf_id (sent as channel_id) and the
        // two tag ids; the other branch sends just the content and attachments.
        if(type==1){
            ReportMcnNewsRequest reportMcnNews=new ReportMcnNewsRequest();

            reportMcnNews.article_content=article_content;
            reportMcnNews.phone_number=phone_number;
            // An empty joined string is sent as null rather than as an empty value.
            reportMcnNews.picture_ids=TextUtils.isEmpty(picAttach)?null:picAttach;
            reportMcnNews.related_name=related_name;
            reportMcnNews.video_id=TextUtils.isEmpty(videoAttachs)?null:videoAttachs;
            reportMcnNews.detail=detail;
            reportMcnNews.channel_id=mlf_id;
            reportMcnNews.first_tag_id=first_tag_id;
            reportMcnNews.second_tag_id=second_tag_id;
            request=MineApiProvider.getService().addMcnRevelation(reportMcnNews);
        }else {
            request=MineApiProvider.getService().addSuggest(new SubmitRequest(article_content, TextUtils.isEmpty(picAttach) ? null : picAttach, TextUtils.isEmpty(videoAttachs) ? null : videoAttachs));
        }
        // Both branches share code 1; getCategory uses code 2.
        getHttpData(request, 1);
    }

    /**
     * 获取栏目列表
     */
    public void getCategory() {
        getHttpData(MineApiProvider.getService().getMcnChannelsTags(),2);
    }

}
