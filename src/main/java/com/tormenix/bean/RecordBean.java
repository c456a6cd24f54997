/*
 * Response holder for the invitation list. Each invitee has a nickname, an invite time stored as a
 * long, and a phone number.
 */
package com.tormenix.bean;

import java.util.List;

/**
 *邀请好友
 */
public class RecordBean {

    public List<InviteesBean> invitees;

    public static class InviteesBean {
        public String nick_name;          //用户昵称
        public long invite_time;          //邀请时间
        public String phone_number;       //电话
    }
}
