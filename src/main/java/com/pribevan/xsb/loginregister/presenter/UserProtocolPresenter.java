/*
 * Loads the user agreement through getHttpData, with a loading dialog shown while the request
 * runs.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.content.Context;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.service.LoginServiceHolder;

public class UserProtocolPresenter extends IBasePresenter {


    public void agreement() {

        // Without an attached view, nothing is shown or requested.
        if (v != null) {
            v.showProgressDialog(((Context) v).getString(R.string.xsb_view_loading_string), false);
            getHttpData(LoginServiceHolder.getService().getAgreement(), 1);
        }
    }
}
