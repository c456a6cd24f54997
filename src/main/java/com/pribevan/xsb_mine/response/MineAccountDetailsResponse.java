package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.MineAccountDetails;

/**
 * 账号详情
 */
public class MineAccountDetailsResponse extends BaseResponse {
    private MineAccountDetails rst;

    public MineAccountDetails getRst() {
        return rst;
    }

    public void setRst(MineAccountDetails rst) {
        this.rst = rst;
    }
}
