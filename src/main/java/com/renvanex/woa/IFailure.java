package com.renvanex.woa;

/**
 * woa请求失败的回调：服务端拒绝或网络错误
 */
public interface IFailure {

    void onFailure(int code, String msg);
}
