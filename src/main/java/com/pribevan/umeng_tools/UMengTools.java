/*
 * Wraps UMeng setup for common config, sharing and analytics behind one lazily created singleton.
 * Each fluent setter forwards to a static SDK call and returns the same instance for chaining.
 * create must run first: its constructor stores the Context in a static field and runs
 * UMConfigure.init. getContext, setNeedAuthOn3rdLogin, the analytics setters and every
 * PlatformType constant all read that stored Context. The static helpers for install checks,
 * permission checks, activity results and release take their own Context and report refusals
 * through an optional UMengBaseListener.
 */
package com.pribevan.umeng_tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.pribevan.umeng_tools.analytics.UMengAnalytics;
import com.pribevan.umeng_tools.common.AnalyticsType;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.common.UMengBaseListener;
import com.pribevan.umeng_tools.utils.DeviceInfoUtil;
import com.pribevan.umeng_tools.utils.PermissionUtil;

/**
 * About： UMeng的统计分析、微信/微博/QQ/钉钉分享及登录的功能封装，主要提供初始化设置
 */
@SuppressWarnings("unused")
public final class UMengTools {
    /**
     * Set only by create; once it is non-null, later create calls return it and ignore their
     * Context argument.
     */
    private static UMengTools mInstance;
    /**
     * Shared by every instance method and by the PlatformType constructor; it stays null until
     * create has run.
     */
    private static Context mContext;

    /**
     * 设置全局的app信息，避免过多参数重复设置，只初始化一次
     *
     * @param context Context
     */
    private UMengTools(Context context) {
        // Stored before UMConfigure.init so the static Context is already in place for every later
        // call that reads it.
        UMengTools.mContext = context;
        // 设置模式为普通
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
        // false则不在onPageXXX或者onXXXActivity里自动发页面的统计
        UMengAnalytics.setAnalyticsAutoTrack(false);
    }

