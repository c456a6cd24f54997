/*
 * Drives the member center screen. It fires the app-switch and member-center requests, fetches
 * sign-in info on demand, builds a QR bitmap of the account's download link for MemberActivity,
 * and formats point totals. The three requests share the base presenter's getHttpData and are told
 * apart by tags 3, 1 and 2. The QR steps match FriendPresenter's, with a different dimension but
 * the same cache file name.
 */
package com.tormenix.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tormenix.api.ApiProvider;
import com.tormenix.utils.QrCodeUtils;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;

import java.io.File;
import java.text.DecimalFormat;

import pribevan.com.xsb_vip.R;
import pribevan.com.xsb_vip.activity.MemberActivity;

public class MemberPresenter extends IBasePresenter<IBaseView> {

    public void getData() {
        // The app-switch request is issued before the member-center request, and both responses
        // come back through the same base presenter.
        getAppSwitch();

        getMemberData();
    }

    private void getMemberData() {
        getHttpData(ApiProvider.getService().getMemberCenter(),1);
    }

    public void getSignData(){
        getHttpData(ApiProvider.getService().getSignInfo(),2);
    }

    private void getAppSwitch(){
        getHttpData(ApiProvider.getService().getAppSwitch(),3);
    }


    public void setQRImage(MemberActivity activity) {
        Account account = XSBCoreApplication.getInstance().getAccount();
        if (account==null)
            return;
        String downloadLink = account.download_link;
        if (TextUtils.isEmpty(downloadLink)) {
            return;
        }
        // Generation and decoding run on AsyncTask's background executor. setQrCode runs on the UI
        // thread only when both steps succeed.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                float qrSize = activity.getResources().getDimension(R.dimen.member_58_DP);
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

    /**
     * 格式化积分，按千位分隔
     * @param point 积分
     */
    public String transformPoint(int point) {

        // Groups digits by thousands using the default locale's separator. For example, 1234567
        // becomes 1,234,567 and -1500 becomes -1,500 where the separator is a comma.
        DecimalFormat format = new DecimalFormat("#,###");

        return format.format(point);
    }
}
