/*
 * Sends a user submission to the server after joining the attached media into comma-separated
 * strings. submit builds one string from the picture URLs and one from the video URLs, then picks
 * the request by type: 1 goes to addRevelation with id and mobile, and any other type goes to
 * addSuggest, which drops id and mobile. The chosen task is run through the inherited getHttpData;
 * picker behaviour comes from PhotoPickerPresenter.
 */
package com.pribevan.xsb_mine.presenter;

import android.text.TextUtils;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_mine.request.ReportNewsRequest;
import com.pribevan.xsb_mine.request.SubmitRequest;
import com.pribevan.xsb_mine.utils.MineApiProvider;

import java.util.List;

public class MineSubmitPresenter extends PhotoPickerPresenter {

    public void submit(int type, String opinion, String id, String mobile, List<String> piclist, List<String> videoUrlList) {
        // Each URL is written with a leading comma and the first character is cut off afterwards,
        // so ["a","b"] becomes ",a,b" and then "a,b"; a null or empty list leaves "".
        StringBuilder photoBuilder = new StringBuilder();
        if (piclist != null && piclist.size() > 0) {
            for (String url : piclist) {
                photoBuilder.append(",").append(url);
            }
        }
        String photos = photoBuilder.toString();
        if (photos.length() > 0) {
            photos = photos.substring(1);
        }

        StringBuilder videoUrlsBuilder = new StringBuilder();
        if (videoUrlList != null && videoUrlList.size() > 0) {
            for (String url : videoUrlList) {
                videoUrlsBuilder.append(",").append(url);
            }
        }
        String videourls = videoUrlsBuilder.toString();
        if (videourls.length() > 0) {
            videourls = videourls.substring(1);
        }

        BaseTask<RT<BaseResponse>> task;
        if (type == 1) {
            // An empty joined string is sent as null rather than "", so a submission with no media
            // carries no photo or video value.
            task = MineApiProvider.getService().addRevelation(new ReportNewsRequest(id, mobile, opinion, TextUtils.isEmpty(photos) ? null : photos, TextUtils.isEmpty(videourls) ? null : videourls  ));
        } else {
            task = MineApiProvider.getService().addSuggest(new SubmitRequest(opinion, TextUtils.isEmpty(photos) ? null : photos, TextUtils.isEmpty(videourls) ? null : videourls ));
        }
        // The task is handed to the base presenter's getHttpData together with the constant 1.
        getHttpData(task, 1);
    }
}
