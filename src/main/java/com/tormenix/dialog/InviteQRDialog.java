/*
 * Bottom dialog that shows the invite QR code passed in, under a title made by formatting
 * member_share_invite with the app name; the cancel view dismisses it. Each view lookup is
 * null-checked, so views missing from the layout are skipped.
 */
package com.tormenix.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.view.dialog.XSBBottomDialog;

import pribevan.com.xsb_vip.R;

/**
 * 说明：带二维码的邀请弹窗
 */

public class InviteQRDialog extends XSBBottomDialog {
    private ImageView qrCode;
    private Bitmap qrCodeBitmap;
    public InviteQRDialog(Context context,Bitmap qrCodeBitmap) {
        super(context,R.style.member_dialog2);
        this.qrCodeBitmap=qrCodeBitmap;
    }

    @Override
    public void initOtherView() {
        TextView title=(TextView)findViewById(R.id.title);
        if (title!=null){
            // String.format inserts the app name into the member_share_invite resource string.
            title.setText(String.format(getContext().getResources().getString(R.string.member_share_invite),getContext().getString(R.string.member_app_name)));
        }
        View cancel = findViewById(R.id.cancel_action);
        if (null != cancel) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        qrCode=(ImageView)findViewById(R.id.qrcode);
        if (null != qrCode) {
            // A null bitmap leaves the image view empty.
            qrCode.setImageBitmap(qrCodeBitmap);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_dialog_invite_qr;
    }

    @Override
    public boolean isInitRecyclerView() {
        return false;
    }
}
