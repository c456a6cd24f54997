/*
 * Plain public-field holder for a message's title, content, time, type and id.
 */
package com.pribevan.xsb_mine.bean;

public class Message {
    public String content;
    public String title;
    public long push_time;
    public int notice_type;
    public long id;
}
