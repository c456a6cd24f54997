package com.renvanex.passport;

/**
 * 查询实名信息的回调：姓名与身份证号
 */
public interface OnQueryRealNameListener extends IFailure {

    void onSuccess(String realName, String idCard);
}
