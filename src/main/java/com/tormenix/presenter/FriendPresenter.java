/*
 * Backs the invite-friends screen. It loads the signed-in account's avatar, shows the account's
 * referral code and lets the user copy it, requests the invited-friend count, and renders the
 * account's download link as a QR bitmap for InviteFriendsActivity. Each view helper reads the
 * account from the application singleton and does nothing when no account is present. The QR image
 * is built on a background thread and then posted back to the UI thread.
 */
package com.tormenix.presenter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormenix.api.ApiProvider;
import com.tormenix.utils.QrCodeUtils;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.selrovel.glide.GlideApp;
import com.selrovel.glide.ImageRequestBuilder;

import java.io.File;

import pribevan.com.xsb_vip.R;
import pribevan.com.xsb_vip.activity.InviteFriendsActivity;

public class FriendPresenter extends IBasePresenter<IBaseView> {


    public void setIcon(Context context,ImageView ivIcon) {
        Account account = XSBCoreApplication.getInstance().getAccount();
        if (account==null)
            return;
        // The default avatar is shown while the image loads and again if the load fails.
        ImageRequestBuilder<Drawable> builder = GlideApp.with(context).load(account.image_url);
        if (builder!=null) {
            builder
                    .placeholder(R.mipmap.personalpage_personalimage_default)
                    .error(R.mipmap.personalpage_personalimage_default)
                    .into(ivIcon);
        }
    }

    public void getInviteCount() {
        // The second argument, 1, is the request tag handed to the base presenter's getHttpData.
        getHttpData(ApiProvider.getService().getInvitedCount(),1);
    }

    public void setInviteCode(Context context, TextView tvCode){
        Account account = XSBCoreApplication.getInstance().getAccount();
        if (account==null)
            return;
        String inviteCode = account.ref_code;
        tvCode.setText(inviteCode);
        // A long press copies the text the view shows at that moment, not the captured ref_code,
        // so a later setText changes what gets copied. Returning false leaves the long press
        // unconsumed, so other long-click handling can still run.
        tvCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context
                        .CLIPBOARD_SERVICE);
                if (cm != null) {
                    cm.setText(tvCode.getText().toString());
                    ToastUtils.showToast(context, "邀请码复制成功");
                }
                return false;
            }
        });
    }

    public void setQRImage(InviteFriendsActivity activity) {
        Account account = XSBCoreApplication.getInstance().getAccount();
        if (account==null)
            return;
        String downloadLink = account.download_link;
        if (TextUtils.isEmpty(downloadLink)) {
            return;
        }
        // The QR image is written to qrcode.bin in the cache directory and then decoded back. If
        // createQrCode reports failure or decoding returns null, nothing is shown.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // getDimension returns pixels and the int cast truncates, so for example 331.5 px
                // becomes 331.
                float qrSize = activity.getResources().getDimension(R.dimen.member_221_DP);
                String qrPath = activity.getCacheDir().getAbsolutePath() + File.separator + "qrcode.bin";
                Bitmap bitmap = null;
                if (QrCodeUtils.createQrCode(downloadLink, (int) qrSize, (int) qrSize, null, qrPath)) {
                    bitmap = BitmapFactory.decodeFile(qrPath);
                }
                if (bitmap != null) {
                    final Bitmap finalBitmap = bitmap;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.setQrCode(finalBitmap);
                        }
                    });
                }
            }
        });
    }
}
