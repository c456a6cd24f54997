package com.pribevan.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.core.network.BaseTask;
import com.pribevan.commone.callback.Copyable;
import com.pribevan.mvp.news_title.NewsTitleView;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.view.LoadingView;
import com.pribevan.view.R;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.bean.Zjrb_cp_select_media;
import com.pribevan.xsb_core_net.Utils;
import com.pribevan.xsb_core_net.XSBBaseTask;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_news.SaveCallback;
import com.pribevan.xsb_statistics.Analytics;
import com.pribevan.xsb_statistics.EventBuilder;

import org.apache.commons.io.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 视图、集合、数字文本、文件与权限的常用静态方法 */
public class ViewUtils {

    /**
     * 设置显示状态，返回 view 本身便于链式调用
     */
    public static <T extends View> T setVisibility(T view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
        return view;
    }

    /** 同 setVisibility */
    public static <T extends View> T setViewVisibility(T view, int visibility) {
        return setVisibility(view, visibility);
    }

    /** 同 setVisibility */
    public static void setVisible(View view, int visibility) {
        setVisibility(view, visibility);
    }

    /** 同 setVisibility */
    public static void setViewState(View view, int visibility) {
        setVisibility(view, visibility);
    }

    /**
     * 显示 view
     */
    public static void show(View view) {
        setVisibility(view, View.VISIBLE);
    }

