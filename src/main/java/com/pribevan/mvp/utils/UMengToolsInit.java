/*
 * Reads sharing credentials from the app's manifest meta-data, registers each platform that has
 * one with the UMengTools builder, and sets the analytics options. It also wraps manual page
 * tracking and release. The share entry points either copy text to the clipboard when no platform
 * is given, warn when the platform is unsupported, or build an image or link share. A built share
 * is stored on a BaseActivity host and then either sent at once or held while storage permission
 * is requested. Every share sent through the private share helper wraps the caller's listener, so
 * each started share also posts a reward-task request through doTask, which does nothing unless a
 * user is logged in.
 */
package com.pribevan.mvp.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.core.network.BaseTask;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseTaskRequest;
import com.pribevan.mvp.R;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.analytics.UMengAnalytics;
import com.pribevan.umeng_tools.common.AnalyticsType;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.share.UMengShare;
import com.pribevan.umeng_tools.share.builder.UMengShareBuilder;
import com.pribevan.umeng_tools.share.listener.UMengShareSimpleListener;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * 描述:友盟分享功能的初始化工具
 */
public class UMengToolsInit {
    /**
     * Request code that both share methods pass to ActivityCompat.requestPermissions;
     * onRequestPermissionsResult below does not compare it, so the host activity must match it
     * before calling that method.
     */
    public static final int requestPermissionsCode = 10101;

    /**
     * 获取mete-data
     */
    private static String getMetaDataValue(ApplicationInfo appInfo, String key, boolean isDebug) {
        // A null appInfo, a missing key or a null value all end in the empty string returned at
        // the bottom, which is why callers test results with TextUtils.isEmpty.
        if (appInfo != null) {
            Object obj = appInfo.metaData.get(key);
            if (isDebug) {
                // Debug-only log of each lookup; an absent key prints the value as null.
                Log.e("----UMengToolsInit--->", "---key:" + key + "---value:" + (obj != null ? obj.toString() : null));
            }
            // Numeric manifest values arrive as Integer, so a value such as 123456 becomes
            // "123456"; every non-null type ends up as its toString text.
            if (obj != null) {
                if (obj instanceof String) {
                    return (String) obj;
                } else if (obj instanceof Integer) {
                    return String.valueOf(obj);
                } else {
                    return obj.toString();
                }
            }
        }
        return "";
    }

