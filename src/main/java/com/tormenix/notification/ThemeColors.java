/*
 * Finds the text colors the current system theme uses for notification titles and body text. It
 * applies the platform notification text appearances to a throwaway TextView and reads back the
 * color. Results are cached in statics, with 0 meaning not loaded, so each getter loads lazily on
 * first use. If loading throws, fixed hex fallbacks fill any color still unset.
 */
package com.tormenix.notification;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.util.Log;
import android.widget.TextView;

/**
 * 获取系统当前主题下的通知文本颜色
 */
public class ThemeColors {

    @ColorInt
    private static int titleColor;
    @ColorInt
    private static int infoColor;

    /**
     * Sets both colors in one pass, so calling either getter also loads the other.
     */
    private static void loadColors(Context context) {
        try {
            TextView textView = new TextView(context);
            // API 21 and later use the Material notification styles; older versions use the
            // status-bar event styles.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//Android版本在5.0以上

                //通知标题
                textView.setTextAppearance(context, android.R.style.TextAppearance_Material_Notification_Title);
                titleColor = textView.getCurrentTextColor();

                //通知内容
                textView.setTextAppearance(context, android.R.style.TextAppearance_Material_Notification_Info);
                infoColor = textView.getCurrentTextColor();

            } else {//Android版本在5.0以下

                //通知标题
                textView.setTextAppearance(context, android.R.style.TextAppearance_StatusBar_EventContent_Title);
                titleColor = textView.getCurrentTextColor();

                //通知内容
                textView.setTextAppearance(context, android.R.style.TextAppearance_StatusBar_EventContent);
                infoColor = textView.getCurrentTextColor();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("NotifyLog","崩溃");
            // Fallbacks apply only to colors still at 0, so a title color read before the failure
            // is kept.
            if (titleColor == 0) {
                titleColor = Color.parseColor("#ebebeb");
            }

            if (infoColor == 0) {
                infoColor = Color.parseColor("#f8f8f8");
            }

        }
    }

    /**
     * 获取通知栏标题文本颜色
     */
    public static int getTitleColor(Context context) {
        // A theme color that really is 0 (fully transparent black) never counts as cached, so
        // loading repeats on every call.
        if (titleColor == 0) {
            loadColors(context);
        }
        return titleColor;
    }


    /**
     * 获取通知详细信息的文本颜色
     */
    public static int getInfoColor(Context context) {
        if (infoColor == 0) {
            loadColors(context);
        }
        return infoColor;
    }


}
