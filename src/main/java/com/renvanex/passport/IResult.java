package com.renvanex.passport;

/**
 * 只回调成功的通行证请求
 */
public interface IResult extends IFailure {

    void onSuccess();
}