    /**
     * 同步创建单例
     */
    public static UMengTools create(Context context) {
        // Double-checked: the outer test skips locking once the instance exists, and the inner
        // test keeps two threads that both saw null from each building an instance and running
        // UMConfigure.init twice.
        if (null == mInstance) {
            synchronized (UMengTools.class) {
                if (null == mInstance) {
                    mInstance = new UMengTools(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取全局Context
     */
    public static Context getContext() {
        return mContext;
    }

    //
    //  设置调试模式、加密方式
    //

    /**
     * 设置打印友盟debug日志
     */
    public UMengTools setLogEnabled(boolean enabled) {
        UMConfigure.setLogEnabled(enabled);
        return this;
    }

    /**
     * 设置是否对日志进行加密传输
     */
    public UMengTools setEncryptEnabled(boolean enabled) {
        UMConfigure.setEncryptEnabled(enabled);
        return this;
    }

    /**
     * 当用户获取第三方平台用户信息后，SDK是否需要进行用户授权页面的跳转进行授权
     */
    public UMengTools setNeedAuthOn3rdLogin(boolean auth) {
        // A fresh UMShareConfig that carries only this flag is handed to the UMShareAPI for the
        // Context stored by create.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(auth);
        UMShareAPI.get(mContext).setShareConfig(config);
        return this;
    }

    //
    //  初始化微信、QQ、新浪、钉钉的appKey、secret
    //

    /**
     * 设置微信的appKey
     */
    public UMengTools setWeixin(String key, String secret) {
        PlatformConfig.setWeixin(key, secret);
        return this;
    }

    /**
     * 设置腾讯的appKey
     */
    public UMengTools setQQZone(String key, String secret) {
        PlatformConfig.setQQZone(key, secret);
        return this;
    }

    /**
     * 设置新浪的appKey
     *
     * @param redirectUrl 微博开放平台，需要审核的appId的回调redirectUrl
     */
    public UMengTools setSinaWeibo(String key, String secret, String redirectUrl) {
        PlatformConfig.setSinaWeibo(key, secret, redirectUrl);
        return this;
    }

    /**
     * 设置钉钉的appKey
     */
    public UMengTools setDingDing(String key) {
        PlatformConfig.setDing(key);
        return this;
    }

    //
    //  友盟统计相关
    //

    /**
     * 设置友盟统计模式，根据不同场景设置相关的规则
     *
     * @param type 在游戏、媒体内容、电商、工具、教育、旅游行业选择对应的场景类型
     */
    public UMengTools setAnalyticsType(AnalyticsType type) {
        UMengAnalytics.setAnalyticsType(mContext, type);
        return this;
    }

    /**
     * 设置统计暗码
     */
    public UMengTools setAnalyticsSecret(String secret) {
        UMengAnalytics.setAnalyticsSecret(mContext, secret);
        return this;
    }

    /**
     * 将“切换后台”标记为前后台连续计时的临界点
     *
     * @param millis 单位为毫秒，大于0，如果参数小于0，则不进行设置。当参数等于0，切换到后台就是一次新的session
     */
    public UMengTools setAnalyticsSessionTimeout(long millis) {
        // The value is passed through unchanged; no range check is made here, so handling of
        // negatives and zero is left to the SDK.
        UMengAnalytics.setAnalyticsSessionTimeout(millis);
        return this;
    }

    /**
     * 设置账号信息，利于后期分析，一般发生在登录的时候，只有当userid有变化的情况下才去设置一次。
     */
    public UMengTools setAnalyticsWithUser(String uid) {
        UMengAnalytics.setAnalyticsWithUser(uid);
        return this;
    }

    /**
     * 自定义账号信息类型
     *
     * @param provider 自定义账号类型，如果用友盟+统计分析，请设置使用以下类型:
     *                 1、微博：wb  2、QQ：qq 3、微信：wx 4、其他：other. 如果第三方账号类型不属于以上几类，可自定义，长度需要小于等于4。
     *                 自定义类型必须以下划线“_”开头
     * @param uid      用户账户id，长度小于64字节
     */
    public UMengTools setAnalyticsWithUser(String provider, String uid) {
        UMengAnalytics.setAnalyticsWithUser(provider, uid);
        return this;
    }

    /**
     * 是否自动统计Activity页面
     * 具体请注意：setAnalyticsAutoTrack(false)需要手动 onPageStart/onPageEnd
     */
    public UMengTools setAnalyticsAutoTrack(boolean auto) {
        UMengAnalytics.setAnalyticsAutoTrack(auto);
        return this;
    }

    /**
     * 是否启用友盟未捕获异常推送服务
     */
    public UMengTools setAnalyticsWithExceptions(boolean enabled) {
        UMengAnalytics.setCatchUncaughtExceptions(enabled);
        return this;
    }

    //
    //  分享、登录相关
    //

    /**
     * 是否安装该平台（新浪始终视为支持）
     */
    public static boolean isSupported(@NonNull Context context, @NonNull PlatformType type,@Nullable UMengBaseListener listener) {
        // The checks run in order: null context, non-Activity context, then null type. Each throws
        // IllegalArgumentException before any SDK call, since isInstall is given the context cast
        // to Activity.
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("context must be an activity");
        }
        if (type == null) {
            throw new IllegalArgumentException("platformType is null");
        }

        boolean result = false;
        // SINA short-circuits to true without asking the SDK; every other type asks UMShareAPI
        // whether the app for its SHARE_MEDIA is installed.
        if (type == PlatformType.SINA || UMShareAPI.get(context).isInstall((Activity) context, type.getMedia())) {
            result = true;
        } else {
            if (listener != null) {
                // The message joins the platform display name directly to the localized
                // not-installed string with no separator, for example QQ's name followed at once
                // by that text.
                listener.onNotSupported(type, String.format("%s%s", type.getName(), context.getString(R.string.xsb_share_not_install)));
            }
        }
        return result;
    }

    /**
     * 运行时权限检查
     *
     * @param permissions 权限列表
     * @return 是否被拒绝
     */
    public static boolean isPermissionDenied(@NonNull Context context, @Nullable PlatformType platformType, @Nullable UMengBaseListener listener, @NonNull String... permissions) {
        // The PermissionUtil result is inverted, so true here means the check failed. The listener
        // hears of it only in that case, and platformType may be null because it is only passed
        // along.
        boolean denied = !PermissionUtil.checkPermission(context, permissions);
        if (denied && listener != null) {
            listener.onPermissionDenied(platformType, permissions);
        }
        return denied;
    }

    //
    //  测试有关
    //

    /**
     * 获取测试设备信息
     */
    public static String getTestDeviceInfo(@NonNull Context context) {
        return DeviceInfoUtil.getDeviceInfo(context);
    }
    //
    //  其他
    //

    /**
     * 将Activity结果转交给友盟分享SDK
     *
     * @param context     Context
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        返回的数据
     */
    public static void onActivityResult(@NonNull Context context, int requestCode, int resultCode, Intent data) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        // Forwards all three values unchanged to the share SDK instance for this Context.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 释放友盟分享SDK持有的资源
     *
     * @param context Context
     */
    public static void release(@NonNull Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        // Takes its own Context rather than the stored one, so the caller decides which UMShareAPI
        // instance is released.
        UMShareAPI.get(context).release();
    }

}
