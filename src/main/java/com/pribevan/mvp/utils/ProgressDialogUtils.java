/*
 * Null-tolerant helpers for a CustomProgressDialog and some widget listeners; showProgressDialog
 * creates the dialog lazily and returns it, so callers keep the returned instance and pass it back
 * on later calls.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;

import com.pribevan.mvp.widget.CustomProgressDialog;
import com.pribevan.mvp.widget.MySlidingPaneLayout;
import com.pribevan.mvp.widget.TitleView;

public class ProgressDialogUtils {

    public static CustomProgressDialog showProgressDialog(Activity activity, CustomProgressDialog customProgressDialog, String msg, boolean isCanCancel) {
        if (customProgressDialog == null) {
            customProgressDialog = CustomProgressDialog.create(activity, msg, isCanCancel);
        }
        // Cancelability and message are reapplied on every call, so a reused dialog takes the
        // latest arguments.
        customProgressDialog.setCancelable(isCanCancel);
        customProgressDialog.show(msg);
        return customProgressDialog;
    }

    public static void disProgressDialog(CustomProgressDialog customProgressDialog) {
        if (customProgressDialog != null) {
            if (customProgressDialog.isShowing() ) {
                customProgressDialog.dismiss();
            }
        }
    }

    public static void destroyDialog(CustomProgressDialog customProgressDialog) {
        if (customProgressDialog != null) {
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
        }
        if (customProgressDialog != null) {
            // Runs after the dismiss, and also when the dialog was not showing.
            customProgressDialog.destroy();
        }
    }

    public static void destroyView(MySlidingPaneLayout view_slidingPaneLayout, TitleView titleView){
        // Detaching listeners lets these views drop references to their handlers; null views are
        // skipped.
        if (view_slidingPaneLayout != null){
            view_slidingPaneLayout.setListener(null);
        }
        if (titleView != null){
            titleView.setOnRightClickListener(null);
            titleView.setOnLeftClickListener(null);
        }
    }
}
