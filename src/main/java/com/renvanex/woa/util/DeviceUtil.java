/*
 * Reads network and telephony details from Android system services. getProxy gives the system
 * proxy for an active mobile connection. The two id getters return an empty string instead of null
 * whenever a value cannot be obtained.
 */
package com.renvanex.woa.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.apache.http.HttpHost;

public class DeviceUtil
{
  public static HttpHost getProxy(Context ctx)
  {
    HttpHost host = null;
    ConnectivityManager connManager = (ConnectivityManager)ctx.getSystemService("connectivity");
    NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
    // With no active network, or one that is not available, host stays null and null is returned.
    if ((networkInfo != null) && (networkInfo.isAvailable()))
    {
      // only mobile connections use the system proxy
      if (networkInfo.getType() != 0) {
        return null;
      }
      String proxyHost = Proxy.getDefaultHost();
      int port = Proxy.getDefaultPort();
      // Proxy reports -1 when no default port is set, and a host without a port gives no proxy.
      if ((proxyHost != null) && (port != -1)) {
        host = new HttpHost(proxyHost, port);
      }
    }
    return host;
  }
  
  public static String getSubscriberId(Context ctx)
  {
    String subscriberId = null;
    try
    {
      TelephonyManager manager = (TelephonyManager)ctx.getSystemService("phone");
      if (manager != null) {
        subscriberId = manager.getSubscriberId();
      }
      // Normalized to "" so callers need no null check. Exceptions, such as a SecurityException
      // when the phone-state permission is missing, also end up as "".
      if (subscriberId == null) {
        subscriberId = "";
      }
    }
    catch (Exception e)
    {
      ThrowableExtension.printStackTrace(e);
      subscriberId = "";
    }
    return subscriberId;
  }
  
  public static String getDeviceId(Context ctx)
  {
    String id = null;
    try
    {
      TelephonyManager manager = (TelephonyManager)ctx.getSystemService("phone");
      if (manager != null) {
        id = manager.getDeviceId();
      }
      // Follows the same rules as getSubscriberId: no manager, a null id or any exception gives
      // "".
      if (id == null) {
        id = "";
      }
    }
    catch (Exception e)
    {
      ThrowableExtension.printStackTrace(e);
      id = "";
    }
    return id;
  }
}
