/*
 * Presenter base holding either a view or a parent presenter; when a parent is set, its view is
 * used for network tasks, and onDestroy removes registered calls and drops all references.
 */
package com.pribevan.mvp.presenter;

import com.core.network.BaseTask;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

public class IBasePresenter<V extends IBaseView> {
    public V v;
    public IBasePresenter p;

    public IBasePresenter(IBasePresenter p) {
        this.p = p;
    }

    public IBasePresenter(V v) {
        this.v = v;
    }

    public IBasePresenter() {

    }

    public void onDestroy() {
        if (p != null) {
            // Destroying a child also detaches the parent's view.
            CreateTaskFactory.removeApiCall(p.v);
            p.v = null;
        }
        CreateTaskFactory.removeApiCall(v);
        v = null;
        p = null;
    }

    public <T> void getHttpData(BaseTask<RT<T>> task, int url) {
        CreateTaskFactory.createTask(p != null ? p.v : v, task, url);
    }

}
