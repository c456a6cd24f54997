package com.renvanex.passport;

/**
 * 通行证请求失败的回调：服务端拒绝或网络错误
 */
public interface IFailure {

    void onFailure(int code, String msg);
}
