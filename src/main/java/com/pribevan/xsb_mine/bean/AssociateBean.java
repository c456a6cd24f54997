/*
 * Plain public-field holder for one message record: its type and content, sender details, related
 * comment and thread text, a creation time and a read flag.
 */
package com.pribevan.xsb_mine.bean;

public class AssociateBean {
    public int id;
    public int message_type;
    public String message_content;
    public int thread_id;
    public int comment_id;
    public String from_account_id;
    public String from_account_name;
    public String from_account_portrait;
    public String comment_content;
    public String parent_comment_content;
    public String url;
    public String thread_content;
    public long created_at;
    public boolean read;
}
