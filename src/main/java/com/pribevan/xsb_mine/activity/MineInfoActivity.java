/*
 * Shows and edits the signed-in user's profile: avatar, nickname, phone binding, invitation code,
 * an account-info entry and logout. Shortly after the view is set up, it reads the cached account
 * and starts a chain of presenter requests in which each success or failure handler fires the next
 * one: account details, then feature switches, then the invitation switch. Because of this order,
 * later handlers can read the fields that earlier handlers stored. Edits open other pages under
 * request codes, and onActivityResult matches those codes to refresh the view. Avatar changes go
 * through picking, cropping, a media upload and a portrait-update request, while logout replaces
 * the cached account and session and broadcasts the change.
 */
package com.pribevan.xsb_mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.main.R;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.ProgressDialogUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.widget.CustomProgressDialog;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.item.ItemLayout;
import com.pribevan.xsb.settings.api.LogoutTaskFactory;
import com.pribevan.xsb.loginregister.response.LogoutResponse;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.bean.FunctionSwitcher;
import com.pribevan.xsb_mine.bean.MineAccountDetails;
import com.pribevan.xsb_mine.media.IPhotoPickerView;
import com.pribevan.xsb_mine.presenter.MineInvitationPresenter;
import com.pribevan.xsb_mine.request.AvatarRequest;
import com.pribevan.xsb_mine.response.FunctionSwitcherResponse;
import com.pribevan.xsb_mine.response.InvitationSwitchResponse;
import com.pribevan.xsb_mine.response.MineFragmentResponse;
import com.pribevan.xsb_mine.utils.CommonUtils;
import com.pribevan.xsb_mine.utils.GuideUtils;
import com.pribevan.xsb_mine.utils.ImageLoader;
import com.pribevan.xsb_mine.utils.ImageUtils2;
import com.pribevan.xsb_mine.utils.MineApiProvider;
import com.pribevan.xsb_mine.utils.NavigationUtils;
import com.pribevan.xsb_mine.utils.StatisticsUtils2;
import com.pribevan.xsb_mine.utils.StringUtils;
import com.pribevan.xsb_statistics.Analytics;
import com.pribevan.xsb_uploader_media.MediaUploader;
import com.pribevan.xsb_uploader_media.UploadCallback;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;

import java.util.HashMap;
import java.util.List;

public class MineInfoActivity extends MinePhotoPickerActivity<MineInvitationPresenter> {
    /**
     * Request code given to the crop page; its result shares the upload branch with request code 3
     * in onActivityResult.
     */
    public static final int REQUEST_CODE_CROP_PHOTO = 6001;
    @BindView(R.layout.news_fragment_community_video_grid)
    ImageView mIvAvatar;
    @BindView(R.id.item_nickname)
    ItemLayout mItemNickname;
    @BindView(R.layout.news_activity_news_detail_videoalbum)
    ItemLayout mItemPhone;
    @BindView(R.layout.news_activity_news_detail_topic)
    ItemLayout mItemInvitation;
    @BindView(2131493398)
    View mDividerLine;
    @BindView(R.layout.news_item_edit_news_tab_other)
    View mInvitationView;
    @BindView(2131493353)
    TextView mTvInvitationNickname;
    @BindView(2131493352)
    TextView mTvInvitationCode;

    @BindView(R.layout.news_activity_localnumber_list)
    View mItemAccount;
    @BindView(R.layout.news_popupwindow_layout_news_local)
    TextView rtv_headerVerifyTag;
    /**
     * Read in the delayed runnable and read again after the phone-binding and account-info pages
     * return; it is null until that runnable has run.
     */
    Account mAccount;
    /**
     * Filled by the request 11 handler; while it is null, taps on the avatar row do nothing.
     */
    FunctionSwitcher mFunctionSwitcher;
    /**
     * Filled by the request 12 handler; the invitation-switch handler needs it non-null to show
     * the referrer.
     */
    MineAccountDetails mMineAccountDetails;
    /**
     * Set to true when the add-invitation row is shown, and set to false otherwise or once a code
     * has been entered.
     */
    boolean mShowInvitationGuide = true;
    /**
     * Created only when a picked or cropped image starts uploading; the upload callbacks and the
     * request 13 handlers dismiss it.
     */
    CustomProgressDialog customProgressDialog;

