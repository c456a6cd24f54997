/*
 * List of start-page ad entries from the splash call, plus an int start-page type.
 */
package com.pribevan.xsb_splash.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_splash.bean.SplashBean;

import java.util.List;

/**
 * 启动广告页List
 * 
 */
public class SplashResponse extends BaseResponse {

  public List<SplashBean>   app_start_page_list;
  public int app_start_page_type;
}
