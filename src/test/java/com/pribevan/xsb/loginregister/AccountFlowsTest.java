package com.pribevan.xsb.loginregister;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import com.pribevan.xsb.loginregister.activity.AccountDetailActivity;
import com.pribevan.xsb.loginregister.activity.AccountMergeActivity;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberActivity;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberInputActivity;
import com.pribevan.xsb.loginregister.activity.BridgeActivity;
import com.pribevan.xsb.loginregister.activity.LoginMainActivity;
import com.pribevan.xsb.loginregister.activity.LoginPasswordActivity;
import com.pribevan.xsb.loginregister.activity.RegisterActivity;
import com.pribevan.xsb.loginregister.activity.ResetInputNewPwdActivity;
import com.pribevan.xsb.loginregister.activity.ResetInputSmsActivity;
import com.pribevan.xsb.loginregister.activity.ResetPasswordActivity;
import com.pribevan.xsb.loginregister.activity.UserProtocolActivity;
import com.pribevan.xsb.loginregister.activity.WithDrawAccountActivity;
import com.pribevan.xsb.loginregister.widget.CaptchaInputDialog;
import com.pribevan.xsb.loginregister.widget.PinEntryView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.selrovel.webapi.ApiFacade;
import com.selrovel.webapi.bean.LoginResult;
import com.selrovel.webapi.callback.BasicCallback;
import com.selrovel.webapi.callback.ResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import oa.activities.OALoginActivity;
import stub.server.StubServer;

