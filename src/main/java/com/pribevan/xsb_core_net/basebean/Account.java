/*
 * Holds the user account profile returned with a session: identity, contact number, score,
 * invitation data and display switches.
 */
package com.pribevan.xsb_core_net.basebean;

public class Account {
    /*用户昵称*/
    public String nick_name;
    /*用户头像*/
    public String image_url;
    /*手机号*/
    public String mobile;
    /*账号id*/
    public String id;
    /*"帐号积分"*/
    public int total_score;
    //（邀请码开关）
    public boolean invitation_switch;
    //	是否展示温馨提示页
    public boolean guidance_display;
    //    "被邀请用户输入的邀请码"
    public String ref_user_code;
    //    "邀请人的UID"
    public String ref_user_uid;
    //    "shouji"
    public String phone_number;
    public String ref_code;
    public String download_link;
    /**邀请人数*/
    public int invitation_number;
}
