package com.pribevan.xsb.loginregister.response;

/**
 * 多账号合并的返回
 */
public class AccountMergeResponse {
    public AccountBean account;
    public SessionBean session;

    /**
     * 合并后的账号
     */
    public static class AccountBean {
        public String id;
        public String image_url;
        public int invitation_number;
        public String nick_name;
        public String phone_number;
        public String ref_code;
        public String ref_user_code;
        public String ref_user_uid;
        public int total_score;
    }

    /**
     * 合并后的session
     */
    public static class SessionBean {
        public String account_id;
        public boolean anonymous;
        public String device_id;
        public boolean expired;
        public String id;
    }
}
