/*
 * Configures the network library when the app starts and keeps the app-wide session, account and
 * scratch state that requests rely on. onCreate stores the singleton and hands ApiManager a config
 * built from the protected factory methods, which subclasses can override to swap any part. The
 * session is cached in a field and also stored as JSON under "session_id" in SharedPreferences
 * named after the package. The account is stored the same way under "account_id". Several getters
 * return null here and act as hooks that HeaderInterceptor reads when it builds headers.
 */
package com.pribevan.xsb_core_net.application;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.core.network.ApiConfig;
import com.core.network.ApiManager;
import com.core.network.BaseTask;
import com.core.network.api.ApiCall;
import com.core.network.callback.AgentCallback;
import com.core.network.option.ExceptionTransform;
import com.core.network.option.JsonRequestBodyConverter;
import com.core.network.option.ParseResponse;
import com.core.network.utils.ParamsBuilder;
import com.pribevan.xsb_core_net.R;
import com.pribevan.xsb_core_net.Utils;
import com.pribevan.xsb_core_net.XSBNetErrorCode;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.InitSessionResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.basebean.Session;
import com.pribevan.xsb_core_net.config.MyDeviceInfo;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_core_net.factory.TaskBean;
import com.pribevan.xsb_core_net.network.AppClientLoader;
import com.pribevan.xsb_core_net.network.AppJsonParse;
import com.pribevan.xsb_core_net.network.AppUrlTransform;
import com.pribevan.xsb_core_net.network.ParseResponseImpl;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.RequestBody;

public class XSBCoreApplication extends MultiDexApplication {
    public ApiCall getSessionIdApiCallTask;//获取session接口
    /**
     * Cached session; null means either not loaded yet or cleared, and getSessionId reloads it
     * from preferences whenever it is null.
     */
    Session session;
    /**
     * Created on the first setTag call, so get and clear must tolerate null.
     */
    private SparseArray<Object> tags;//tag
    //无session任务队列

    public void putTaskBeanWithNoSession(TaskBean taskBean) {
        // The list is created lazily; a null bean is ignored, a bean already present by equals is
        // not added again, and insertion order is kept.
        if (taskBeanWithNoSession == null) {
            taskBeanWithNoSession = new ArrayList<>();
        }
        if (taskBean != null && !taskBeanWithNoSession.contains(taskBean)) {
            taskBeanWithNoSession.add(taskBean);
        }
    }
    public void cleanTaskBeanWithNoSession() {
        // Empties the list but keeps the instance, so getTaskBeanWithNoSession returns an empty
        // list rather than null afterwards.
        if (taskBeanWithNoSession != null)  taskBeanWithNoSession.clear();
    }
    public List<TaskBean> getTaskBeanWithNoSession() {
        // Returns the live list, not a copy, and returns null if nothing has been queued yet.
        return taskBeanWithNoSession;
    }
    private List<TaskBean> taskBeanWithNoSession;



    /**
     * Assigned in onCreate; getInstance returns null before the application is created.
     */
    private static XSBCoreApplication application;

    public static XSBCoreApplication getInstance() {
        return application;
    }

