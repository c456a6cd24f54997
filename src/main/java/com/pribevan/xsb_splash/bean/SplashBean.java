/*
 * Holds one start-page ad entry as public fields: picture, video and link URLs, title, status,
 * timing values and a page type.
 */
package com.pribevan.xsb_splash.bean;

/**
 * 闪屏页广告页
 * 
 */

public class SplashBean {

    public String          creator;
    public String          delay_time;
    public long            duration;
    public String          id;
    public String          mlf_id;
    public String          pic_url;
    public int start_page_type;
    public String          status;
    public String          title;
    public String          url;
    public String          video_url;
}
