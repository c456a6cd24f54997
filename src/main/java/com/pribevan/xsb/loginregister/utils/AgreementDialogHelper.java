/*
 * Shows a blocking agreement dialog with a clickable, theme-coloured agreement text, unless a
 * stored preference says it has already been accepted, in which case no dialog appears and null is
 * returned. Two modes share one dialog. With showAgreementOnly true, accepting runs the listener
 * and stores the preference so the dialog never appears again. A first refusal only shows a toast;
 * a second refusal exits the app. With showAgreementOnly false, the choice goes into the static
 * agreed flag, and the dismiss listener finishes the activity unless the user agreed.
 */
package com.pribevan.xsb.loginregister.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

public class AgreementDialogHelper {
    /**
     * Preference key, read with a default of true; it becomes false only after a positive click in
     * agreement-only mode.
     */
    public final static String SHOW_AGREEMENT_DIALOG_KEY = "showAgreementDialogKey";
    /**
     * Static, so it is shared by every dialog shown through this helper; it is only meaningful in
     * the mode where showAgreementOnly is false.
     */
    private static boolean agreed;

    /**
     * @param showAgreementOnly 是否仅仅显示用户协议声明
     */
    public static XSBDialog showAgreementDialog(final Activity activity, final boolean showAgreementOnly, final View.OnClickListener listener) {
        // An absent key reads as true, so on a fresh install the dialog is shown.
        boolean isShowDialog = SPUtil.get().getBoolean(SHOW_AGREEMENT_DIALOG_KEY, true);
        if (!isShowDialog)
            return null;

        // Resets the previous choice so that a dialog dismissed without a positive click counts as
        // a refusal.
        if (!showAgreementOnly)
            agreed = false;

        final XSBDialog xsbDialog = XSBDialog.createDialog(activity, null, null, "不同意", "同意并继续")
                .setContentLayout(R.layout.loginregister_dialog_agreement)
                .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                    @Override
                    @SuppressLint("StringFormatInvalid")
                    public void onDialogClick(XSBDialog xsbDialog, boolean isButtonPositive) {
                        if (showAgreementOnly) {
                            // Stores false under the key, so later calls return null at once. The
                            // listener is called with a null View, so it must not use its
                            // argument.
                            if (isButtonPositive) {
                                if (listener != null)
                                    listener.onClick(null);
                                SPUtil.get().put(SHOW_AGREEMENT_DIALOG_KEY, false);
                                xsbDialog.dismiss();
                            } else {
                                // The application-level tag marks that the refusal toast has
                                // already been shown once. Example: the first refusal sets the tag
                                // to true and shows the toast; the second finds the tag non-null,
                                // clears it and exits the app. If the toast string is empty, the
                                // first refusal already exits.
                                Object tag = XSBCoreApplication.getInstance().getTag(R.id.isMainActivityShowAgreementDialogToast);
                                String isMainActivityShowAgreementDialogToast = activity.getString(R.string.isMainActivityShowAgreementDialogToastText);
                                if (TextUtils.isEmpty(isMainActivityShowAgreementDialogToast) || tag != null) {
                                    XSBCoreApplication.getInstance().setTag(R.id.isMainActivityShowAgreementDialogToast, null);
                                    xsbDialog.dismiss();
                                    AppManager.getAppManager().appExit(activity);
                                } else {
                                    // The toast text is a format string that takes the app name as
                                    // its single argument.
                                    String format = String.format(isMainActivityShowAgreementDialogToast, activity.getString(R.string.app_name));
                                    ToastUtils.showToast(activity, format);
                                    XSBCoreApplication.getInstance().setTag(R.id.isMainActivityShowAgreementDialogToast, true);
                                }
                            }
                        } else {
                            // Only records the choice; the dismiss listener below acts on it, and
                            // since the preference is not written in this mode, the dialog appears
                            // again on the next call.
                            agreed = isButtonPositive;
                            xsbDialog.dismiss();
                        }
                    }
                });
        xsbDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Agreement-only mode handles refusal in the click handler, so dismissal needs no
                // extra work there.
                if (showAgreementOnly)
                    return;
                if (!agreed) {
                    activity.finish();
                }
            }
        });
        xsbDialog.show(true);
        // The agreement string resource must contain 《 and 》. Each span runs from a 《 through its
        // matching 》, and the +1 makes the end index include the closing bracket.
        String tipsWarn = String.format(activity.getString(R.string.loginregister_agreement), activity.getString(R.string.app_name));
        SpannableString tipsSpan = new SpannableString(tipsWarn);
        // The first bracketed title opens the web page with load_type 0; the span is drawn without
        // an underline.
        tipsSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("load_type", 0);
                JumpUtils.activityJump(activity, R.string.settings_web_path, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, tipsWarn.indexOf("《"), tipsWarn.indexOf("》") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tipsSpan.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_normal_theme)), tipsWarn.indexOf("《"), tipsWarn.indexOf("》") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The last bracketed title opens the same page with load_type 1. If the text has only one
        // 《…》 pair, both clickable spans cover the same range.
        tipsSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("load_type", 1);
                JumpUtils.activityJump(activity, R.string.settings_web_path, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, tipsWarn.lastIndexOf("《"), tipsWarn.lastIndexOf("》") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tipsSpan.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_normal_theme)), tipsWarn.lastIndexOf("《"), tipsWarn.lastIndexOf("》") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView textView = (TextView) xsbDialog.findViewById(R.id.tv_tips);
        textView.setText(tipsSpan);
        // Without LinkMovementMethod, the TextView would not pass touches to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // With back press and outside touches both disabled, only the two buttons can close the
        // dialog, so the user must make a choice.
        xsbDialog.setCancelable(false);
        xsbDialog.setCanceledOnTouchOutside(false);

        return xsbDialog;
    }

    /**
     * Overload with no listener; a positive click in agreement-only mode then just stores the
     * preference and dismisses.
     */
    public static XSBDialog showAgreementDialog(Activity activity, boolean showAgreementOnly) {
        return showAgreementDialog(activity, showAgreementOnly, null);
    }

    /**
     * Defaults to the mode that finishes the activity on refusal.
     */
    public static XSBDialog showAgreementDialog(Activity activity) {
        return showAgreementDialog(activity, false);
    }
}
