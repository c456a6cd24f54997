package com.pribevan.utils;

import android.content.Context;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.R;
import com.pribevan.view.dialog.XSBDialog;

/**
 * 提交被拒、需先绑定手机号时的提示：去绑定，绑定成功后调用方在 onActivityResult(requestCode, RESULT_OK) 里重新提交
 */
public class ResubmitDialog {

    public static void show(final Context context, final int requestCode) {
        XSBDialog dialog = XSBDialog.show(context, context.getString(R.string.xsb_view_resubmit_hint), null,
                context.getString(R.string.xsb_view_resubmit_cancel), context.getString(R.string.xsb_view_resubmit_bind));
        dialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(XSBDialog xsbDialog, boolean which) {
                xsbDialog.dismiss();
                if (which) {
                    JumpUtils.activityJump(context, R.string.loginregister_bind_phone_path, requestCode);
                }
            }
        });
    }
}
