package com.pribevan.xsb_core_net.basebean;

/**
 * Stored as JSON under "session_id" only when id is non-empty.
 */
public class Session {
    //账号id
    public String account_id;
    //	是否anonymous账号
    public boolean anonymous;
    //	设备id
    public String device_id;
    //	是否过期
    public boolean expired;
    //	Session id,默认空
    public String id;
}
