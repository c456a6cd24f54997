/*
 * Status bar and window helpers keyed on the API level. Placeholder views, a title background or a
 * status bar strip, are sized from the platform's status bar height with a library dimension as
 * fallback, and are colored or hidden per version band: below 19, 19 to 22, and 23 and up. Light
 * or dark status bar content is chosen by replacing the decor view's system UI flags wholesale, so
 * each call drops flags set earlier. Several methods reach hidden Activity methods by reflection
 * and silently ignore any failure.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.mvp.R;
import com.pribevan.mvp.widget.TitleView;

import java.lang.reflect.Method;

/**
 * 状态栏工具类
 */
public class StatusBarUtils {

    /**
     * 设置TitleView的状态栏占位的
     * 会修改 R.id.view_titleBg 控件布局参数,宽度为全屏,高度增加 status_bar 的高度
     * 并将该控件返回
     */
    public static ImageView setTitleViewBg(View contentView) {
        if (contentView == null) return null;
        // The view must already have layout params, since they are changed in place.
        ImageView view_titleBg = contentView.findViewById(R.id.view_titleBg);
        if (view_titleBg != null) {
            ViewGroup.LayoutParams layoutParams = view_titleBg.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            float statusBarHeight = getStatusBarHeight(contentView.getContext());
            // Height is the title height plus the status bar height plus 3 pixels; with a 132 px
            // title and a 72 px status bar that gives (int) 204.0 + 3 = 207.
            layoutParams.height = (int) (contentView.getContext().getResources().getDimension(R.dimen.xsb_view_title_view_height) + statusBarHeight) + 3;
            view_titleBg.setLayoutParams(layoutParams);
        }
        return view_titleBg;
    }

