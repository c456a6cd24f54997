package com.selrovel.webapi.callback;

import com.selrovel.webapi.bean.AccountInfo;

/**
 * 账号详情回调
 */
public interface AccountDetailCallback extends BaseCallback {

    void onSuccess(AccountInfo result);
}
