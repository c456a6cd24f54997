/*
 * Sends a video report: report passes the ReportVideoRequest to the API's reportVideo call and
 * hands that call to getHttpData with 0 as its second argument.
 */
package com.pribevan.community.presenter;

import com.pribevan.api.ApiRequestFactory;
import com.pribevan.community.activity.CommunityReportVideoActivity;
import com.pribevan.community.request.ReportVideoRequest;
import com.pribevan.mvp.presenter.IBasePresenter;

public class CommunityReportPresenter extends IBasePresenter<CommunityReportVideoActivity> {
    /**
     * 举报信息
     */
    public void report(ReportVideoRequest request) {
        getHttpData(ApiRequestFactory.getApi().reportVideo(request), 0);
    }
}
