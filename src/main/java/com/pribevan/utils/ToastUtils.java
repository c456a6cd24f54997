/*
 * Shows app-styled toasts through one private showToast, given either text, which goes into an
 * inflated default layout, or a ready-made view. The top variants pin the toast to the top of the
 * screen, stretch default text to screen width and set a custom window animation by reflection on
 * Toast's private fields. The other variants keep the default placement with a rounded background.
 * showDoubleTextToast builds a view with two texts and shows it through the top path.
 */
package com.pribevan.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribevan.view.R;

import java.lang.reflect.Field;

/**
 * desc     : toast统一显示工具类
 */

public class ToastUtils {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void showToast(Context context, CharSequence content, final boolean isTop, View toastView) {
        // With neither text nor a view there is nothing to show, so no toast is created.
        if (null == toastView && null == content) return;
        if (null == toastView) {
            toastView = LayoutInflater.from(context).inflate(R.layout.xsb_view_layout_toast, null);
            toastView.setBackgroundResource(isTop ? R.drawable.xsb_view_bg_toast_rect : R.drawable.xsb_view_bg_toast_corner);
            TextView textView = (TextView) toastView.findViewById(R.id.rtv_showText);
            textView.setText(content);
            // A default top toast gets a rectangular background and screen-wide text so the bar
            // spans the screen; a caller's own view is left as given.
            if (isTop) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.width = ScreenUtils2.getScreenWidth(context);
                textView.setLayoutParams(layoutParams);
            }
        }

        Toast toast = new Toast(context);
        if (isTop) {
            toast.setGravity(Gravity.TOP, 0, 0);
        }
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Asks for a fullscreen layout, so the toast view is laid out as if the status bar were
        // hidden.
        toast.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (isTop) {
            // Reaches Toast's internal mTN object and its window LayoutParams to change the window
            // animation. If those private fields are missing, the exception is printed and the
            // toast still shows with the default animation.
            try {
                Field mTNField = toast.getClass().getDeclaredField("mTN");
                mTNField.setAccessible(true);
                Object mTN = mTNField.get(toast);
                Field mParams = mTN.getClass().getDeclaredField("mParams");
                mParams.setAccessible(true);
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams.get(mTN);
                params.windowAnimations = R.style.XSB_VIEW_Toast;
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
        toast.show();
    }

    public static void showTopToast(Context context, CharSequence content) {
        showToast(context, content, true, null);
    }

    public static void showToast(Context context, CharSequence content) {
        showToast(context, content, false, null);
    }

    /**
     * 可以自定义任何布局的自定义toast
     *
     * @param toastView
     */
    public static void showTopToast(Context context, View toastView) {
        showToast(context, null, true, toastView);
    }

    /**
     * 可以自定义任何布局的自定义toast
     *
     * @param toastView
     */
    public static void showToast(Context context, View toastView) {
        showToast(context, null, false, toastView);
    }

    /**
     * The shadow view is stretched to screen width here because custom views skip the width
     * adjustment in showToast.
     */
    public static void showDoubleTextToast(Context context, String textLeft, String textRight) {
        View toastView = LayoutInflater.from(context).inflate(R.layout.xsb_view_layout_toast_white, null);
        View viewShadow = toastView.findViewById(R.id.view_shadow);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewShadow.getLayoutParams();
        layoutParams.width = ScreenUtils2.getScreenWidth(context);
        viewShadow.setLayoutParams(layoutParams);
        TextView rtvShowTextLeft = (TextView) toastView.findViewById(R.id.rtv_showText_left);
        TextView rtvShowTextRight = (TextView) toastView.findViewById(R.id.rtv_showText_right);
        rtvShowTextLeft.setText(textLeft);
        rtvShowTextRight.setText(textRight);
        showTopToast(context, toastView);
    }
}