    /**
     * Checks if the internet connection is available
     *
     * @return true if the internet connection is available, false otherwise
     */
    private static boolean isNetworkConnected(final Context context) {
        // Returns false whenever the INTERNET permission is not granted, without asking
        // ConnectivityManager.
        boolean isNetworkConnected = false;
        if (checkPermissions(context, Manifest.permission.INTERNET)) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // True only when there is an active network and it reports itself available.
            isNetworkConnected = networkInfo != null && networkInfo.isAvailable();
        }
        return isNetworkConnected;
    }

    private static boolean checkPermissions(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }


    public void clearTag() {
        if (tags != null) tags.clear();
    }

    public void setTag(int key, Object tag) {
        if (tags == null) {
            tags = new SparseArray<>();
        }
        tags.put(key, tag);
    }

    public Object getTag(int key) {
        return getTag(key, true);
    }

    /**
     * Reading removes the entry by default, so a tag serves as a one-shot handoff: setTag(5, x),
     * getTag(5) gives x, and a second getTag(5) gives null.
     */
    public Object getTag(int key, boolean isRemove) {
        Object tag = null;
        if (tags != null) {
            tag = tags.get(key);
            if (isRemove) {
                tags.delete(key);
            }
        }
        return tag;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the config is built so that hooks calling getInstance, such as the exception
        // transform, can find the application.
        application = this;
        ApiConfig.Builder builder = ApiConfig.newBuilder();
        builder.urlTransform(getAppUrlTransform());
        builder.lazyClientLoader(getClientLoader())
                .exceptionTransform(getExceptionTransform())
                .parseResponse(getParseResponse())
                .jsonParse(new AppJsonParse())
                .jsonRequestBodyConverter(getJsonRequestBodyConverter());
        // Initialisation runs last, after every hook has been set on the builder.
        ApiManager.init(this, builder);

    }

    public ParseResponse getParseResponse() {
        return new ParseResponseImpl();
    }

    protected JsonRequestBodyConverter getJsonRequestBodyConverter() {
        return new JsonRequestBodyConverter() {
            @Override
            public RequestBody convertPost(Map<String, Object> params, Object object) {
                // An explicit parameter map takes priority; otherwise the fields of object are
                // written into a form body through Utils.getParams.
                if (params != null) {
                    return ParamsBuilder.buildPost(params);
                } else {
                    FormBody.Builder builder = new FormBody.Builder();
                    Utils.getParams(object, builder);
                    return builder.build();
                }
            }

            @Override
            public String convertGet(String urlAddress, Map<String, Object> params, Object object) {
                if (params == null) {
                    // The string returned for object is appended directly to the address, and no
                    // separator is added here.
                    return urlAddress + Utils.getParams(object, null);
                } else {
                    return ParamsBuilder.buildGet(params, urlAddress);
                }
            }
        };
    }

    protected AppClientLoader getClientLoader() {
        return new AppClientLoader();
    }

    protected AppUrlTransform getAppUrlTransform() {
        return new AppUrlTransform() {
            @Override
            public String onUrlTransform(String url) {
                if (url.startsWith("http")) {
                    return url;
                } else {
                    return super.onUrlTransform(url);
                }
            }
        };
    }

    protected ExceptionTransform getExceptionTransform() {
        return new ExceptionTransform() {
            @Override
            public <T> void onExceptionTransform(IOException e, AgentCallback<T> callback) {

                // The first matching branch wins, and 0 means no branch matched. The offline check
                // runs first, so any exception raised while offline is reported as no network.
                // ConnectException is checked before its parent SocketException, and
                // SocketTimeoutException before its parent InterruptedIOException; swapping either
                // pair would hide the more specific code.
                int errorCode = 0;
                if (!XSBCoreApplication.isNetworkConnected(XSBCoreApplication.getInstance())) {//无网络
                    errorCode = XSBNetErrorCode.NET_noNet;
                } else if (e instanceof ConnectException) {
                    errorCode = XSBNetErrorCode.NET_connection;
                } else if (e instanceof SocketException) {
                    errorCode = XSBNetErrorCode.NET_socket;
                } else if (e instanceof UnknownHostException) {
                    errorCode = XSBNetErrorCode.NET_Unknown;
                } else if (e instanceof SocketTimeoutException) {
                    errorCode = XSBNetErrorCode.NET_timeOut;
                } else if (e instanceof InterruptedIOException) {
                    errorCode = XSBNetErrorCode.NET_intercept;
                }
                // With code 0 the exception's own message is passed on; otherwise the code is used
                // as a string resource id to look up the text.
                callback.onError(errorCode, errorCode == 0 ? e.getMessage() :
                        XSBCoreApplication.getInstance().getString(errorCode));
            }
        };
    }

    /**
     * Returns null by default; HeaderInterceptor leaves the name out of User-Agent while it is
     * null.
     */
    public String getAppName() {
        return null;
    }

    public String getAppVersion() {
        return MyDeviceInfo.getAppVersion();
    }

    public String getApiVersion() {
        return null;
    }

    public String getLanguage() {
        return null;
    }

    public String getChannel() {
        return null;
    }

    private String xsb_core_api_X_TENANT_ID;

    public String getTENANT_ID() {
        // Read lazily from manifest meta-data; if that lookup yields null, the next call tries
        // again.
        if (xsb_core_api_X_TENANT_ID == null) {
            xsb_core_api_X_TENANT_ID = Utils.getMetaDataValue(this, "xsb_core_api_X_TENANT_ID");
        }
        return xsb_core_api_X_TENANT_ID;
    }

    public CookieJar getCookieJar() {
        return null;
    }

    public String getBaseUrl() {
        // The base URL is built by filling the url_http format resource with the scheme, host and
        // path resources.
        return String.format(getString(R.string.url_http), getString(R.string.net_url_scheme), getString(R.string.net_url_host), getString(R.string.net_url_path));
    }

    public String getInitSessionIdUrl() {
        return getString(R.string.xsb_core_api_InitSessionIdUrl);
    }

    public boolean initSessionIdSuccess(RT<InitSessionResponse> response) {
        // Success needs a non-null response whose code equals CreateTaskFactory.successCode and
        // whose data is non-null; the session and account are then stored.
        if (response != null && response.code == CreateTaskFactory.successCode && response.data != null) {
            setSessionId(response.data.session);
            setAccount(response.data.account);
            return true;
        } else {
            // A failed non-null response clears the session but leaves the stored account. A null
            // response changes nothing.
            if (response != null) {
                clearSessionId();
                clearSessionId();
            }
            return false;
        }
    }

    public Account getAccount() {
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        String account_str = sharedPreferences.getString("account_id", null);
        Account account = null;
        try {
            // A missing or unparsable value yields null without reporting any error.
            if (!TextUtils.isEmpty(account_str)) {
                account = JSON.parseObject(account_str, Account.class);
            }
        } catch (Exception e) {
        }
        return account;
    }

    public void setAccount(Account account) {
        // A null account is ignored and does not remove the stored one; use clearAccount for that.
        if (account != null) {
            String account_str = JSON.toJSONString(account);
            SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            sharedPreferences.edit().putString("account_id", account_str).apply();
        }
    }

    public boolean isLogin() {
        // Logged in means a session exists and is not marked anonymous.
        return getSessionId() != null && !getSessionId().anonymous;
    }

    public Session getSessionId() {
        if (session == null) {
            SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            String sessionId = sharedPreferences.getString("session_id", null);
            // If parsing throws, the field stays null and the next call reads preferences again.
            try {
                if (!TextUtils.isEmpty(sessionId)) {
                    session = JSON.parseObject(sessionId, Session.class);
                } else {
                    session = null;
                }
            } catch (Exception e) {

            }
        }
        return session;
    }

    public void clearAccount() {
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        sharedPreferences.edit().remove("account_id").apply();
    }

    public void clearSessionId() {
        session = null;
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        sharedPreferences.edit().remove("session_id").apply();
    }

    public void setSessionId(Session session) {
        // The field is set first, but a null session or one with an empty id goes to
        // clearSessionId, which nulls the field again and removes the stored value.
        this.session = session;
        if (session != null && !TextUtils.isEmpty(session.id)) {
            String session_str = JSON.toJSONString(session);
            SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            sharedPreferences.edit().putString("session_id", session_str).apply();
        } else {
            clearSessionId();
        }
    }

    public void bindPushCliendId() {

    }

    public void doSomething(final int errorCode) {

    }

    /**
     * 错误代码拦截(returnCode error)
     *
     * @return 是否拦截
     */
    public boolean errorCodeIntercept(String url, int code) {

        // Only code 10010 is intercepted by default; every other code returns false.
        if (code == 10010) {

            return true;
        } else {
            return false;
        }

    }

    /**
     * 返回码拦截，return true 表示拦截
     */
    public <V> boolean isInterceptResponse(BaseTask baseTask,
                                           V v, int code, boolean fromCache,
                                           Object... objects) {

        // Never intercepts by default; subclasses override this to claim a response.
        return false;
    }


}
