/*
 * Adds signing and identification headers to each outgoing OkHttp request. A copy of the request
 * is built carrying the session id, a fresh request id, a timestamp, the tenant id and a
 * User-Agent. It also carries an X-SIGNATURE computed over the URL path and those values. Every
 * value is read from XSBCoreApplication.getInstance() and MyDeviceInfo, so the application must
 * have been created before any request passes through.
 */
package com.pribevan.xsb_core_net.config;

import android.text.TextUtils;
import android.util.Log;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Session;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 将X-SESSION-ID、X-REQUEST-ID、X-TIMESTAMP、X-SIGNATURE添加到请求处理
 */

public class HeaderInterceptor implements Interceptor {


    /**
     * Joined into every signature string, so changing it changes every X-SIGNATURE sent.
     */
    public final static String SIGNATURE_SALT = "YOUR_SIGNATURE_SALT";
    /**
     * Cached on this interceptor once non-null; a null value is fetched again on the next request.
     */
    private String X_TENANT_ID;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // An IOException from the network is rethrown unchanged. Any other exception causes the
        // request to be rebuilt once, and if that fails too, the original request is sent without
        // the added headers.
        try {
            return chain.proceed(getRequest(chain));
        } catch (Exception e) {
            if (e instanceof IOException) {
                throw e;
            } else {
                Log.e("HeaderInterceptor", "-------添加头错误----------------->");
                try {
                    return chain.proceed(getRequest(chain));
                } catch (Exception e1) {

                    Log.e("HeaderInterceptor", "-------添加头又又又又错误----------------->");
                    return chain.proceed(chain.request());
                }

            }

        }
    }

    private Request getRequest(Chain chain) {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (X_TENANT_ID == null) {
            X_TENANT_ID = XSBCoreApplication.getInstance().getTENANT_ID();
        }
        Session session = XSBCoreApplication.getInstance().getSessionId();
        // Without a session the header and signature use an empty string.
        String sessionId = (session == null ? "" : session.id);
        // A new UUID is made on every build, so the retry in intercept sends a different request
        // id and signature.
        String requestId = UUID.randomUUID().toString();
        String timestamp = Long.toString(System.currentTimeMillis());
        String signature = signature(request.url() != null ? request.url().encodedPath() : "",
                sessionId, requestId, timestamp, X_TENANT_ID);

        builder.header("X-SESSION-ID", sessionId);
        builder.header("X-REQUEST-ID", requestId);
        builder.header("X-TIMESTAMP", timestamp);
        builder.header("X-SIGNATURE", signature);
        builder.header("X-TENANT-ID", X_TENANT_ID);
        builder.header("User-Agent", userAgent());
        return builder.build();
    }

    /**
     * Headers
     * 必填 "X-SESSION-ID"
     * 必填 "X-REQUEST-ID"
     * 必填 "X-TIMESTAMP"
     * 必填 "X-SIGNATURE"
     * 必填 "X-TENANT-ID"
     * <p>
     * 签名生成算法；
     * String signature = API_PATH + '&&' + X-SESSION-ID + '&&' + X-REQUEST-ID + '&&' + X-TIMESTAMP + '&&' + SIGNATURE_SALT + '&&' + X-TENANT-ID ;
     * <p>
     * return SHA256(signature);
     */
    private String userAgent() {
        // The result has the form version;deviceId;deviceName;Android;osVersion;language;channel,
        // and null or empty parts are skipped. For example "1.2.0;abc;X1;Android;12" is produced
        // when name, language and channel are absent.
        StringBuffer sb = new StringBuffer();
        if (XSBCoreApplication.getInstance().getAppName() != null) {
            sb.append(XSBCoreApplication.getInstance().getAppName());
        }
        if (XSBCoreApplication.getInstance().getAppVersion() != null) {
            sb.append(XSBCoreApplication.getInstance().getAppVersion());
            sb.append(";");
        }
        sb.append(MyDeviceInfo.getDeviceId());
        sb.append(";");
        sb.append(MyDeviceInfo.getDeviceName());
        sb.append(";");
        sb.append("Android;");
        sb.append(MyDeviceInfo.getOsVersion());
        sb.append(";");
        if (XSBCoreApplication.getInstance().getLanguage() != null) {
            // getLanguage only gates this part; the text sent is the default Locale's language.
            sb.append(Locale.getDefault().getLanguage());
            sb.append(";");
        }
        if (!TextUtils.isEmpty(XSBCoreApplication.getInstance().getChannel())) {
            sb.append(XSBCoreApplication.getInstance().getChannel());
        }
        String ua = sb.toString();
        // Removes the trailing separator left when the last part is not the channel.
        if (ua.endsWith(";")) {
            ua = ua.substring(0, ua.length() - 1);
        }
        return ua;
    }

    private String signature(String api_path, String X_SESSION_ID, String X_REQUEST_ID, String X_TIMESTAMP, String X_TENANT_ID) {
        // When an API version is set and the path starts with it, every occurrence of it is
        // removed. For example "/v1" turns "/v1/user/info" into "/user/info".
        if (!TextUtils.isEmpty(XSBCoreApplication.getInstance().getApiVersion())
                && api_path.startsWith(XSBCoreApplication.getInstance().getApiVersion())) {
            api_path = api_path.replace(XSBCoreApplication.getInstance().getApiVersion(), "");
        }
        // Six values are joined with "&&", for example "/user/info&&s1&&r1&&1700&&SALT&&t1", and
        // the result is then hashed.
        String signature = String.format("%s&&%s&&%s&&%s&&%s&&%s", api_path,
                X_SESSION_ID,
                X_REQUEST_ID,
                X_TIMESTAMP,
                SIGNATURE_SALT,
                X_TENANT_ID);
        return Hashing.sha256(signature);
    }
}
