/*
 * Static helpers set up networking hosts, crash reporting, analytics and web API settings, and
 * route incoming pushes to a display. The URL helpers choose test, pre-release or production hosts
 * from an integer resource, the application's type field and the stored NEWS_CHANGE_API_TYPE
 * choice. handleTaskResult looks at each task callback for score toasts and for session error
 * codes. initPush registers the listener from createPushListener, which parses each message into a
 * PushBean and rewrites its url to the custom scheme. The message is then shown as a stacked
 * warning banner, a top-level toast or a system notification. Banners share the static warningIds
 * list, which keeps their stacking order for layoutWarningBanners, so they are added and removed
 * only through showWarningBanner and its click handlers.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.core.network.BaseTask;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.bugly.crashreport.CrashReport;
import com.tormenix.notification.BasicNotifier;
import com.tormenix.notification.NotificationListener;
import com.tormenix.push.PushBootstrap;
import com.tormenix.push.PushConfig;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ResubmitDialog;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.config.MyDeviceInfo;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_core_net.network.AppUrlTransform;
import com.pribevan.xsb_main.bean.PushBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_splash.activity.SplashActivity;
import com.pribevan.xsb_statistics.AnalyticsConfig;
import com.pribevan.xsb_statistics.Analytics;
import com.selrovel.webapi.ApiFacade;
import com.selrovel.webapi.ClientConfig;
import cn.daily.news.analytics.PageEvent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PushHelper {
    /**
     * Action of the local broadcast sent for every push with push_type 1 while an activity is
     * current.
     */
    public static final String ADD_WARNING_MSG_ACTION = "addWarningMsg";
    /**
     * Bundle key under which jumpToPushUrl passes the original http or https scheme, because the
     * url it jumps to has had that scheme replaced.
     */
    public static final String HEADER_URI_OPEN_SCHEME = "headerUriOpenScheme";//跳转指定的页面

    /**
     * 创建路由转换监听
     */
    public static AppUrlTransform createUrlTransform() {
        // Upload placeholders get a real upload host, absolute http(s) urls pass through
        // unchanged, and anything else goes to the base AppUrlTransform.
        return new AppUrlTransform() {
            @Override
            public String onUrlTransform(String old) {
                // Only a prefix match counts, and the two flags cannot both be true because one
                // string cannot start with both words.
                boolean isQiniuupload = old.startsWith("qiniuupload"), isMeiziupload = old.startsWith("meiziupload");
                if (isQiniuupload || isMeiziupload) {//替换上传地址前缀
                    // The production host is the default. It stays when api_type is not 0, 5 or
                    // 10, or when the stored type is outside 1 to 3.
                    String newStr = XSBApplication.getInstance().getString(isQiniuupload ? R.string.qiniuuploadUrl : R.string.meiziuploadUrl);
                    int api_type = XSBApplication.getInstance().getResources().getInteger(R.integer.news_has_change_api);
                    // A value of 10 forces production. For 0 and 5 the stored NEWS_CHANGE_API_TYPE
                    // decides, defaulting to 2 (pre-release) for 5 and to 1 (test) for 0 when
                    // nothing is stored.
                    if (api_type == 10) {
                        newStr = XSBApplication.getInstance().getString(isQiniuupload ? R.string.qiniuuploadUrl : R.string.meiziuploadUrl);
                    } else if (api_type == 0 || api_type == 5)
                        switch (SPUtil.get().getInt("NEWS_CHANGE_API_TYPE", api_type == 5 ? 2 : 1)) {
                            case 1://新闻测试地址
                                newStr = XSBApplication.getInstance().getString(isQiniuupload ? R.string.qiniuuploadTestUrl : R.string.meiziuploadTestUrl);
                                break;
                            case 2://新闻预发地址
                                newStr = XSBApplication.getInstance().getString(isQiniuupload ? R.string.qiniuuploadPreUrl : R.string.meiziuploadPreUrl);
                                break;
                            case 3:
                                newStr = XSBApplication.getInstance().getString(isQiniuupload ? R.string.qiniuuploadUrl : R.string.meiziuploadUrl);
                                break;
                        }
                    // The matched placeholder word is replaced with the chosen host, so a
                    // placeholder followed by "/a.jpg" becomes the host string followed by
                    // "/a.jpg".
                    return old.replaceAll(isQiniuupload ? "qiniuupload" : "meiziupload", newStr);
                } else if (old.startsWith("http")) {
                    return old;
                } else {
                    // Values that are neither upload placeholders nor http urls use the default
                    // AppUrlTransform behaviour.
                    return super.onUrlTransform(old);
                }
            }
        };
    }

    /**
     * 创建接口地址
     *
     * @param xsbApplication
     * @return
     */
    public static String buildNetUrl(XSBApplication xsbApplication) {
        // Writes net_url_scheme and net_url_host on the application before formatting, so the
        // chosen host stays on the application after the call.
        int api_type = xsbApplication.news_has_change_api;
        // For api_type 0 or 5 the application's type selects test (1) or pre-release (2), both
        // with a scheme ending in s, or production (3). Any other type leaves the host and scheme
        // unchanged.
        if (api_type == 0 || api_type == 5) {
            switch (xsbApplication.type) {
                case 1:
                    // The endsWith check stops repeated calls from adding a second s: "http"
                    // becomes "https" once and then stays that way.
                    if (!xsbApplication.net_url_scheme.endsWith("s")) {
                        xsbApplication.net_url_scheme += "s";
                    }
                    xsbApplication.net_url_host = xsbApplication.getString(R.string.net_url_host_test);
                    break;
                case 2:
                    if (!xsbApplication.net_url_scheme.endsWith("s")) {
                        xsbApplication.net_url_scheme += "s";
                    }
                    xsbApplication.net_url_host = xsbApplication.getString(R.string.net_url_host_preapp);
                    break;
                case 3:
                    xsbApplication.net_url_host = xsbApplication.getString(R.string.net_url_host_app);
                    break;
            }
        } else if (api_type == 10) {
            // api_type 10 uses the production host and keeps the existing scheme.
            xsbApplication.net_url_host = xsbApplication.getString(R.string.net_url_host_app);
        }
        String net_url_path = xsbApplication.getString(R.string.net_url_path);
        // The application's format string receives scheme, host and path as its three arguments,
        // in that order.
        return String.format(xsbApplication.format, xsbApplication.net_url_scheme, xsbApplication.net_url_host, net_url_path);
    }

    /**
     * 统一Task结果回调处理
     *
     * @param task
     * @param object
     * @param requestCode
     * @param result
     * @param args
     */
    public static <V> boolean handleTaskResult(BaseTask task, V object, int requestCode, boolean result, Object... args) {
        // On success, args[0] is checked for a BaseResponse carrying score_notify. The method
        // still returns false afterwards, so a successful result is never reported as handled.
        if (result && args != null && args.length > 0 && args[0] instanceof BaseResponse) {
            BaseResponse body = (BaseResponse) args[0];
            if (body.score_notify != null) {//弹出经验/积分提示
                // A zero amount gives an empty part, so experience 5 with integral 0 shows "经验+5 "
                // with a trailing space.
                String e = body.score_notify.experience == 0 ? "" : String.format(Locale.CHINA, "经验+%d", body.score_notify.experience);
                String i = body.score_notify.integral == 0 ? "" : String.format(Locale.CHINA, "积分+%d", body.score_notify.integral);
                ToastUtils.showDoubleTextToast(XSBApplication.getInstance(), body.score_notify.name, String.format("%s %s", e, i));
            }
        }
        // On failure, args[0] is read as the message string and args[1] as the numeric error code.
        if (!result && args != null && args.length >= 2 && args[1] instanceof Integer) {
            int code = (int) args[1];
            String message = (String) args[0];
            switch (code) {
                // These three codes log out through a new MainActivityPresenter. Its result is
                // returned unless the caller is the login screen or a MineFragment view.
                case 50201:
                case 50101:
                case 50500:
                    boolean b = new MainActivityPresenter().loginOut(message, code);
                    String simpleName = object.getClass().getSimpleName();
                    // Matched by class simple name. These views show the message as a top toast,
                    // have their progress dismissed, and get true back so the error counts as
                    // handled.
                    if ("LoginMainActivity".equals(simpleName) || simpleName.startsWith("MineFragment")) {
                        if (object instanceof IBaseView) {
                            ToastUtils.showTopToast(((IBaseView) object).getMyContext(), message);
                            ((IBaseView) object).disMissProgress();
                        }
                        return true;
                    }
                    return b;
                // Code 10403 shows ResubmitDialog with 1002 for a view caller. It still falls
                // through to return false.
                case 10403:
                    if (object instanceof IBaseView) {//弹出重复提交提示dialog
                        ResubmitDialog.show(((IBaseView) object).getMyContext(), 1002);
                        break;
                    }
                    break;
            }
        }
        // False tells the caller to go on with its own result handling.
        return false;
    }

    /**
     * 判断是不是在主进程
     */
    public static boolean isMainProcess(XSBApplication xsbApplication) { // 获得当前进程的名字
        // Compares the running process name with the application's declared processName, so any
        // secondary process of the app gives false.
        String processName = getCurrentProcessName(xsbApplication);
        // 获得PackageManager
        PackageManager pm = xsbApplication.getPackageManager();
        // 获得ApplicationInfo对象
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(xsbApplication.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, appInfo stays null and the method returns false.
            ThrowableExtension.printStackTrace(e);
        }
        // 如果appInfo不为空,并且processName与该名字相同则返回true
        return appInfo != null && appInfo.processName.equals(processName);
    }

    public static String getCurrentProcessName(Context context) { // 返回包含此进程的进程ID
        int pid = android.os.Process.myPid();
        // Stays empty when no running process entry matches this pid.
        String processName = "";
        // 得到一个ActivityManager的对象
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager gives a fixed placeholder that cannot match a real process
        // name.
        if (manager == null) return "invalid process name";
        // 返回在活动状态的应用程序的列表
        List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
        // 对应用程序列表遍历并找到当前应用程序的包信息类
        for (ActivityManager.RunningAppProcessInfo process : list) {
            if (process.pid == pid) {
                processName = process.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * 初始化推送
     *
     * @param application
     * @param notificationListener
     * @param channel
     */
    public static void initPush(AnalyticsConfig application, NotificationListener notificationListener, String channel) {
        // Analytics is initialised with the channel and device id before push setup.
        Analytics.init(application, channel, MyDeviceInfo.getDeviceId(), false);

        // Activity names handed to PushConfig: the push relay page and the splash screen.
        Set<String> names = new HashSet<>();
        names.add(PushEmptyActivity.class.getCanonicalName());// 推送中转页
        names.add(SplashActivity.class.getCanonicalName());// 启动页
        PushConfig pushConfig = new PushConfig.PushConfigBuilder()
                .setSmallIcon(R.mipmap.app_logo)
                .setLargeIcon(R.mipmap.app_logo)
                .setNotificationProcessor(notificationListener)
                .setNames(names)
                .build();
        // Push starts with the application context rather than the caller object.
        PushBootstrap.initPush(application.getApplicationContext(), pushConfig);

        // If an activity is on screen, PushEmptyActivity is launched over it right after init.
        // With no current activity, nothing is started.
        Activity act = AppManager.getAppManager().currentActivity();
        if (act != null) act.startActivity(new Intent(act, PushEmptyActivity.class));
    }

    public static void initWebConfig(XSBApplication application) {
        initCommonConfig(application);
    }

    private static void initCommonConfig(XSBApplication application) {
        // Env type is 3 when api_type is 10 or the application type is 3, and 1 in every other
        // case.
        ApiFacade.init(application, new ClientConfig.Builder()
                .setEnvType(application.news_has_change_api == 10 || application.type == 3 ? 3 : 1)
                .setDebug(false)
                .setAppName(MyDeviceInfo.getAppVersion())
                .setClientId(34));
    }

    /**
     * 初始化Crash上报
     *
     * @param context
     * @param channel
     */
    public static void initCrashReport(Context context, String channel) {
        String packageName = context.getPackageName();
        // The process name is read from /proc rather than from ActivityManager, and a null name is
        // treated like the main process.
        String processName = getProcessNameByPid(android.os.Process.myPid());// 获取进程名
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context.getApplicationContext());
        // Crash uploads are enabled only in the process whose name equals the package name, or
        // when the name could not be read.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        strategy.setAppChannel(channel);// #渠道
        CrashReport.initCrashReport(context.getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);
    }

    /**
     * Returns "" when the key is absent, a string form for String, Integer or any other value, and
     * null if the lookup throws, including when the app has no meta-data bundle.
     */
    public static String getMetaDataString(Context context, String metaName) {
        PackageManager localPackageManager = null;
        localPackageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = localPackageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object obj = applicationInfo.metaData.get(metaName);
            if (obj == null)
                return "";
            if (obj instanceof String) {
                return (String) applicationInfo.metaData.get(metaName);
            } else if (obj instanceof Integer) {
                return String.valueOf(applicationInfo.metaData.get(metaName));
            } else {
                return applicationInfo.metaData.get(metaName).toString();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * 根据Pid获取进程Name
     *
     * @param pid
     * @return
     */
    public static String getProcessNameByPid(int pid) {
        String processName = null;
        BufferedReader reader = null;
        try {
            // The cmdline file holds NUL-terminated arguments. trim strips trailing NUL characters
            // because they fall below the space character.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
            String cmdRes = reader.readLine();
            if (!TextUtils.isEmpty(cmdRes)) processName = cmdRes.trim();
            else processName = cmdRes;
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (IOException exception) {
                ThrowableExtension.printStackTrace(exception);
            }
        }
        return processName;
    }

    // 以下为推送功能相关

    public static final String PUSH_ID_KEY = "pushId";

    /**
     * The returned listener's callbacks capture the application: they store the client id on it
     * and read the logged-in account from it.
     */
    public static NotificationListener createPushListener(XSBApplication application) {
        return new NotificationListener() {
            @Override
            public void onNotificationCancelled(Context context, String onReceiveClientId) {
                // The string this callback receives is stored on the application as the client id,
                // and bindPushCliendId is then called.
                application.onReceiveClientId = onReceiveClientId;
                application.bindPushCliendId();
                LogUtils.logCallback("-------------------bindPush------------>" + onReceiveClientId);
            }

            @Override
            public void onNotificationShown(Context context, String content) {
                // Any exception, including unparsable JSON, is caught and logged, so a malformed
                // push shows nothing.
                try {
                    LogUtils.logCallback("-------------------推送消息------------>" + content);
                    PushBean bean = JSON.parseObject(content, PushBean.class);
                    // A null parse result ends handling without any display.
                    if (bean == null)
                        return;
                    String headerUriOpenScheme = null;

                    // The %nickname% placeholder becomes the account's nick_name, or the fixed
                    // fallback greeting when there is no account or the nickname is empty.
                    if (bean.title != null && bean.title.contains("%nickname%")) {
                        Account account = application.getAccount();
                        String nickname = account == null ? null : account.nick_name;
                        bean.title = bean.title.replace("%nickname%", TextUtils.isEmpty(nickname) ? "读者朋友" : nickname);// 推送消息标题中用户的昵称
                    }

                    if (!TextUtils.isEmpty(bean.url)) {
                        // https is tested first because every https url also starts with http.
                        if (bean.url.startsWith("https")) {
                            headerUriOpenScheme = "https";
                            bean.url = bean.url.replace("https", "zjonlinejiaojiang");
                        } else if (bean.url.startsWith("http")) {
                            headerUriOpenScheme = "http";
                            bean.url = bean.url.replace("http", "zjonlinejiaojiang");
                        } else {
                            bean.url = "zjonlinejiaojiang://" + bean.url;
                        }
                    } else {
                        // An empty url becomes the bare scheme, which jumpToPushUrl treats as
                        // having no target.
                        bean.url = "zjonlinejiaojiang://";
                    }

                    //是否在应用内展示该条推送
                    boolean isValidSend = Math.abs(System.currentTimeMillis() - bean.time) <= 3 * 60 * 1000 || bean.time == -1;//3分钟内的推送才在应用内展示
                    Activity act = AppManager.getAppManager().currentActivity();

                    // The warning broadcast goes out for each push_type 1 message while an
                    // activity exists, whichever display path is taken below.
                    if (bean.push_type == 1 && act != null)//不用考虑是否在前后台，直接发送广播
                        PushHelper.sendAddWarningBroadcast(act.getApplicationContext());

                    // isAppInForeground returns true when the process is not in the foreground, so
                    // the negation means the app is in front. Only then, for a recent push with a
                    // current activity, is an in-app view used.
                    if (isValidSend && act != null && !isAppInForeground(context)) {//进行不同的推送
                        if (bean.push_type == 1)//预警消息横幅
                            showWarningBanner(bean, headerUriOpenScheme);
                        else
                            showCustomNotifyDialog(context, act, bean, headerUriOpenScheme);//弹出自定义通知
                    } else
                        sendPushNotification(bean, act);//发送通知
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    Log.e("onReceiveMessageData", "推送接受异常");
                }
            }
        };
    }

    /**
     * 本地推送展示
     *
     * @param bean
     * @param act
     */
    public static void sendPushNotification(final PushBean bean, Activity act) {
        // Tapping the notification fires ACTION_VIEW for the rewritten custom-scheme url, carrying
        // the push id under PUSH_ID_KEY.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.url));
        intent.putExtra(PUSH_ID_KEY, bean.id);
        BasicNotifier.NotificationContent nc = new BasicNotifier.NotificationContent()
                .setContentIntent(intent)
                .setTitle(bean.title)
                .setChannelId("allNotifications")
                .setText(bean.content);
        BasicNotifier.show(XSBApplication.getInstance(), nc);
    }

    /**
     * Sends the push-opened page event with the push id as the object id.
     */
    public static void reportPushOpened(Activity act, String id) {
        PageEvent.createPageEvent(act, "40001", "通知栏", false)
                .setEventName("推送消息打开")
                .setObjectType("C01")
                .setActionName("从推送打开")
                .setObjectId(id)
                .build().send();
    }

    /**** 推送广播 ******/
    public static void sendAddWarningBroadcast(Context context) {
        // The broadcast stays inside this app, so only receivers registered with
        // LocalBroadcastManager get it.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        intent.setAction(ADD_WARNING_MSG_ACTION);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 当前展示的预警消息id
     */
    static List<String> warningIds;

    public static void showWarningBanner(final PushBean warningMsg, final String headerUriOpenScheme) {
        // Uses whichever activity is current at call time. With none, no banner is shown.
        Activity act = AppManager.getAppManager().currentActivity();
        if (act != null)
            act.runOnUiThread(() -> {
                // Banners are added straight into the activity's content FrameLayout, so they go
                // away with that activity.
                FrameLayout parent = (FrameLayout) act.getWindow().getDecorView().findViewById(android.R.id.content);
                // MOVE_H is the 40dp gap between stacked banners. MOVE_BOTTOM is the 33dp bottom
                // margin given to the newest banner after one is closed.
                final int MOVE_H = ScreenUtils2.dip2px(act, 40);
                final int MOVE_BOTTOM = ScreenUtils2.dip2px(parent.getContext(), 33);

                if (warningIds == null)
                    warningIds = new ArrayList<>();

                // Ids keep arrival order, and the last entry is treated as the newest, lowest
                // banner.
                if (!warningIds.contains(warningMsg.id))
                    warningIds.add(warningMsg.id);

                final View warningBg = LayoutInflater.from(act).inflate(R.layout.main_warning_mssage_bg, parent, false);
                // The tag links the view to its id, so layoutWarningBanners can find it with
                // findViewWithTag.
                warningBg.setTag(warningMsg.id);
                parent.addView(warningBg);
                ((TextView) warningBg.findViewById(R.id.rtv_warningTitle)).setText(warningMsg.title);
                ((TextView) warningBg.findViewById(R.id.rtv_warningContent)).setText(warningMsg.content);
                ImageView warningImg = (ImageView) warningBg.findViewById(R.id.img_waringImg);
                GlideAppUtils.disPlay(act, warningMsg.img_url, warningImg);

                // 关闭后移除并重新排列剩余的预警消息
                View.OnClickListener clickListener = (v) -> {
                    // Closing removes the view and its id, then restacks the rest with MOVE_BOTTOM
                    // so the new last banner gets that margin.
                    parent.removeView(warningBg);
                    warningIds.remove(warningMsg.id);
                    layoutWarningBanners(parent, MOVE_H, MOVE_BOTTOM);
                };

                warningBg.findViewById(R.id.civ_del_content).setOnClickListener(clickListener);

                // Tapping the body tries the jump, closes the banner the same way as the close
                // button, then reports the open even if there was no target.
                warningBg.setOnClickListener((v) -> {
                    jumpToPushUrl(act, warningMsg, headerUriOpenScheme);
                    clickListener.onClick(v);
                    reportPushOpened(act, warningMsg.id);
                });

                // Measured with unspecified specs so getMeasuredHeight is ready for
                // layoutWarningBanners before the first layout pass.
                warningBg.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                // -1 skips the bottom-margin reset, so the new banner keeps its inflated margin
                // while older ones move up.
                layoutWarningBanners(parent, MOVE_H, -1);
            });
    }

    /**
     * 布局多个warning的布局
     *
     * @param parent
     * @param moveHeight
     * @param derHeight  控件隐藏时，后面的控件顶上前方的控件减去的高度
     */
    public static void layoutWarningBanners(final View parent, final int moveHeight, final int derHeight) {
        // A positive derHeight sets the last banner's bottom margin. Zero or negative leaves that
        // margin as it is.
        if (derHeight > 0 && warningIds.size() > 0) {
            final View lastWarningBottomView = parent.findViewWithTag(warningIds.get(warningIds.size() - 1));
            if (lastWarningBottomView != null) {
                FrameLayout.LayoutParams lastLp = (FrameLayout.LayoutParams) lastWarningBottomView.getLayoutParams();
                lastLp.bottomMargin = derHeight;
                lastWarningBottomView.setLayoutParams(lastLp);
            }
        }
        int size = warningIds.size();
        // Banners are not placed at or above a margin of screen height divided by 2.5, which is 40
        // percent.
        final int maxDistance = (int) (ScreenUtils2.getScreenHeight(parent.getContext()) / 2.5f);
        // Walks from the second newest to the oldest, placing each banner against the one after
        // it, so margins build up from the newest.
        for (int i = size - 2; i >= 0; i--) {
            View currentView = parent.findViewWithTag(warningIds.get(i + 1));
            View moveView = parent.findViewWithTag(warningIds.get(i));
            if (moveView != null) {
                // The margin is the lower banner's height plus its bottom margin plus moveHeight,
                // minus this banner's height. For example, 200 + 33 + 120 - 200 = 153. A missing
                // lower view counts as 0 for both values.
                int newBottomMargin = (currentView == null ? 0 : currentView.getMeasuredHeight()) + (currentView == null ? 0 : ((FrameLayout.LayoutParams) currentView.getLayoutParams()).bottomMargin) + moveHeight - moveView.getMeasuredHeight();
                // On API 21 and up, each lower banner gets a translationZ 3 higher than the one
                // above it, so newer banners draw on top where they overlap.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    if (currentView != null)
                        currentView.setTranslationZ(moveView.getTranslationZ() + 3);
                }
                FrameLayout.LayoutParams moveLp = (FrameLayout.LayoutParams) moveView.getLayoutParams();
                // When the margin would reach maxDistance, the banner takes the lower banner's
                // margin instead, so it stacks behind it rather than climbing higher.
                moveLp.bottomMargin = newBottomMargin >= maxDistance ? (currentView == null ? 0 : ((FrameLayout.LayoutParams) currentView.getLayoutParams()).bottomMargin) : newBottomMargin;
                moveView.setLayoutParams(moveLp);
            }
        }
    }

    /**
     * @param activity
     */
    public static void requestPushData(MainActivity activity) {
        // A null activity sends no request.
        if (activity != null)
            CreateTaskFactory.createTask(activity, CreateTaskFactory.createService(MainApi.class).requestPushData(), 3);
    }


    public static boolean jumpToPushUrl(Activity activity, PushBean bean, String headerUriOpenScheme) {
        // An empty url and the bare custom scheme both count as no target and return false without
        // jumping.
        if (!TextUtils.isEmpty(bean.url) && !TextUtils.equals(bean.url, "zjonlinejiaojiang://")) {
            Bundle bundle = null;
            // The bundle is created only when the original scheme was http or https, so JumpUtils
            // gets null for bare-path urls.
            if (!TextUtils.isEmpty(headerUriOpenScheme)) {
                bundle = new Bundle();
                bundle.putString(HEADER_URI_OPEN_SCHEME, headerUriOpenScheme);
            }
            JumpUtils.activityJump(activity, bean.url, bundle);
            return true;
        }
        return false;
    }

    /**
     * 当前进程是否不在前台
     *
     * @return true表示不处于前台，否则处于前台或未找到进程
     */
    static public boolean isAppInForeground(Context context) {
        // Returns true only when this package's process entry is found with importance other than
        // IMPORTANCE_FOREGROUND. A missing ActivityManager or no matching entry gives false.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null)
            return false;
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the process named exactly like the package is checked.
            if (appProcess.processName.equals(context.getPackageName())) {
                /**
                 BACKGROUND=400 EMPTY=500 FOREGROUND=100
                 GONE=1000 PERCEPTIBLE=130 SERVICE=300 ISIBLE=200
                 */
                return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * 非常驻通知，Toast浮于顶层
     */
    public static void showCustomNotifyDialog(final Context context, final Activity activity, PushBean bean, final String headerUriOpenScheme) {
        // A Handler on the main looper builds and shows the toast on the UI thread even when the
        // push arrives on another thread.
        Handler handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                final View toastLayout = LayoutInflater.from(activity).inflate(R.layout.main_dialog_custom_notify_layout, null);
                View contentView = toastLayout.findViewById(R.id.cv_content);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                // Content width is the screen width minus 10dp on each side.
                lp.width = ScreenUtils2.getScreenWidth(context) - 2 * ScreenUtils2.dip2px(context, 10);
                contentView.setLayoutParams(lp);
                Toast toast = new Toast(context);
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toast is cancelled and the open reported only when a jump actually
                        // took place.
                        if (jumpToPushUrl(activity, bean, headerUriOpenScheme)) {
                            toast.cancel();
                            reportPushOpened(activity, bean.id);
                        }
                    }
                });

                RoundTextView updateTitle = (RoundTextView) toastLayout.findViewById(R.id.update_title);
                RoundTextView updateContent = (RoundTextView) toastLayout.findViewById(R.id.update_msg);
                updateTitle.setText(bean.title);
                updateContent.setText(bean.content);
                toast.setGravity(Gravity.BOTTOM, 20, 0);
                toast.setView(toastLayout);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                try {
                    //获取TN对象的mParams
                    Field tnField = toast.getClass().getDeclaredField("mTN");//反射 获取 Toast 中的 TN类
                    tnField.setAccessible(true);
                    Object mTN = tnField.get(toast);
                    Field mParamsField = mTN.getClass().getDeclaredField("mParams");
                    mParamsField.setAccessible(true);
                    // The assignment below replaces all existing window flags with keep-screen-on
                    // and not-focusable.
                    WindowManager.LayoutParams lp1 = (WindowManager.LayoutParams) mParamsField.get(mTN);
                    //保持屏幕常亮且不获取焦点
                    lp1.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                toast.show();
            }
        };

        // The empty message only triggers handleMessage, which ignores its contents.
        handler.sendEmptyMessage(0);
    }
}
