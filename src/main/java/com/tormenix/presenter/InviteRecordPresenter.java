/*
 * Requests one page of the invited-friends list: 20 entries from the given start value, through
 * getHttpData with request tag 1.
 */
package com.tormenix.presenter;

import com.tormenix.api.ApiProvider;
import com.tormenix.reqeustparams.RecordParams;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;

public class InviteRecordPresenter extends IBasePresenter<IBaseView> {

    public void getData(Long start){
        RecordParams recordParams = new RecordParams();
        recordParams.size = 20;
        recordParams.start = start;
        getHttpData(ApiProvider.getService().getInvitedList(recordParams),1);

    }
}
