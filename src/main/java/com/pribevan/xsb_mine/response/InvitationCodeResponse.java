/*
 * Response to an invitation-code request. It holds a score notification, the referring user's
 * nickname and that user's code. All three are private fields exposed only through plain getters
 * and setters with no checks.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

public class InvitationCodeResponse extends BaseResponse {
    /**
     * 一级积分、签到等通知
     */
    private ScoreNotify score_notify;
    /**
     * The referring user's nickname as the server returns it; it stays null when the response
     * omits it.
     */
    private String ref_user_nick_name;
    private String ref_user_code;

    public ScoreNotify getScore_notify() {
        return score_notify;
    }

    public void setScore_notify(ScoreNotify score_notify) {
        this.score_notify = score_notify;
    }

    public String getRef_user_nick_name() {
        return ref_user_nick_name;
    }

    public void setRef_user_nick_name(String ref_user_nick_name) {
        this.ref_user_nick_name = ref_user_nick_name;
    }

    public String getRef_user_code() {
        return ref_user_code;
    }

    public void setRef_user_code(String ref_user_code) {
        this.ref_user_code = ref_user_code;
    }
}
