package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * 是否第一次登录（第一次登录时可填写邀请码）
 */
public class InvitationSwitchResponse extends BaseResponse {
    private boolean first_login;

    public boolean isFirst_login() {
        return first_login;
    }

    public void setFirst_login(boolean first_login) {
        this.first_login = first_login;
    }
}
