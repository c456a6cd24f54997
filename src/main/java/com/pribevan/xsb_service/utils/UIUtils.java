package com.pribevan.xsb_service.utils;

public class UIUtils {

  /**
   * 按固定字数换行，如服务名 "不动产登记查询" 每 4 字一行 -> "不动产登\n记查询"
   */
  public static String splitStr(String str, int len) {
    if (str == null || len <= 0 || str.length() <= len) {
      return str;
    }
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < str.length(); i += len) {
      if (i > 0) {
        sb.append('\n');
      }
      sb.append(str, i, Math.min(i + len, str.length()));
    }
    return sb.toString();
  }
}