    /**
     * 带动画切换显示状态，显示用 animIn，隐藏用 animOut
     */
    public static void setVisibilityWithAnim(View view, int visibility, int animIn, int animOut) {
        if (view == null || view.getVisibility() == visibility) return;
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), visibility == View.VISIBLE ? animIn : animOut));
        view.setVisibility(visibility);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity activity) {
        KeyboardHideUtils.hideKeyboard(activity);
    }

    /**
     * 集合是否为空
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** 同 isEmpty */
    public static boolean isCollectionEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    /** 同 isEmpty */
    public static boolean isListEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    /**
     * 集合是否有数据
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /** 同 isNotEmpty */
    public static boolean hasData(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    /**
     * 集合大小，null 为 0
     */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /** 同 size */
    public static int getSize(Collection<?> collection) {
        return size(collection);
    }

    /** 同 size */
    public static int getCollectionSize(Collection<?> collection) {
        return size(collection);
    }

    /** 同 size */
    public static int sizeOf(Collection<?> collection) {
        return size(collection);
    }

    /**
     * 是否还有下一页：本页数据满 20 条
     */
    public static boolean hasMore(Collection<?> collection) {
        return size(collection) >= 20;
    }

    /** 同 hasMore */
    public static boolean hasMoreData(Collection<?> collection) {
        return hasMore(collection);
    }

    /** 同 hasMore */
    public static boolean isPageFull(Collection<?> collection) {
        return hasMore(collection);
    }

    /** 同 hasMore */
    public static boolean isFullPage(Collection<?> collection) {
        return hasMore(collection);
    }

    /**
     * 复制列表，元素实现了 Copyable 的一并复制
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> copyList(List<T> list) {
        if (list == null) return null;
        List<T> copy = new ArrayList<>(list.size());
        for (T item : list) {
            copy.add(item instanceof Copyable ? (T) ((Copyable) item).clone() : item);
        }
        return copy;
    }

    /**
     * 列表转 json 字符串，空列表返回 ""
     */
    public static String listToString(List<?> list) {
        return isEmpty(list) ? "" : JSON.toJSONString(list);
    }

    /**
     * 两个字符串是否相同（都为 null 也算相同）
     */
    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * 字符串转 int，转换失败返回默认值
     */
    public static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** 同 parseInt */
    public static int parseIntOr(String value, int defaultValue) {
        return parseInt(value, defaultValue);
    }

    /** 同 parseInt */
    public static int toInt(String value, int defaultValue) {
        return parseInt(value, defaultValue);
    }

    /** 同 parseInt */
    public static int getInt(String value, int defaultValue) {
        return parseInt(value, defaultValue);
    }

    /** 同 parseInt */
    public static int getIntParam(String value, int defaultValue) {
        return parseInt(value, defaultValue);
    }

    /**
     * 数量显示，一万及以上显示为 x.x万
     */
    public static String formatCount(long count) {
        if (count < 10000) return String.valueOf(count);
        long thousand = count / 1000;
        return thousand / 10 + (thousand % 10 == 0 ? "" : "." + thousand % 10) + "万";
    }

    /**
     * 数字转文本
     */
    public static String formatNumber(int number) {
        return String.valueOf(number);
    }

    /**
     * 按比例设置颜色的透明度，fraction 取 0~1
     */
    public static int blendColor(int color, float fraction) {
        return Color.argb((int) (Color.alpha(color) * fraction), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * 文本中的关键字用指定颜色高亮
     */
    public static CharSequence highlightKeyword(int color, String text, String keyword) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) return text;
        SpannableString span = new SpannableString(text);
        for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
            span.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 创建弱引用
     */
    public static <T> WeakReference<T> toWeakRef(T obj) {
        return new WeakReference<>(obj);
    }

    /** 同 toWeakRef */
    public static <T> WeakReference<T> weakRef(T obj) {
        return toWeakRef(obj);
    }

    /** 同 toWeakRef */
    public static <T> WeakReference<T> newWeakReference(T obj) {
        return toWeakRef(obj);
    }

    /**
     * 创建埋点事件
     */
    public static EventBuilder createEventBuilder(String category, String action, String label, String property) {
        return EventBuilder.create(category, action, label, property);
    }

    /** 同 createEventBuilder */
    public static EventBuilder createEvent(String category, String action, String label, String property) {
        return createEventBuilder(category, action, label, property);
    }

    /** 同 createEventBuilder */
    public static EventBuilder createClickEvent(String category, String action, String label, String property) {
        return createEventBuilder(category, action, label, property);
    }

    /** 同 createEventBuilder */
    public static EventBuilder createPageStayEvent(String category, String action, String label, String property) {
        return createEventBuilder(category, action, label, property);
    }

    /** 同 createEventBuilder */
    public static EventBuilder trackEvent(String category, String action, String label, String property) {
        return createEventBuilder(category, action, label, property);
    }

    /**
     * 页面开始：上报页面事件
     */
    public static void onPageStart(EventBuilder builder) {
        Analytics.reportPage(builder, null, null);
    }

    /**
     * 页面结束：上报停留时长（毫秒）
     */
    public static void onPageEnd(EventBuilder builder, long start) {
        Map<String, Object> metrics = new HashMap<>();
        metrics.put("duration", System.currentTimeMillis() - start);
        Analytics.reportPage(builder, null, metrics);
    }

    /**
     * 发送埋点事件
     */
    public static void sendEvent(EventBuilder builder) {
        Analytics.reportEvent(builder);
    }

    /** 同 sendEvent */
    public static void reportEvent(EventBuilder builder) {
        sendEvent(builder);
    }

    /** 同 onPageStart */
    public static void reportPageStart(EventBuilder builder) {
        onPageStart(builder);
    }

    /** 同 onPageEnd */
    public static void reportDuration(EventBuilder builder, long start) {
        onPageEnd(builder, start);
    }

    /** 同 onPageEnd */
    public static void recordPageStay(EventBuilder builder, long start) {
        onPageEnd(builder, start);
    }

    /**
     * 加载失败：显示错误信息，可点击重新加载；没有信息时显示“暂无内容”
     */
    public static void showLoadFail(LoadingView loadingView, String message, int code) {
        if (loadingView != null) {
            loadingView.stopLoadingError(R.mipmap.defaultpage_load,
                    TextUtils.isEmpty(message) ? loadingView.getContext().getString(R.string.news_localNumberNoContent) : message, true);
        }
    }

    /** 同 showLoadFail */
    public static void showLoadError(LoadingView loadingView, String message, int code) {
        showLoadFail(loadingView, message, code);
    }

    /**
     * 加载失败：同 showLoadFail，没有错误信息
     */
    public static void showLoadingError(LoadingView loadingView, int code) {
        showLoadFail(loadingView, null, code);
    }

    /**
     * 未登录时打开登录页（结果回到 requestCode），返回是否已登录
     */
    public static boolean checkLogin(Context context, int requestCode) {
        boolean isLogin = XSBCoreApplication.getInstance().isLogin();
        if (!isLogin) {
            JumpUtils.activityJump(context, R.string.loginregister_login_path, requestCode);
        }
        return isLogin;
    }

    /**
     * 未绑定手机时打开绑定手机页（结果回到 requestCode），返回是否已绑定
     */
    public static boolean checkBindMobile(Context context, int requestCode) {
        Account account = XSBCoreApplication.getInstance().getAccount();
        if (account != null && !TextUtils.isEmpty(account.mobile)) {
            return true;
        }
        JumpUtils.activityJump(context, R.string.loginregister_bind_phone_path, requestCode);
        return false;
    }

    /**
     * 列表的默认设置：纵向排列
     */
    public static void initXRecyclerView(XRecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
    }

    /**
     * 同 initXRecyclerView
     */
    public static void setupRecyclerView(XRecyclerView recyclerView) {
        initXRecyclerView(recyclerView);
    }

    /**
     * 标题栏右边的分享图标：有链接时显示
     */
    public static void showShareImage(String url, NewsTitleView titleView, int imgRes) {
        if (titleView == null) return;
        int visibility = TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE;
        if (titleView.civ_titleRight != null && visibility == View.VISIBLE) {
            titleView.civ_titleRight.setImageResource(imgRes);
        }
        setVisibility(titleView.ll_right, visibility);
        setVisibility(titleView.civ_titleRight, visibility);
    }

    /**
     * 网页页面：没有链接时隐藏标题栏下的网页区域
     */
    public static void setupTitleAndContent(String url, TitleView titleView, View content) {
        setVisibility(content, TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
    }

    /**
     * 读接口缓存（缓存键由接口方法的 @MvpNetIsCache 生成），没有时返回 null
     */
    public static <T> RT<T> getCache(BaseTask<RT<T>> task) {
        String cacheKey = task instanceof XSBBaseTask ? ((XSBBaseTask) task).getCacheKey() : null;
        if (TextUtils.isEmpty(cacheKey)) return null;
        String json = XSBCoreApplication.getInstance().getSharedPreferences(cacheKey, Context.MODE_PRIVATE).getString(cacheKey, null);
        if (json == null) return null;
        RT<T> rt = JSON.parseObject(json, task.getReturnType());
        if (rt != null) rt.isFromCache = true;
        return rt;
    }

    /**
     * 写接口缓存，与 getCache 用同一个缓存键
     */
    public static <T> void putCache(BaseTask<RT<T>> task, RT<T> rt) {
        if (task instanceof XSBBaseTask && rt != null) {
            Utils.putToCache(((XSBBaseTask) task).getCacheKey(), rt);
        }
    }

    /**
     * H5 回调事件名，null 转为 ""
     */
    public static String formatEvent(String event) {
        return event == null ? "" : event;
    }

    /** 同 formatEvent */
    public static String encodeEventValue(String event) {
        return formatEvent(event);
    }

    /**
     * 检查权限，有未授予的就向 activity 或 fragment 申请并返回 false
     */
    public static boolean checkPermissions(Object host, int requestCode, String... permissions) {
        Context context = host instanceof Fragment ? ((Fragment) host).getContext() : (Context) host;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                if (host instanceof Fragment) {
                    ((Fragment) host).requestPermissions(permissions, requestCode);
                } else {
                    ActivityCompat.requestPermissions((Activity) host, permissions, requestCode);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 申请的权限是否都已授予
     */
    public static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 选择视频的弹框：拍摄（结果 701）或从相册选择（结果 5001），由 fragment 或 activity 接收结果
     */
    public static void showPickerDialog(final Activity activity, final Fragment fragment) {
        Context context = fragment != null ? fragment.getContext() : activity;
        if (context == null) return;
        XSBBottomDialog.show(context, new XSBBottomDialog.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String item, int position, XSBBottomDialog dialog) {
                dialog.dismiss();
                if (position == 0) {
                    startForResult(activity, fragment, new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 701);
                } else {
                    startForResult(activity, fragment, new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), 5001);
                }
            }
        }, "拍摄", "从相册选择");
    }

    /** 同 showPickerDialog */
    public static void openPicker(Activity activity, Fragment fragment) {
        showPickerDialog(activity, fragment);
    }

    /** 同 showPickerDialog */
    public static void openCamera(Activity activity, Fragment fragment) {
        showPickerDialog(activity, fragment);
    }

    /** 同 showPickerDialog（权限已有时调用） */
    public static void requestPermission(Activity activity, Fragment fragment) {
        showPickerDialog(activity, fragment);
    }

    /**
     * 选择视频、拍摄视频或选择媒体返回的本地路径
     */
    public static String getPathFromResult(Intent data, int requestCode, Activity activity, Fragment fragment) {
        Context context = fragment != null ? fragment.getContext() : activity;
        return data == null || context == null ? null : getImagePath(context, data.getData());
    }

    /** 同 getPathFromResult */
    public static String pickResult(Intent data, int requestCode, Activity activity, Fragment fragment) {
        return getPathFromResult(data, requestCode, activity, fragment);
    }

    /** 同 getPathFromResult */
    public static String getPickedPath(Intent data, int requestCode, Activity activity, Fragment fragment) {
        return getPathFromResult(data, requestCode, activity, fragment);
    }

    /**
     * 网页选择图片或视频：打开选图页（imagepicker_path_main），count 为最多可选数
     */
    public static void selectMedia(Zjrb_cp_select_media media, Activity activity, Fragment fragment, int requestCode) {
        Bundle extras = new Bundle();
        extras.putInt("ChooseType", media != null && "video".equals(media.type) ? 2 : 1);
        extras.putInt("MaxSelectable", media == null ? 1 : parseInt(media.count, 1));
        if (fragment != null) {
            JumpUtils.activityJump(fragment, R.string.imagepicker_path_main, extras, requestCode);
        } else {
            JumpUtils.activityJump(activity, R.string.imagepicker_path_main, extras, requestCode);
        }
    }

    /**
     * 拍照：没有相机和存储权限时先申请（permissionRequestCode），照片存到返回的 uri，结果回到 requestCode
     */
    public static Uri takePhoto(Context context, int requestCode, int permissionRequestCode) {
        if (!(context instanceof Activity)) return null;
        Activity activity = (Activity) context;
        if (!checkPermissions(activity, permissionRequestCode, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return null;
        }
        File dir = activity.getExternalCacheDir();
        File file = new File(dir != null ? dir : activity.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        startForResult(activity, null, new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), requestCode);
        return Uri.fromFile(file);
    }

    private static void startForResult(Activity activity, Fragment fragment, Intent intent, int requestCode) {
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(fragment != null ? fragment.getContext() : activity, "没有可用的应用");
        }
    }

    /**
     * 打开链接（应用内路径，或在网页容器中打开的网页）：title、share 为网页容器的标题与分享设置（web_title、web_share）
     */
    public static void openLink(Context context, String link, String title, String share, Bundle bundle) {
        if (context == null || TextUtils.isEmpty(link)) return;
        Bundle extras = bundle == null ? new Bundle() : bundle;
        if (!TextUtils.isEmpty(title)) extras.putString("web_title", title);
        if (!TextUtils.isEmpty(share)) extras.putString("web_share", share);
        JumpUtils.activityJump(context, link, extras);
    }

    /**
     * 长按图片的弹框：保存图片
     */
    public static void showSaveImageDialog(final Context context, final String imageUrl, final SaveCallback callback) {
        if (context == null || TextUtils.isEmpty(imageUrl)) return;
        XSBBottomDialog.show(context, new XSBBottomDialog.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String item, int position, XSBBottomDialog dialog) {
                dialog.dismiss();
                if (!(context instanceof Activity)
                        || checkPermissions(context, 700, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    saveImage(context, imageUrl, callback);
                }
            }
        }, "保存图片");
    }

    /**
     * 下载图片存到相册，成功后提示并回调 hasSaved(imageUrl)
     */
    public static void saveImage(Context context, final String imageUrl, final SaveCallback callback) {
        if (context == null || TextUtils.isEmpty(imageUrl)) return;
        final Context appContext = context.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved;
                try {
                    File cache = Glide.with(appContext).downloadOnly().load(imageUrl).submit().get();
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    File dest = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                    copyFile(cache, dest);
                    appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
                    saved = true;
                } catch (Exception e) {
                    saved = false;
                }
                final boolean result = saved;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(appContext, result ? "图片已保存到相册" : "图片保存失败");
                        if (result && callback != null) {
                            callback.hasSaved(imageUrl);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 去掉选择器给路径附加的参数（如 ?duration=）
     */
    public static String formatPath(String path) {
        int index = path == null ? -1 : path.lastIndexOf('?');
        return index < 0 ? path : path.substring(0, index);
    }

    /**
     * 视频大小（字节），取视频地址的 fsize 参数，没有时为 0
     */
    public static long getVideoSize(String videoUrl) {
        try {
            return Long.parseLong(Uri.parse(videoUrl).getQueryParameter("fsize"));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * uri 对应的本地文件路径，取不到时返回 null
     */
    public static String getImagePath(Context context, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) return uri.getPath();
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) return null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) return null;
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** 同 getImagePath */
    public static String getRealFilePath(Context context, Uri uri, boolean flag) {
        return getImagePath(context, uri);
    }

    /**
     * 按比例缩放图片
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * 图片转 png 的 base64 字符串
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 存放临时文件的目录
     */
    public static File getFileDir(Context context) {
        return context.getCacheDir();
    }

    /**
     * 复制文件
     */
    public static void copyFile(File src, File dest) throws IOException {
        FileUtils.copyFile(src, dest);
    }

    /**
     * 删除临时文件，isOriginal 为 true 表示是原文件，不删除
     */
    public static void deleteTempFile(boolean isOriginal, String path) {
        if (!isOriginal && path != null) {
            new File(path).delete();
        }
    }
}
