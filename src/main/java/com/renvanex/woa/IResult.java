package com.renvanex.woa;

/**
 * 只回调成功的woa请求
 */
public interface IResult extends IFailure {

    void onSuccess();
}