    /**
     * 设置状态栏Master Android M API23 以上才能设置状态栏效果
     *
     * @param window
     * @param isLight 深色状态true，浅色状态false
     */
    public static void setAndroidNativeLightStatusBar(Window window, boolean isLight) {
        if (window == null) return;
        // Only API 23 and up change anything. setSystemUiVisibility replaces all flags: true sets
        // the light status bar flag with layout fullscreen, and false sets layout fullscreen with
        // layout stable, clearing the light flag.
        if (Build.VERSION.SDK_INT >= 23) {
            window.getDecorView().setSystemUiVisibility(isLight ?
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN:
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        }
    }


    /**
     * 设置状态栏Master Android M API23 以上才能设置状态栏效果
     *
     * @param activity
     * @param isLight 深色状态true，浅色状态false
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean isLight) {
        setAndroidNativeLightStatusBar(activity.getWindow(), isLight);
    }


    /**
     * 设置状态栏的占位view
     */
    public static void setStatusBar(Activity activity, View statusBar) {
        // Below 19 the placeholder is hidden; from 19 to 22 it gets statusBarColor and content
        // extends under the status bar; from 23 it is transparent and the window flags are left
        // alone.
        if (Build.VERSION.SDK_INT < 19) {
            if (statusBar != null) {
                statusBar.setVisibility(View.GONE);
            }
        } else if (Build.VERSION.SDK_INT < 23) {
            if (statusBar != null) statusBar.setBackgroundColor(activity.getResources().getColor(R.color.statusBarColor));
            if (Build.VERSION.SDK_INT >= 16) {
                //布局延伸到状态栏下
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            //占位的设置透明
            if (statusBar != null) statusBar.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    /**
     * 根据Android版本设置状态栏颜色
     *
     * @param activity
     * @param statusBar
     */
    public static void setStatusBarTextColor(Activity activity, View statusBar) {
        // Same version bands as setStatusBar, but from 23 it also requests the light status bar
        // flag.
        if (Build.VERSION.SDK_INT < 19) {
            if (statusBar != null) {
                statusBar.setVisibility(View.GONE);
            }
        } else if (Build.VERSION.SDK_INT < 23) {
            if (statusBar != null) statusBar.setBackgroundColor(activity.getResources().getColor(R.color.statusBarColor));
            if (Build.VERSION.SDK_INT < 16) {
                return;
            }
            //布局延伸到状态栏下
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            //占位的设置透明
            if (statusBar != null) statusBar.setBackgroundColor(Color.TRANSPARENT);
            // Read from a boolean resource, so the value can differ per resource configuration.
            boolean statusBar_isAlways_light = activity.getResources().getBoolean(R.bool.statusBar_isAlways_light);
            if (statusBar_isAlways_light) { //状态栏配置为始终浅色时不再修改状态栏文字颜色
                return;
            }
            // Replaces all current flags, so any earlier layout-stable or navigation flags are
            // dropped.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 根据Android版本设置状态栏颜色
     *
     * @param activity
     * @param titleView
     */
    public static void setStatusBarTextColor(Activity activity, TitleView titleView) {
        // A null title view only skips the placeholder; window flags are still set.
        setStatusBarTextColor(activity, titleView != null ? titleView.getView_statusBar() : null);
    }

    /*-************************************ 状态栏相关 ***************************************************************************************************************************** start*/


    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        //获取状态栏高度的资源id
        int statusHeightId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (statusHeightId > 0) {
            //根据资源ID获取响应的尺寸值
            result = resources.getDimensionPixelSize(statusHeightId);
        } else {
            result = (int) resources.getDimension(R.dimen.xsb_view_status_bar_height);
        }
        return result;
    }

    /**
     * 设置statusBar高度
     *
     * @param statusBar
     */
    public static void setStatusBarHeight(View statusBar) {
        if (statusBar == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        int statusBarHeight = getStatusBarHeight(statusBar.getContext());
        // Second fallback for a platform value of 0 or less, e.g. a ROM defining status_bar_height
        // as 0.
        if (statusBarHeight <= 0) {
            statusBarHeight = (int) statusBar.getContext().getResources().getDimension(R.dimen.xsb_view_status_bar_height);
        }
        layoutParams.height = statusBarHeight;
        statusBar.setLayoutParams(layoutParams);
    }

    /**
     * 隐藏或显示虚拟导航栏
     *
     * @param activity
     * @param visible
     */
    public static void bottomUIMenuVisibility(Activity activity, boolean visible) {
        View decorView = activity.getWindow().getDecorView();
        int uiOptions;
        if (Build.VERSION.SDK_INT < 19) {
            uiOptions = visible ? View.GONE : View.SYSTEM_UI_FLAG_VISIBLE;
        } else if (visible) {
            // On 19 and up, visible true makes the window fullscreen and requests sticky immersive
            // mode with the status and navigation bars hidden.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            // visible false clears fullscreen and restores the status bar flags through
            // setStatusBarTextColor with no placeholder, returning before the shared
            // setSystemUiVisibility below.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setStatusBarTextColor(activity, null);
            return;
        }
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * 设置全屏/退出全屏
     * @param activity
     * @param fullScreen
     */
    public static void setScreenFull(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            // Only FLAG_FULLSCREEN is added or cleared; the decor view's system UI flags are not
            // touched.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏显示
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//退出全屏显示
        }
    }

    /**
     * 取消透明化布局
     * 注意了，该方法有 Hook 反射代码，有些 Rom 可能存在兼容性问题，谨慎使用。
     *
     * @param activity
     */
    public static void convertActivityFromTranslucent(Activity activity) {
        try {
            // Calls a hidden Activity method by reflection; any failure, including its absence, is
            // silently ignored.
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable t) {
        }
    }

    /**
     * 设置透明化布局
     * 注意了，该方法有 Hook 反射代码，有些 Rom 可能存在兼容性问题，谨慎使用。
     *
     * @param activity
     */
    public static void convertActivityToTranslucent(Activity activity) {
        // Chooses by API 21, the level from which the variant below also passes ActivityOptions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            convertActivityToTranslucentAfterL(activity);
        } else {
            convertActivityToTranslucentBeforeL(activity);
        }
    }

    /**
     * 5.0以下 执行此代码
     *
     * @param activity
     */
    public static void convertActivityToTranslucentBeforeL(Activity activity) {
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            // The listener type is found by its nested-class name and the last match wins; if none
            // exists, a null parameter type goes to the lookup, and any throwable is swallowed.
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
            method.setAccessible(true);
            // The cast passes one null listener argument instead of a null varargs array.
            method.invoke(activity, (Object) null);
        } catch (Throwable t) {
        }
    }

    /**
     * 5.0以上 执行此代码
     *
     * @param activity
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private static void convertActivityToTranslucentAfterL(Activity activity) {
        try {
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            // The activity's current options are read reflectively and handed to the two-argument
            // convertToTranslucent.
            Object options = getActivityOptions.invoke(activity);

            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            // In varargs form, null and options become the two arguments, listener first.
            convertToTranslucent.invoke(activity, null, options);
        } catch (Throwable t) {
        }
    }

    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        try {
            // Only API 21 and 22 are affected; the draw-backgrounds flag is added so
            // setStatusBarColor takes effect, and other versions are left untouched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < 23) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(colorResId));
            }
        } catch (Exception e) {
            // A missing color resource or similar failure is printed, not thrown.
            ThrowableExtension.printStackTrace(e);
        }
    }
}
