/*
 * Shows a themed progress dialog with an optional message above a DialogLoadingView spinner,
 * starting the spinner on show and stopping it on dismiss. The dialog registers itself as its own
 * dismiss listener and keeps a caller's listener in a separate field, so dismissals reach
 * onDismiss, which forwards to the caller and then stops the animation. Call destroy from the
 * host's teardown to release the animators; after that the spinner cannot run again.
 */
package com.pribevan.mvp.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pribevan.mvp.R;

/**
 * description：ProgressDialog定制
 * 通过{@link #create(Activity, String, boolean)}来创建
 */
public class CustomProgressDialog extends AppCompatDialog implements DialogInterface.OnDismissListener {
    private TextView tv_msg;
    private DialogLoadingView img_loading;

    /**
     * 创建
     */
    public static CustomProgressDialog create(Activity activity, String message, boolean cancelable) {
        CustomProgressDialog dialog = new CustomProgressDialog(activity, message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public CustomProgressDialog(Context context, String message) {
        this(context, R.style.xsb_view_custom_Progress);
        setContentView(R.layout.xsb_view_dialog_custom_progress);

        tv_msg = (TextView) findViewById(R.id.tv_message);
        img_loading = (DialogLoadingView) findViewById(R.id.img_loading);

        // A null message hides the text view so the spinner sits alone; an empty string still
        // leaves the text view visible.
        if (message == null) {
            tv_msg.setVisibility(View.GONE);
        } else {
            tv_msg.setVisibility(View.VISIBLE);
            tv_msg.setText(message);
        }
        // 改这里对话框显示的位置
        getWindow().getAttributes().gravity = Gravity.CENTER;

        // 改这里对话框背景变暗程度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.2f;
        getWindow().setAttributes(params);
        // Through the override below, this also stores the dialog itself in onDismissListener,
        // which is why onDismiss checks for itself before forwarding.
        setOnDismissListener(this);
    }

    private CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Re-shows with a new message: null hides the text and anything else shows and sets it. The
     * spinner is started only if the first animator is not running, then the dialog is shown and
     * returned for chaining.
     */
    public CustomProgressDialog show(String message) {
        if (message == null) {
            if (tv_msg.getVisibility() == View.VISIBLE) {
                tv_msg.setVisibility(View.GONE);
            }
        } else {
            if (tv_msg.getVisibility() == View.GONE) {
                tv_msg.setVisibility(View.VISIBLE);
            }
            tv_msg.setText(message);
        }
        // 防止重复调用start
        if (!img_loading.isRunning()) {
            img_loading.startAnimation();
        }
        super.show();
        return this;
    }

    private OnDismissListener onDismissListener; //监听

    /**
     * The caller's listener goes into the field while super always receives this dialog, so
     * onDismiss stays in the chain; passing null clears the forward without detaching the dialog.
     */
    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        onDismissListener = listener;
        super.setOnDismissListener(this);
    }

    @Override
    public void dismiss() {
        stopAnim();
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The identity check stops the dialog from calling its own onDismiss again when no outside
        // listener was set.
        if (onDismissListener != null && onDismissListener != this) {
            onDismissListener.onDismiss(dialog);
        }
        // 关闭动画
        stopAnim();
    }

    /**
     * 关闭动画
     */
    public void stopAnim() {
        img_loading.stopAnimation();
    }

    /**
     * 在宿主被销毁时，释放动画占用的内存。在宿主的onDestroy中调用
     */
    public void destroy() {
        img_loading.destroy();
    }
}
