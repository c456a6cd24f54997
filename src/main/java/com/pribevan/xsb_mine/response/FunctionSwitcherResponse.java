/*
 * Response wrapping a FunctionSwitcher under app_feature, which is reachable both as a public
 * field and through a getter and setter.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.FunctionSwitcher;

public class FunctionSwitcherResponse extends BaseResponse {
    public FunctionSwitcher app_feature;

    public FunctionSwitcher getApp_feature() {
        return app_feature;
    }

    public void setApp_feature(FunctionSwitcher app_feature) {
        this.app_feature = app_feature;
    }
}
