package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

public class NicknameRequest extends BaseRequest {
    public String nick_name;

    public NicknameRequest(String nick_name) {
        this.nick_name = nick_name;
    }
}