    /**
     * 初始化友盟工具
     *
     * @param application app
     * @param isDebug     是否调试模式
     */
    public static void initUMengTools(Application application, boolean isDebug) {
        PackageManager packageManager = application.getPackageManager();
        try {
            // GET_META_DATA is required for appInfo.metaData to be filled in; without it every
            // lookup would come back empty.
            ApplicationInfo appInfo = packageManager.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            String sQQ_APP_ID = getMetaDataValue(appInfo, "QQ_APP_ID", isDebug);
            String sWiXin_APP_ID = getMetaDataValue(appInfo, "WiXin_APP_ID", isDebug);
            String sSinaWeibo_Id = getMetaDataValue(appInfo, "SinaWeibo_Id", isDebug);
            String sDingDingAppKey = getMetaDataValue(appInfo, "DingDing", isDebug);

            // The base settings are always applied; the platform blocks below run only when that
            // platform's id is non-empty, and its secret or redirect URL is read only then.
            UMengTools tools = UMengTools.create(application)
                    .setLogEnabled(isDebug)
                    .setEncryptEnabled(true)
                    .setNeedAuthOn3rdLogin(true);

            if (!TextUtils.isEmpty(sQQ_APP_ID)) {
                tools.setQQZone(sQQ_APP_ID, getMetaDataValue(appInfo, "QQ_APP_KEY", isDebug));
            }

            if (!TextUtils.isEmpty(sWiXin_APP_ID)) {
                tools.setWeixin(sWiXin_APP_ID, getMetaDataValue(appInfo, "WiXin_APP_Secret", isDebug));
            }

            if (!TextUtils.isEmpty(sSinaWeibo_Id)) {
                tools.setSinaWeibo(sSinaWeibo_Id, getMetaDataValue(appInfo, "SinaWeibo_Secret", isDebug), getMetaDataValue(appInfo, "SinaWeibo_RedirectUrl", isDebug));
            }

            if (!TextUtils.isEmpty(sDingDingAppKey)) {
                tools.setDingDing(sDingDingAppKey);
            }

            // The session timeout is 30 * 1000L = 30000 ms. Auto tracking is switched off, and
            // page visits are recorded by hand through onPageStart and onPageEnd.
            tools.setAnalyticsAutoTrack(false)
                    .setAnalyticsSessionTimeout(30 * 1000L)    // 30 秒
                    .setAnalyticsType(AnalyticsType.NORMAL)// 普通统计
                    .setAnalyticsWithExceptions(true);

        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, nothing at all is configured and the error
            // is only printed.
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 手动记录一个页面的开启
     */
    public static void onPageStart(AppCompatActivity context) {
        // The fully qualified class name is the page name, so a start and an end from the same
        // activity class share one name.
        UMengAnalytics.onPageStart(context, context.getClass().getName());
    }

    /**
     * 手动记录一个页面的结束
     */
    public static void onPageEnd(AppCompatActivity context) {
        UMengAnalytics.onPageEnd(context, context.getClass().getName());
    }

    /**
     * A null context is ignored instead of being passed on.
     */
    public static void release(Context context) {
        if (context == null)
            return;
        UMengTools.release(context);
    }

    /**
     * Returns true when text was copied or a share was sent, and false when the platform is
     * unsupported or permission had to be requested. With a null type but no clipboard service,
     * nothing is copied and true is still returned.
     */
    public static boolean shareImagePlatformType(Activity activity, PlatformType type, Bitmap bitmap, String content) {
        boolean hasShareSupportType = true;
        if (type == null) {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                ClipData clipData = ClipData.newPlainText("text/plain", content);
                cm.setPrimaryClip(clipData);
                Toast.makeText(activity, "已经复制到粘贴板", Toast.LENGTH_SHORT).show();
                return true;
            }
        } else if (!UMengTools.isSupported(activity, type, null)) {
            Toast.makeText(activity, String.format(activity.getString(R.string.share_noSupport_type), type.getName()), Toast.LENGTH_SHORT).show();
            hasShareSupportType = false;
        } else {
            // The builder is kept on a BaseActivity host with no listener;
            // onRequestPermissionsResult accepts such a builder to send the share after the
            // permission prompt.
            final UMengShareBuilder builder = new UMengShare.ImageBuilder(activity)
                    .image(bitmap).platform(type);
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).setShareBuilder(builder);
                ((BaseActivity) activity).setShareListener(null);
            }

            // If the resource flag is false, the permission test is skipped for every platform
            // except QQ and QZONE, which still need both storage permissions below. For example,
            // with the flag false, type QQ and write denied, control falls through to the request.
            if (!activity.getResources().getBoolean(R.bool.isNeedCheckSharePermission) ||
                    ((ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED) &&
                            (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                    PackageManager.PERMISSION_GRANTED))) {
                if (type != PlatformType.QZONE && type != PlatformType.QQ) {
                    share(activity, builder, null).share();
                    return true;
                }
                // QQ 与 QQ 空间分享始终需要存储权限
                if ((ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission
                        (activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                    share(activity, builder, null).share();
                    return true;
                }
            }
            // Only write permission is requested, although read is also checked. The method then
            // returns false even though the share may be sent later.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestPermissionsCode);
            hasShareSupportType = false;
        }
        return hasShareSupportType;
    }

    /**
     * 请求权限结果后的调用
     */
    public static void onRequestPermissionsResult(final Activity activity,
                                                  final int requestCode,
                                                  @NonNull String[] permissions,
                                                  @NonNull int[] grantResults
            , UMengShare.ImageBuilder builder, UMengShareSimpleListener listener) {
        // A share is sent whenever a builder is given; requestCode, permissions and grantResults
        // are not read, so the grant decision rests with the caller.
        if (builder != null) {
            share(activity, builder, listener).share();
        }
    }


    /**
     * 是否进行分享,如果不支持该分享类型会进行提示
     *
     * @return 是否有分享功能
     */
    public static boolean sharePlatformType(Activity activity, PlatformType type, ShareBean shareBean, UMengShareSimpleListener listener) {
        // Same flow as shareImagePlatformType, except that a null type copies shareBean.link and
        // the caller's listener is stored and used.
        boolean hasShareSupportType = true;
        if (type == null) {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                ClipData clipData = ClipData.newPlainText("text/plain", shareBean.link);
                cm.setPrimaryClip(clipData);
                Toast.makeText(activity, R.string.xsb_mvp_copy_link, Toast.LENGTH_SHORT).show();
                return true;
            }
        } else if (!UMengTools.isSupported(activity, type, null)) {
            Toast.makeText(activity, String.format(activity.getString(R.string.share_noSupport_type), type.getName()), Toast.LENGTH_SHORT).show();
            hasShareSupportType = false;
        } else {
            UMengShare.LinkBuilder linkBuilder = new UMengShare.LinkBuilder(activity);
            linkBuilder.url(shareBean.link);
            // A null or empty title or message falls back to the default string resources.
            linkBuilder.title(!TextUtils.isEmpty(shareBean.title) ? shareBean.title : activity.getString(R.string.share_default_title_link));
            linkBuilder.description(!TextUtils.isEmpty(shareBean.message) ? shareBean.message : activity.getString(R.string.share_default_summary));

            // Image priority: an imgUrl, possibly watermarked, then an in-memory bitmap, then the
            // launcher share icon.
            if (!TextUtils.isEmpty(shareBean.imgUrl)) {
                shareBeanImgAddWatermark(linkBuilder, shareBean);
            } else if (shareBean.bitmap != null) {
                linkBuilder.image(shareBean.bitmap);
            } else {
                linkBuilder.image(R.mipmap.ic_launcher_share);
            }

            linkBuilder.platform(type);

            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).setShareBuilder(linkBuilder);
                ((BaseActivity) activity).setShareListener(listener);
            }