import static com.pribevan.xsb.loginregister.LoginTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountFlowsTest {

    private final LoginTestSupport app = new LoginTestSupport();

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        app.destroyAll();
    }

    @Test
    public void newPhoneRegistersFromTheSmsLoginAndReadsTheAgreement() {
        String phone = "13800000002";
        LoginMainActivity login = app.open(LoginMainActivity.class, null);
        type(login, R.id.et_phonenum, phone);
        click(login, R.id.tv_send_sms);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        dialogClick(R.id.tv_right); // 现在注册
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        RegisterActivity register = app.next(login, RegisterActivity.class);
        assertEquals(phone, ((EditText) register.findViewById(R.id.et_phonenum)).getText().toString().replace(" ", ""));

        click(register, R.id.tv_user_protocol_2);
        UserProtocolActivity protocol = app.next(register, UserProtocolActivity.class);
        WebView web = protocol.findViewById(R.id.web_view);
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("用户协议"));

        pin((PinEntryView) register.findViewById(R.id.pinentryview), StubServer.smsCode(phone));
        await(() -> XSBCoreApplication.getInstance().isLogin());
        assertEquals(phone, XSBCoreApplication.getInstance().getAccount().phone_number);
    }

    @Test
    public void aNumberEditedOnTheRegisterScreenRegistersWithTheCodeSentToIt() {
        LoginMainActivity login = app.open(LoginMainActivity.class, null);
        type(login, R.id.et_phonenum, "13800000012");
        click(login, R.id.tv_send_sms);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        dialogClick(R.id.tv_right); // 现在注册
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        RegisterActivity register = app.next(login, RegisterActivity.class);
        String phone = "13800000013";
        type(register, R.id.et_phonenum, phone);
        click(register, R.id.tv_send_sms);
        await(() -> StubServer.smsCode(phone) != null);
        pin((PinEntryView) register.findViewById(R.id.pinentryview), StubServer.smsCode(phone));
        await(() -> XSBCoreApplication.getInstance().isLogin());
        assertEquals(phone, XSBCoreApplication.getInstance().getAccount().phone_number);
    }

    @Test
    public void resetPasswordInThreeStepsThenPasswordLoginAsksACaptchaAfterTwoFailures() {
        String phone = "13800000003";
        registerOnThePassport(phone);
        LoginPasswordActivity password = app.open(LoginPasswordActivity.class,
                app.route(R.string.loginregister_login_password_path, null, 0));
        type(password, R.id.et_name, phone);
        click(password, R.id.tv_forget_pwd);

        ResetPasswordActivity reset = app.next(password, ResetPasswordActivity.class);
        click(reset, R.id.btn_next);
        await(() -> shadowOf(reset).peekNextStartedActivity() != null);
        ResetInputSmsActivity sms = app.next(reset, ResetInputSmsActivity.class);
        pin((PinEntryView) sms.findViewById(R.id.pinentryview), StubServer.smsCode(phone));
        await(() -> shadowOf(sms).peekNextStartedActivity() != null);
        ResetInputNewPwdActivity newPwd = app.next(sms, ResetInputNewPwdActivity.class);
        type(newPwd, R.id.et_pwd, "123");
        click(newPwd, R.id.btn_confirm);
        assertEquals("密码须为6-15位", toast());
        type(newPwd, R.id.et_pwd, "secret123");
        click(newPwd, R.id.btn_confirm);
        await(() -> "密码重置成功".equals(toast()));
        assertTrue(newPwd.isFinishing() && sms.isFinishing() && reset.isFinishing());

        type(password, R.id.et_pwd, "wrong-one");
        for (int failure = 0; failure < 2; failure++) {
            org.robolectric.shadows.ShadowToast.reset();
            click(password, R.id.btn_login);
            await(() -> "账号或密码错误".equals(toast()));
        }
        type(password, R.id.et_pwd, "secret123");
        click(password, R.id.btn_login);
        await(() -> ShadowDialog.getLatestDialog() instanceof CaptchaInputDialog);
        CaptchaInputDialog captcha = (CaptchaInputDialog) ShadowDialog.getLatestDialog();
        String session = ApiFacade.getConfig().getSession() == null ? "" : ApiFacade.getConfig().getSession();
        await(() -> StubServer.captcha(session) != null);
        captcha.getInputView().setText(StubServer.captcha(session));
        click(captcha, R.id.loginregister_captcha_confirm);
        await(() -> XSBCoreApplication.getInstance().isLogin());
        assertEquals(phone, XSBCoreApplication.getInstance().getAccount().phone_number);
    }

    @Test
    public void staffLoginWithPhoneAndPassword() {
        String phone = "13800000004";
        setPassword(phone, "staff123");
        BridgeActivity bridge = app.open(BridgeActivity.class, app.route(R.string.loginregister_login_path, null, 7));
        OALoginActivity staff = app.next(bridge, OALoginActivity.class);
        click(staff, R.id.btn_login);
        assertEquals("请输入手机号", toast());
        type(staff, R.id.et_name, phone);
        type(staff, R.id.et_pwd, "nope1234");
        click(staff, R.id.btn_login);
        await(() -> "账号或密码错误".equals(toast()));
        assertFalse(XSBCoreApplication.getInstance().isLogin());
        type(staff, R.id.et_pwd, "staff123");
        click(staff, R.id.btn_login);
        await(() -> XSBCoreApplication.getInstance().isLogin());
        assertEquals(phone, XSBCoreApplication.getInstance().getAccount().phone_number);
    }

    @Test
    public void accountDetailUnbindsAThirdPartyChangesThePhoneAndCancelsTheAccount() {
        String phone = "13800000005";
        String newPhone = "13800000006";
        registerWithWechat(phone, "wx-5");
        app.signIn(phone);
        AccountDetailActivity detail = app.open(AccountDetailActivity.class,
                app.route(R.string.loginregister_account_info_path, null, 0));
        await(() -> rows(detail).size() == 4);
        assertEquals("[绑定手机号 138****0005, 微信登录 已绑定, 重置密码, ]", rows(detail).toString());

        rowView(detail, 1).performClick();
        dialogClick(R.id.tv_right); // 解绑
        await(() -> rows(detail).size() == 3);
        assertEquals("解绑成功", toast());

        rowView(detail, 0).performClick();
        BindPhoneNumberActivity bind = app.next(detail, BindPhoneNumberActivity.class);
        type(bind, R.id.et_phonenum, newPhone);
        click(bind, R.id.tv_send_sms);
        await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        BindPhoneNumberInputActivity input = app.next(bind, BindPhoneNumberInputActivity.class);
        pin((PinEntryView) input.findViewById(R.id.pinentryview), StubServer.smsCode(newPhone));
        await(() -> "手机号更换成功".equals(toast()));
        assertEquals(newPhone, XSBCoreApplication.getInstance().getAccount().phone_number);

        rowView(detail, rows(detail).size() - 1).performClick();
        WithDrawAccountActivity withdraw = app.next(detail, WithDrawAccountActivity.class);
        click(withdraw, R.id.tv_withDraw);
        dialogClick(R.id.tv_right); // 注销
        await(() -> !XSBCoreApplication.getInstance().isLogin());
        assertTrue(withdraw.isFinishing());
    }

    @Test
    public void thirdPartyAccountBindingAnotherAccountsPhoneMergesThem() {
        String phone = "13800000007";
        registerOnThePassport(phone);
        // a QQ account without a phone, signed in as the presenters do once the platform has authorised
        // (the passport's auth, then the app's login); the platform SDK itself comes with the Umeng tools
        OALoginActivity entry = app.open(OALoginActivity.class, null);
        ApiFacade.authByThirdParty("qq-7", 2, "token-7", new ResultCallback() {
            @Override
            public void onSuccess(LoginResult result) {
                entry.presenter.loginValidate(result.getCode(), 0);
            }

            @Override
            public void onError(int code, String message) {
                fail(message);
            }
        });
        await(() -> XSBCoreApplication.getInstance().isLogin());
        assertNull(XSBCoreApplication.getInstance().getAccount().phone_number);
        while (shadowOf(entry).getNextStartedActivity() != null) {
            // the entry page's own "done" intent
        }

        AccountDetailActivity detail = app.open(AccountDetailActivity.class,
                app.route(R.string.loginregister_account_info_path, null, 0));
        await(() -> rows(detail).size() == 3);
        assertEquals("[绑定手机号 未绑定, QQ登录 已绑定, ]", rows(detail).toString());
        rowView(detail, 0).performClick();
        BindPhoneNumberActivity bind = app.next(detail, BindPhoneNumberActivity.class);
        type(bind, R.id.et_phonenum, phone);
        click(bind, R.id.tv_send_sms);
        await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        BindPhoneNumberInputActivity input = app.next(bind, BindPhoneNumberInputActivity.class);
        pin((PinEntryView) input.findViewById(R.id.pinentryview), StubServer.smsCode(phone));
        await(() -> shadowOf(input).peekNextStartedActivity() != null);

        AccountMergeActivity merge = app.next(input, AccountMergeActivity.class);
        // the other account's points as the server keeps them (the seed's start)
        await(() -> "100".equals(text(merge.findViewById(R.id.other_account), R.id.point)));
        merge.findViewById(R.id.other_account).performClick();
        click(merge, R.id.btn_right);
        await(() -> phone.equals(XSBCoreApplication.getInstance().getAccount().phone_number));
    }

    private static void setPassword(String phone, String password) {
        registerOnThePassport(phone);
        final boolean[] done = new boolean[1];
        ApiFacade.sendSecurityCode(phone, "", new BasicCallback() {
            @Override
            public void onSuccess() {
                ApiFacade.resetPassword(phone, StubServer.smsCode(phone), password, basic(done));
            }

            @Override
            public void onError(int code, String message) {
                fail(message);
            }
        });
        await(() -> done[0]);
    }

    private static void registerWithWechat(String phone, String uid) {
        final boolean[] done = new boolean[1];
        ApiFacade.sendSecurityCode(phone, "", new BasicCallback() {
            @Override
            public void onSuccess() {
                ApiFacade.register(phone, StubServer.smsCode(phone), uid, 1, "token", new ResultCallback() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        done[0] = true;
                    }

                    @Override
                    public void onError(int code, String message) {
                        fail(message);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                fail(message);
            }
        });
        await(() -> done[0]);
    }

    private static BasicCallback basic(boolean[] done) {
        return new BasicCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(int code, String message) {
                fail(message);
            }
        };
    }

    private static android.view.View rowView(AccountDetailActivity detail, int i) {
        return ((RecyclerView) detail.findViewById(R.id.rv)).getChildAt(i);
    }

    /** each row's texts (tv1 tv2) */
    private static List<String> rows(AccountDetailActivity detail) {
        RecyclerView rv = detail.findViewById(R.id.rv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            android.view.View row = rv.getChildAt(i);
            String tv1 = row.findViewById(R.id.tv1) == null ? "" : text(row, R.id.tv1);
            String tv2 = row.findViewById(R.id.tv2) == null ? "" : text(row, R.id.tv2);
            rows.add((tv1 + " " + tv2).trim());
        }
        return rows;
    }
}