    @Override
    public void initView(final MineInvitationPresenter presenter) {
        // The account is read 200 ms later rather than at once; if none is cached, the page closes
        // and no request is sent.
        mIvAvatar.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAccount = XSBCoreApplication.getInstance().getAccount();
                if (mAccount == null) {
                    finish();
                    return;
                }
                ImageLoader.loadCircleImage(MineInfoActivity.this, mAccount.image_url, mIvAvatar, 0);
                mItemNickname.setTextRight(mAccount.nick_name);

                // Starts the chain: both request 12 handlers call getFunctionSwitchers, and both
                // request 11 handlers then call getInvitationSwitch.
                presenter.getMyAccountDetails();
            }
        }, 200);

        //登录方式为OA登录隐藏账号信息界面
        mItemAccount.setVisibility("OA".equals(SPUtil.get().getString("LoginModule_LoginType"))?View.GONE:View.VISIBLE);
    }



    @OnClick({2131493144, 2131493026, 2131493027, 2131493023, 2131493018, 2131492899})
    public void onClick(View view) {
        // A tap that ClickTracker counts as a double click is dropped, so a quick second tap opens
        // no second page or dialog.
        if (ClickTracker.isDoubleClick()) return;
        if (view.getId() == com.pribevan.xsb_mine.R.id.rl_avatar) {//头像
            // When sctx is true, the in-page picker opens for a single image; otherwise the
            // separate edit-avatar page opens under request code 3000.
            if (mFunctionSwitcher != null) {
                if (mFunctionSwitcher.sctx) {//判断修改头像开关
                    presenter.showPhotoPicker(this, IPhotoPickerView.MediaType.Image, 1, null, null, null, null, true, true);

                } else {
                    NavigationUtils.openPage(this, getString(com.pribevan.xsb_mine.R.string.xsb_mine_activity_MineEditAvatarActivity), 3000);
                }
            }
        }

        if (view.getId() == com.pribevan.xsb_mine.R.id.item_nickname) {//昵称
            Bundle bundle = new Bundle();
            // The same edit page serves both rows: type 1 with request code 1000 edits the
            // nickname, and type 2 with request code 2000 edits the invitation code.
            bundle.putInt("type", 1);
            NavigationUtils.openPage(this, getString(com.pribevan.xsb_mine.R.string.xsb_mine_activity_MineEditInfoActivity), bundle, 1000);
        }

        if (view.getId() == com.pribevan.xsb_mine.R.id.item_phone) {//绑定手机号
            // The bind page opens only when no mobile number is recorded; a row with a number does
            // nothing on tap.
            if (TextUtils.isEmpty(mAccount.mobile)) {
                NavigationUtils.openPage(this, getString(com.pribevan.xsb_mine.R.string.loginregister_bind_phone_path), 4000);
            }
        }

        if (view.getId() == com.pribevan.xsb_mine.R.id.item_invitation) {//邀请
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            NavigationUtils.openPage(this, getString(com.pribevan.xsb_mine.R.string.xsb_mine_activity_MineEditInfoActivity), bundle, 2000);
        }

        if (view.getId() == com.pribevan.xsb_mine.R.id.item_account) {//账号信息
            NavigationUtils.openPage(this, getString(com.pribevan.xsb_mine.R.string.account_info_path), 5000);
            // Reports the tap as a statistics event with fixed fields; ce_name is left null.
            StatisticsUtils2.reportEvent(new HashMap<String, String>() {
                {
                    put("se_name","点击账号信息");     //按钮名称
                    put("ce_name",null);         //组件名称
                    put("event_code","120047");            //事件唯一编码
                    put("page_type","个人信息页");             //页面名称
                    put("clickTabName","点击账号信息");  //被访问的页面的Tab名
                }
            });
        }

        if (view.getId() == com.pribevan.xsb_mine.R.id.btn_logout) {
            // Logout needs confirmation; the dialog is dismissed either way, and request code 20
            // routes the result to onLogoutSuccess or onLogoutFail.
            XSBDialog.show(this,
                    "确定要退出登录吗？",
                    null,
                    "取消",
                    "确定").setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(XSBDialog xsbDialog, boolean confirm) {
                    xsbDialog.dismiss();
                    if (confirm) {
                        showProgressDialog(getString(com.pribevan.xsb_mine.R.string.settings_exit_loading), false);
                        CreateTaskFactory.createTask(MineInfoActivity.this, LogoutTaskFactory.getService().logout(), 20);
                    }
                }
            });
        }
    }

    //获取账号详情成功
    @MvpNetResult(netRequestCode = 12)
    public void onGetDetailsSuccess(MineFragmentResponse response) {
        // Copies nickname, avatar, mobile and points (total_integral into total_score) into the
        // cached account and saves it back, so other readers of the account see the fresh values.
        mMineAccountDetails = response.rst;
        if (mMineAccountDetails != null) {
            Account account = XSBCoreApplication.getInstance().getAccount();
            account.nick_name = mMineAccountDetails.nick_name;
            account.image_url = mMineAccountDetails.image_url;
            account.mobile = mMineAccountDetails.mobile;
            account.total_score = mMineAccountDetails.total_integral;

            XSBCoreApplication.getInstance().setAccount(account);
            ImageLoader.loadCircleImage(this, account.image_url, mIvAvatar, 0);
            mItemNickname.setTextRight(account.nick_name);

            // 登录用户是自媒体账号时显示认证标签
            String headerStatus = mMineAccountDetails == null ? null : mMineAccountDetails.headerStatus();
            // The verification tag is visible only when headerStatus is non-empty; its text is set
            // in both cases.
            CommonUtils.setViewVisibility(rtv_headerVerifyTag, TextUtils.isEmpty(headerStatus) ? View.GONE : View.VISIBLE)
                    .setText(headerStatus);
        }
        // Placed outside the null check, so the switches still load when rst is null.
        presenter.getFunctionSwitchers();
    }

    //获取账号详情失败
    @MvpNetResult(isSuccess = false, netRequestCode = 12)
    public void onGetDetailsFailed(String error, int errorCode) {
        // A failure still continues the chain, so the invitation switch is fetched anyway.
        presenter.getFunctionSwitchers();
    }

    //功能开关请求成功
    @MvpNetResult(netRequestCode = 11)
    public void onGetFunctionSwitchers(FunctionSwitcherResponse response) {
        // Stored before the invitation switch is requested, so the request 10 handler can read it.
        mFunctionSwitcher = response.getApp_feature();
        //活动邀请码开关
        presenter.getInvitationSwitch();
    }

    //获取功能开关失败
    @MvpNetResult(isSuccess = false, netRequestCode = 11)
    public void onGetFunctionSwitchersFailed(String error, int errorCode) {
        // On failure, mFunctionSwitcher keeps whatever value it had before.
        presenter.getInvitationSwitch();
    }

    //获取是否显示邀请码
    @MvpNetResult(netRequestCode = 10)
    public void onGetInvitationSwitchSuccess(InvitationSwitchResponse response) {
        if (response == null) return;
        // On first login, the row asking for a code is shown and the method returns early,
        // skipping the referrer block and the second guide call.
        if (response.isFirst_login()) {//显示添加邀请码
            mItemInvitation.setTextRight(getString(com.pribevan.xsb_mine.R.string.xsb_mine_info_invitation_code_hint));
            mItemInvitation.setVisibility(View.VISIBLE);
            mDividerLine.setVisibility(View.VISIBLE);
            mShowInvitationGuide = true;
            // Shows the guide at most once per flag: guidance_display is cleared and saved before
            // showGuide runs.
            if (mAccount.guidance_display) {
                mAccount.guidance_display = false;
                XSBCoreApplication.getInstance().setAccount(mAccount);
                GuideUtils.showGuide(this, true);
            }
            return;
        }
        //活动邀请码开关开启
        if (mFunctionSwitcher != null && mMineAccountDetails != null) {
            Boolean yqhyxz = mFunctionSwitcher.yqhyxz;
            if (yqhyxz != null && yqhyxz) {
                String ref_user_nick_name = mMineAccountDetails.ref_user_nick_name;
                String ref_user_code = mMineAccountDetails.ref_user_code;
                if (!TextUtils.isEmpty(ref_user_nick_name) && !TextUtils.isEmpty(ref_user_code)) {

                    mTvInvitationNickname.setText(ref_user_nick_name);
                    mTvInvitationCode.setText(ref_user_code);
                    mInvitationView.setVisibility(View.VISIBLE);
                    mDividerLine.setVisibility(View.VISIBLE);
                }
            }
        }

        mShowInvitationGuide = false;
        // The same one-time guide logic as the first-login branch, but called with false.
        if (mAccount.guidance_display) {
            mAccount.guidance_display = false;
            XSBCoreApplication.getInstance().setAccount(mAccount);
            GuideUtils.showGuide(this, false);
        }
    }

    //头像上传成功
    @MvpNetResult(netRequestCode = 13)
    public void onUploadedHeaderSuccess(BaseResponse response) {
        // Fetching the details again brings the server's avatar URL into the cached account;
        // dismiss relies on the dialog created in the upload branch.
        ToastUtils.showToast(this, "头像设置成功");
        presenter.getMyAccountDetails();
        customProgressDialog.dismiss();
    }

    //头像上传失败
    @MvpNetResult(isSuccess = false, netRequestCode = 13)
    public void onUploadedHeaderFail(String error, int errorCode) {
        ToastUtils.showTopToast(this, "头像上传失败,请重试");
        customProgressDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The edit-avatar page returns the new URL in "avatar", and the verification tag is
            // hidden after the change.
            case 3000: //修改头像返回
                if (resultCode == RESULT_OK) {
                    ImageLoader.loadCircleImage(this, data.getStringExtra("avatar"), mIvAvatar, 0);
                    CommonUtils.setViewVisibility(rtv_headerVerifyTag, View.GONE);
                }
                break;
            case 1000:
                if (resultCode == RESULT_OK) {
                    mItemNickname.setTextRight(data.getStringExtra("nickname"));
                }
                break;
            // The add-invitation row is hidden on any OK result; the referrer is shown only if
            // both extras are non-empty, while the event and the flag update happen even when data
            // is null.
            case 2000:
                if (resultCode == RESULT_OK) {
                    mItemInvitation.setVisibility(View.GONE);
                    if (data != null) {
                        String nickName = data.getStringExtra("nickname");
                        String invitationCode = data.getStringExtra("code");
                        if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(invitationCode)) {

                            mTvInvitationNickname.setText(nickName);
                            mTvInvitationCode.setText(invitationCode);
                            mInvitationView.setVisibility(View.VISIBLE);
                        }
                    }

                    StatisticsUtils2.reportEvent(new HashMap<String, String>() {
                        {
                            put("se_name", "填写邀请码成功");     //按钮名称
                            put("ce_name", "AppTabClick");         //组件名称
                            put("event_code", "800008");            //事件唯一编码
                            put("page_type", "我的页面");             //页面名称
                            put("clickTabName", "填写邀请码");  //被访问的页面的Tab名
                        }
                    });

                    mShowInvitationGuide = false;
                }
                break;

            // Handled whatever the result code is; the account is read again because the bind page
            // may have updated it, then the number is masked and the right image cleared.
            case 4000://绑定手机号
                mAccount = XSBCoreApplication.getInstance().getAccount();
                if (!TextUtils.isEmpty(mAccount.mobile)) {
                    mItemPhone.setTextRight(StringUtils.maskPhoneNumber(mAccount.mobile));
                    mItemPhone.setImgRight(0);
                }
                break;
            // Reads the account again and restarts the chain from the details request, which also
            // reruns the switch and invitation requests.
            case 5000://账号信息返回
                mAccount = XSBCoreApplication.getInstance().getAccount();
                presenter.getMyAccountDetails();
                break;
            // Needs ImageUtils2.imageFile to be set by the picker; its path goes to the crop page,
            // whose result returns under REQUEST_CODE_CROP_PHOTO.
            case 1:
                if (resultCode == RESULT_OK) {
                    if (ImageUtils2.imageFile != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_path", ImageUtils2.imageFile.getPath());
                        JumpUtils.activityJump(this, com.pribevan.xsb_mine.R.string.imagepicker_path_crop, bundle, REQUEST_CODE_CROP_PHOTO);
                    } else {
                        ToastUtils.showToast(this, "没有找到图片文件");
                    }
                }
                break;
            case 3:
            case REQUEST_CODE_CROP_PHOTO:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        final List<String> images = data.getStringArrayListExtra("extra_result_selection_path");
                        // The dialog can be cancelled with back but not by touching outside it;
                        // cancelling stops the upload through the listener set below.
                        customProgressDialog = ProgressDialogUtils.showProgressDialog(this, null, "正在上传", true);
                        customProgressDialog.setCanceledOnTouchOutside(false);
                        final MediaUploader uploader = new MediaUploader();
                        uploader.upload(images, (List<String>) null, new UploadCallback() {
                            @Override
                            public void onUploadSuccess(List<String> uriList, List<UploadedVideo> videoUriList) {
                                if (!CommonUtils.isCollectionEmpty(uriList)) {
                                    // On success, the first URL is shown locally at once and then
                                    // sent as icon_url in a portrait update under request code 13.
                                    ImageLoader.loadCircleImage(MineInfoActivity.this, uriList.get(0), mIvAvatar, 0);
                                    AvatarRequest request = new AvatarRequest();
                                    request.icon_url = uriList.get(0);
                                    CreateTaskFactory.createTask(MineInfoActivity.this, MineApiProvider.getService().updatePortrait(request), 13);
                                }
                            }

                            @Override
                            public void onUploadFailed(int errCode, String errMsg) {
                                ToastUtils.showToast(MineInfoActivity.this, "头像上传失败,请重试");
                                // The dialog is dismissed only while the activity is alive, so no
                                // dialog is touched after the window has gone.
                                if (!isDestroyed() && !isFinishing()) {
                                    customProgressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onUploadCanceled() {
                                if (!isDestroyed() && !isFinishing()) {
                                    customProgressDialog.dismiss();
                                }
                            }
                        }, 5);
                        // The listener is attached after upload starts, which is why the uploader
                        // is a final local that the listener can cancel.
                        customProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                uploader.cancel();
                            }
                        });
                    } else {
                        ToastUtils.showToast(this, "没有找到裁剪的图片");
                    }
                }
        }
    }

    //退出登录成功
    @MvpNetResult(netRequestCode = 20)
    public void onLogoutSuccess(LogoutResponse response) {
        // Replaces the cached account and session with those in the response, then binds the push
        // client id again for them.
        XSBCoreApplication.getInstance().setAccount(response.account);
        XSBCoreApplication.getInstance().setSessionId(response.session);

        XSBCoreApplication.getInstance().bindPushCliendId();

        disMissProgress();

        ToastUtils.showToast(this, "退出登录成功");
        // RESULT_OK tells the calling page that logout happened before this page closes.
        setResult(RESULT_OK);
        finish();
        Analytics.logWarn(response.account.id, response.account.nick_name);

        //发送登录或登出状态的广播
        Intent localIntent = new Intent("com.pribevan.xsb.login.success");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(localIntent);
    }

    //退出登录失败
    @MvpNetResult(isSuccess = false, netRequestCode = 20)
    public void onLogoutFail(String error, int errorCode) {
        // Hides the progress dialog and shows the server's error text at the top.
        disMissProgress();
        ToastUtils.showTopToast(this, error);
    }
}