            // Same permission rule as the image path: QQ and QZONE need both storage permissions
            // whatever the resource flag says.
            if (!activity.getResources().getBoolean(R.bool.isNeedCheckSharePermission) ||
                    ((ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED) &&
                            (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                    PackageManager.PERMISSION_GRANTED))) {
                if (type != PlatformType.QQ && type != PlatformType.QZONE) {
                    share(activity, linkBuilder, listener).share();
                    return true;
                }
                // QQ 与 QQ 空间分享始终需要存储权限
                if ((ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission
                        (activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                    share(activity, linkBuilder, listener).share();
                    return true;
                }
            }
            // As in the image path, only write permission is requested and false is returned; the
            // stored linkBuilder and listener let the share resume afterwards.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestPermissionsCode);
            hasShareSupportType = false;
        }
        return hasShareSupportType;
    }

    public static void shareBeanImgAddWatermark(UMengShare.LinkBuilder linkBuilder, ShareBean shareBean) {
        // Only type 1 gets the watermark. The resource text is appended as a query part: "a.jpg"
        // becomes "a.jpg?" plus the text, and "a.jpg?x=1" becomes "a.jpg?x=1&" plus the text. An
        // empty resource leaves the URL unchanged.
        if (shareBean.type == 1) {
            String watermark = XSBCoreApplication.getInstance().getString(R.string.shareBeanImgAddWatermark);
            if (!TextUtils.isEmpty(watermark)) {
                watermark = shareBean.imgUrl.contains("?") ? shareBean.imgUrl + "&" + watermark : shareBean.imgUrl + "?" + watermark;
            } else {
                watermark = shareBean.imgUrl;
            }
            linkBuilder.image(watermark);
        } else {
            linkBuilder.image(shareBean.imgUrl);
        }
    }

    /**
     * Attaches a callback that forwards every share event to the listener when it is non-null, so
     * a null listener just drops the events.
     */
    private static UMengShareBuilder share(Activity context, UMengShareBuilder builder, UMengShareSimpleListener listener) {
        return builder.callback(new UMengShareSimpleListener() {
            @Override
            public void onPermissionDenied(PlatformType type, String... permissions) {
                if (listener != null) {
                    listener.onPermissionDenied(type, permissions);
                }
            }

            @Override
            public void onCopyLink(boolean isSuccess, String link, String shortUrl) {
                if (listener != null) {
                    listener.onCopyLink(isSuccess, link, shortUrl);
                }
            }

            @Override
            public void onNotSupported(PlatformType type, String message) {
                if (listener != null) {
                    listener.onNotSupported(type, message);
                }
            }

            @Override
            public void onCancel(PlatformType type) {
                if (listener != null) {
                    listener.onCancel(type);
                }
            }

            @Override
            public void onResult(PlatformType type) {
                if (listener != null) {
                    listener.onResult(type);
                }
            }

            @Override
            public void onError(PlatformType type, String message) {
                if (listener != null) {
                    listener.onError(type, message);
                }
            }

            @Override
            public void onStart(PlatformType type) {
                // Runs before the listener is told and even when there is none: each started share
                // posts the task id read from the integer resource through doTask, using the
                // activity as tag.
                UMengToolsInit.doTask(context, context.getResources().getInteger(R.integer.xsb_mvp_task_share_name));
                if (listener != null) {
                    listener.onStart(type);
                }
            }
        });
    }

    /**
     * 是否进行分享,如果不支持该分享类型会进行提示
     *
     * @return 是否有分享功能
     */
    public static boolean sharePlatformType(Activity activity, PlatformType type, ShareBean shareBean) {
        // Same as the four-argument form with no listener, so share events are not reported to the
        // caller.
        return sharePlatformType(activity, type, shareBean, null);
    }

    /**
     * Service declaration for the task endpoint; CreateTaskFactory.createService builds its
     * implementation, and the path is relative to whatever base the factory uses.
     */
    private interface Api {
        @POST("user_mumber/doTask")
        BaseTask<RT<BaseResponse>> doTask(BaseTaskRequest request);
    }

    /**
     * A logged-out user gets no request at all. The task id travels in the request's memberType
     * field; the tag and the constant 100 are handed to createTask unchanged.
     */
    public static <V> void doTask(V tag, int taskId) {
        if (!XSBCoreApplication.getInstance().isLogin()) {
            return;
        }
        BaseTaskRequest request = new BaseTaskRequest();
        request.memberType = taskId;
        CreateTaskFactory.createTask(tag, CreateTaskFactory.createService(UMengToolsInit.Api.class).doTask(request), 100);
    }

    /**
     * The constructor sets only the four strings, so bitmap stays null and type stays 0, which
     * means no watermark until the caller sets type to 1.
     */
    public static class ShareBean {
        public ShareBean(String title, String link, String imgUrl, String message) {
            this.title = title;
            this.link = link;
            this.imgUrl = imgUrl;
            this.message = message;
        }

        public String title;     //标题
        public String link;      //链接
        public String imgUrl;    //图片链接
        public String message;   //摘要，即分享内容
        public Bitmap bitmap;    //分享图片
        public int type; //分享图片类型 1：会在图片链接上添加水印参数
    }
}
