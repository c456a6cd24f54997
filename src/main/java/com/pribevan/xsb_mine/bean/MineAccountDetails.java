/*
 * Extends the core account type with extra public profile fields, and maps the numeric avatar
 * review status to a display label.
 */
package com.pribevan.xsb_mine.bean;

import com.pribevan.xsb_core_net.basebean.Account;

public class MineAccountDetails extends Account {

    public String ref_user_nick_name;
    public String grade_name;
    public int total_integral;
    public int dynamic_new_message_flag;
    public int image_url_status;
    public String id;

    // 头像审核状态对应的文字说明
    public String headerStatus() {
        String status;
        // Codes 1, 2 and 3 each map to a fixed label; 0 and any other value return null, so
        // callers must treat null as no label to show.
        switch (image_url_status) {
            case 0:
                status = null;
                break;
            case 1:
                status = "审核中";
                break;
            case 2:
                status = "未通过";
                break;
            case 3:
                status = "已失效";
                break;
            default://其他审核状态没有文字
                status = null;
        }
        return status;
    }

}
