/*
 * Sends local-station requests for the detail screen: following, push settings, push list and
 * loading more stations. Each method builds its request, gets the task from ApiRequestFactory and
 * passes it to CreateTaskFactory with the presenter's view v. Each method uses a different
 * trailing integer.
 */
package com.pribevan.xsb_news.presenter;

import com.pribevan.api.ApiRequestFactory;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.request.AttentionLocalNumberRequest;
import com.pribevan.xsb_news.request.PushLocalNumberRequest;

/**
 * 县市台详情页的presenter
 */
public class NewsLocalNumberDetailPresenter extends IBasePresenter<IBaseView>{
    public NewsLocalNumberDetailPresenter() {
    }

    public NewsLocalNumberDetailPresenter(IBaseView iBaseView) {
        super(iBaseView);
    }

    /**
     * Builds an AttentionLocalNumberRequest, where attention true follows the ids and false stops
     * following them. The caller's tag goes to the task together with the integer 3.
     */
    public void attention(Object tag, String ids, boolean attention) {
        AttentionLocalNumberRequest request = new AttentionLocalNumberRequest(ids, attention);
        CreateTaskFactory.createTask(v, tag, ApiRequestFactory.getInstance().attentionLocalNumber(request), 3);
    }

    /**
     * Works the same way as attention, but sends a PushLocalNumberRequest with the integer 4.
     */
    public void push(Object tag, String ids, boolean push) {
        PushLocalNumberRequest request = new PushLocalNumberRequest(ids, push);
        CreateTaskFactory.createTask(v, tag, ApiRequestFactory.getInstance().pushLocalNumber(request), 4);
    }

    /**
     * Uses an AttentionLocalNumberRequest here, not a push request. The boolean goes into its
     * attention field.
     */
    public void pushList(Object tag, String ids, boolean attention) {
        AttentionLocalNumberRequest request = new AttentionLocalNumberRequest(ids, attention);
        CreateTaskFactory.createTask(v, tag, ApiRequestFactory.getInstance().pushList(request), 5);
    }
    /**
     * Takes no request body and no tag, so it calls the createTask overload that has no tag
     * argument.
     */
    public void getMoreLocalNumber(){
        CreateTaskFactory.createTask(v, ApiRequestFactory.getInstance().getMoreLocalNumber(), 0);
    }
}
