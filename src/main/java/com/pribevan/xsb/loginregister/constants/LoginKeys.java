/*
 * Defines string keys shared across the login and register module, used to name values such as
 * phone numbers, flags and third-party login data. Every key is a public static field, so callers
 * read them without an instance.
 */
package com.pribevan.xsb.loginregister.constants;

/**
 * 登录注册模块key值
 */
public class LoginKeys {
    /**
     * These fields are static but not final, so any code can reassign a key at run time.
     */
    public static String registerPhoneNum = "REGISTER_PHONENUM";
    public static String loginPhoneNum = "LOGIN_PHONENUM";
    public static String resetDialogPhoneNum = "RESET_DIALOG_PHONENUM";
    public static String resetPhoneNum = "RESET_PHONENUM";
    public static String resetPhoneNumInput = "RESET_PHONENUM_INPUT";
    public static String resetSms = "RESET_SMS";
    public static String bindPhoneNum = "BIND_PHONENUM";
    public static String time = "time";
    public static String shutDown = "shut_down";
    public static String loginregisterClose = "loginregister_close";
    public static String loginregisterFrom = "loginregister_from";
    public static String rebind = "rebind";
    public static String extraParams = "extra_params";
    public static String autoRegister = "autoRegister";

    /**
     * uid, type and accessToken name the fields of a third-party login result.
     */
    public static String uid = "uid";
    public static String type = "type";
    public static String accessToken = "accessToken";

    public static String loginregisterLoginType = "loginregister_login_type";
}
