package com.renvanex.woa.action;

import android.content.Context;

import com.renvanex.woa.util.SettingsUtil;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * woa接口地址（SettingsUtil设置的服务器下的路径），请求由Apache HttpClient在子线程发出
 */
public class ActionUrls {
  /** plain HTTP, as the woa server speaks (HttpClient's default SSL set-up clashes with the platform's own classes) */
  private static final CloseableHttpClient CLIENT = HttpClients.custom()
      .setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
          .register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
      .build();

  public static final String GUID = "/woa/guid";
  public static final String LOGIN_URL = "/woa/login";
  public static final String REGISTER = "/woa/register";
  public static final String SMS_CAPTCHA = "/woa/sms/captcha";
  public static final String SMS_LOGIN = "/woa/sms/login";
  public static final String CHANGE_PASSWORD_URL = "/woa/password/change";
  public static final String RESET_PASSWORD = "/woa/password/reset";
  public static final String CHECK_ACCOUNT = "/woa/account/check";
  public static final String BIND_MOBILE = "/woa/mobile/bind";
  public static final String SET_REAL_INFO = "/woa/realinfo";

  public ActionUrls(Context context) {
  }

  /** a GET (1) or POST (2) of the path with its query */
  public HttpUriRequest createRequest(String url, int method) {
    url = SettingsUtil.getServer() + url;
    return method == 2 ? new HttpPost(url) : new HttpGet(url);
  }

  public void sendRequest(final HttpUriRequest request, final ResponseListener listener) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          HttpResponse response = CLIENT.execute(request);
          int status = response.getStatusLine().getStatusCode();
          String body = EntityUtils.toString(response.getEntity(), "utf-8");
          if (status == 200)
            listener.onResponse(body);
          else
            listener.onFailure(status, response.getStatusLine().getReasonPhrase());
        } catch (Exception e) {
          listener.onFailure(-1, String.valueOf(e.getMessage()));
        }
      }
    }).start();
  }
}
