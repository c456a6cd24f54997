/*
 * Turns a failed request into the text to show: status 408, status -1 or no available network give
 * the shared network-error string, otherwise the caller's message.
 */
package com.pribevan.xsb.loginregister.utils;

import android.content.Context;

import com.pribevan.utils.NetworkUtils;
import com.pribevan.xsb.loginregister.R;

/**
 * @Deac 网络状态的处理类
 */

public class NetworkErrorUtil {
    public static String getErrorMessage(Context context,int statusCode,String message){
      if(statusCode==408||statusCode==-1||!NetworkUtils.isNetworkAvailable(context)){
          return context.getString(R.string.loginregister_network_error);
      }
      return message;
    }
}
