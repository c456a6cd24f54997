package com.pribevan.umeng_tools;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.dingtalk.share.ddsharemodule.ShareConstant;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;
import com.pribevan.dialog.ShareDialog;
import com.pribevan.umeng_tools.oauth.listener.DingCallBack2;
import com.pribevan.xsb.loginregister.LoginTestSupport;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberActivity;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberInputActivity;
import com.pribevan.xsb.loginregister.activity.LoginPasswordActivity;
import com.pribevan.xsb.loginregister.widget.PinEntryView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.activity.NewsDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pribevan.com.xsb_vip.activity.PointDetailActivity;
import stub.server.StubServer;

import static com.pribevan.xsb.loginregister.LoginTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareAndOAuthTest {

    private final LoginTestSupport app = new LoginTestSupport();

    @After
    public void tearDown() {
        app.destroyAll();
    }

    @Test
    public void anArticleSharedToWechatReportsTheResultAndPaysTheShareTask() {
        install("com.tencent.mm");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        registerOnThePassport("13800000131");
        app.signIn("13800000131");
        NewsDetailActivity detail = app.open(NewsDetailActivity.class, app.route("/news/detail?id=1001", null));
        await(() -> detail.article != null);
        click(detail, com.pribevan.mvp.R.id.tv_right_one);
        RecyclerView platforms = ((ShareDialog) ShadowDialog.getLatestDialog()).getTopRecyclerView();
        frame(platforms);
        // WeChat's two (its client is installed) and Weibo (shared on the web too); no QQ, no DingTalk
        assertEquals(3, platforms.getChildCount());
        assertEquals("微信", text(platforms.getChildAt(0), com.pribevan.view.R.id.rtv_itemLayout_title));
        StubServer.Request before = StubServer.lastRequest("user_mumber/doTask");
        platforms.getChildAt(0).performClick();
        await(() -> toasts().contains("分享成功"));
        await(() -> StubServer.lastRequest("user_mumber/doTask") != before);
        assertEquals("3", StubServer.lastRequest("user_mumber/doTask").param("memberType"));
        await(() -> toasts().contains("分享新闻 经验+5 积分+5"));
        Activity points = app.open(PointDetailActivity.class, app.route("/member/point_detail", null));
        await(() -> frame(points.getWindow().getDecorView()) && find(points.getWindow().getDecorView(), "分享新闻") != null);
    }

    @Test
    public void wechatQqAndWeiboSignInBindAPhoneOnceThenSignStraightIn() {
        install("com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo");
        int[] buttons = {R.id.iv_wechat, R.id.iv_qq, R.id.iv_weibo};
        String[] accounts = new String[3];
        for (int i = 0; i < 3; i++) {
            LoginPasswordActivity login = openLogin();
            assertEquals(View.VISIBLE, ((View) login.findViewById(buttons[i]).getParent()).getVisibility());
            click(login, buttons[i]);
            bindPhoneAndSignIn(login, "1380000013" + (i + 2));
            assertEquals(String.valueOf(i + 1), StubServer.lastRequest("web/oauth/third_party_auth").param("auth_type"));
            accounts[i] = XSBCoreApplication.getInstance().getAccount().id;
            new com.pribevan.xsb_main.MainActivityPresenter().loginOut(null, 0);
        }
        // the same WeChat user again: the passport knows it, no phone asked
        LoginPasswordActivity login = openLogin();
        click(login, R.id.iv_wechat);
        await(() -> XSBCoreApplication.getInstance().isLogin());
        assertEquals(accounts[0], XSBCoreApplication.getInstance().getAccount().id);
    }

    @Test
    public void dingTalkSignInTakesTheDingTalkAppsAnswerAndACancelSignsNobodyIn() {
        install("com.alibaba.android.rimet");
        LoginPasswordActivity login = openLogin();
        click(login, R.id.iv_dingding);
        app.open(DingCallBack2.class, dingTalkAnswer(-2, null));
        await(() -> "授权登录已取消".equals(toast()));
        assertFalse(XSBCoreApplication.getInstance().isLogin());

        click(login, R.id.iv_dingding);
        assertTrue(app.open(DingCallBack2.class, dingTalkAnswer(0, "dd-code-1")).isFinishing());
        bindPhoneAndSignIn(login, "13800000135");
        assertEquals("ding_dd-code-1", StubServer.lastRequest("web/oauth/third_party_auth").param("auth_uid"));
        assertEquals("5", StubServer.lastRequest("web/oauth/third_party_auth").param("auth_type"));
    }

    private LoginPasswordActivity openLogin() {
        LoginPasswordActivity login = app.open(LoginPasswordActivity.class, app.route(R.string.loginregister_login_password_path, null, 0));
        while (shadowOf(login).getNextStartedActivity() != null) {
            // screens the last sign-in asked for
        }
        return login;
    }

    /** the bind-phone screens a first sign-in of a platform user goes through, up to the app's login */
    private void bindPhoneAndSignIn(Activity login, String phone) {
        // the agreement is asked until accepted (kept by SPUtil across this run's apps)
        com.pribevan.mvp.utils.SPUtil.get().put(com.pribevan.xsb.loginregister.utils.AgreementDialogHelper.SHOW_AGREEMENT_DIALOG_KEY, true);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        BindPhoneNumberActivity bind = app.next(login, BindPhoneNumberActivity.class);
        dialogClick(R.id.tv_right); // the agreement
        type(bind, R.id.et_phonenum, phone);
        click(bind, R.id.tv_send_sms);
        await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        BindPhoneNumberInputActivity input = app.next(bind, BindPhoneNumberInputActivity.class);
        pin((PinEntryView) input.findViewById(R.id.pinentryview), StubServer.smsCode(phone));
        await(() -> XSBCoreApplication.getInstance().isLogin());
        assertEquals(phone, XSBCoreApplication.getInstance().getAccount().phone_number);
    }

    /** what the DingTalk app hands its caller's ddshareapi.DDShareActivity after the user's choice */
    private static Intent dingTalkAnswer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.mErrCode = errCode;
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent answer = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.pribevan.xsb_main.ddshareapi.DDShareActivity")
                .putExtras(extras).putExtra(ShareConstant.EXTRA_MESSAGE_APP_PACKAGE_NAME, ShareConstant.DD_APP_PACKAGE);
        assertEquals(DingCallBack2.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(answer, 0).activityInfo.targetActivity);
        return answer;
    }

    private static void install(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    public static boolean frame(View decor) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return true;
    }
}
