package com.pribevan.scanner.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import com.pribevan.scanner.R;
import com.pribevan.scanner.callback.CancelCallback;

/**
 * Description:扫码失败弹框，点击确定重新扫描
 */
public class ScanerErrorDialog extends Dialog {

    private ErrorDialogListener listener;

    public ScanerErrorDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.module_scaner_dialog_error);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.scaner_error_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onOkClick(v);
                }
            }
        });
        //返回键取消：监听者同时是 CancelCallback 时通知它
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener instanceof CancelCallback) {
                    ((CancelCallback) listener).onCancel();
                }
            }
        });
    }

    public void setErrorDialogListener(ErrorDialogListener listener) {
        this.listener = listener;
    }

    /**
     * 弹框按钮点击监听
     */
    public interface ErrorDialogListener {
        void onOkClick(View view);
    }
}
