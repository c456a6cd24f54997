package com.pribevan.xsb_main;

import android.text.TextUtils;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_core_net.network.AppUrlTransform;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.xsb_main.bean.PushClientIdRequest;
import com.pribevan.xsb_statistics.AnalyticsConfig;
import com.selrovel.webapi.ApiFacade;

/**
 * 应用的Application：网络库之外的接口环境（news_has_change_api：10 正式，0/5 按 type 切换测试、预发、正式地址）
 */
public class XSBApplication extends XSBCoreApplication implements AnalyticsConfig {
    private static XSBApplication instance;

    /** 接口环境开关 */
    public int news_has_change_api;
    /** 1 测试，2 预发，3 正式 */
    public int type;
    public String net_url_scheme;
    public String net_url_host;
    /** 接口地址格式：scheme、host、path */
    public String format;
    /** 推送的clientId */
    public String onReceiveClientId;

    public static XSBApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        news_has_change_api = getResources().getInteger(R.integer.news_has_change_api);
        type = news_has_change_api == 10 ? 3 : news_has_change_api == 5 ? 2 : 1;
        net_url_scheme = getString(R.string.net_url_scheme);
        net_url_host = getString(R.string.net_url_host);
        format = getString(R.string.url_http);
        // 通行证：客户端id与环境取自 manifest 的 ZBP_CLIENT_ID、ZBP_APP_ENV
        ApiFacade.init(this);
        // 友盟：统计、分享与第三方登录（各平台的key取自 manifest 的 meta-data）
        UMengToolsInit.initUMengTools(this, false);
        if (PushHelper.isMainProcess(this)) {
            // 个推推送（先初始化埋点统计）
            PushHelper.initPush(this, PushHelper.createPushListener(this), getChannel());
            PushHelper.initCrashReport(this, getChannel());
        }
    }

    /**
     * 统一处理任务结果：积分提示、被踢下线、重复提交
     */
    @Override
    public <V> boolean isInterceptResponse(BaseTask baseTask, V v, int code, boolean isSuccess, Object... objects) {
        return PushHelper.handleTaskResult(baseTask, v, code, isSuccess, objects);
    }

    /**
     * 接口地址按环境（测试、预发、正式）切换
     */
    @Override
    public String getBaseUrl() {
        return PushHelper.buildNetUrl(this);
    }

    /**
     * 上传地址前缀（qiniuupload、meiziupload）替换为各环境的地址
     */
    @Override
    protected AppUrlTransform getAppUrlTransform() {
        return PushHelper.createUrlTransform();
    }

    /**
     * 推送的clientId绑定到已登录的账号
     */
    @Override
    public void bindPushCliendId() {
        if (isLogin() && !TextUtils.isEmpty(onReceiveClientId)) {
            CreateTaskFactory.createTask(this, CreateTaskFactory.createService(MainApi.class)
                    .bindPushClientId(new PushClientIdRequest(onReceiveClientId)), 0);
        }
    }

    @Override
    public String getSHWAnalyticsKey() {
        return getString(R.string.SHWANALYTICS_APPKEY_organization);
    }

    @Override
    public long getWMAppId() {
        return getResources().getInteger(R.integer.wm_app_id);
    }

    @Override
    public String getWMAppKey() {
        return getString(R.string.wm_app_key);
    }

    @Override
    public String getWMAppUrl() {
        return getString(R.string.wm_app_url);
    }

    @Override
    public String getScDebugUrl() {
        return "";
    }

    @Override
    public String getScReleaseUrl() {
        return "";
    }

    @Override
    public String getAccountId() {
        return getAccount() == null ? null : getAccount().id;
    }
}
