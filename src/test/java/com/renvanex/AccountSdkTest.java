package com.renvanex;

import android.content.Context;

import com.renvanex.passport.OnBindListener;
import com.renvanex.passport.OnChangePasswordListener;
import com.renvanex.passport.OnCheckAccountExistListener;
import com.renvanex.passport.OnQueryBindedListener;
import com.renvanex.passport.Passport;
import com.renvanex.passport.SecurityInfo;
import com.renvanex.passport.entry.PassportConfig;
import com.renvanex.woa.OnLoginListener;
import com.renvanex.woa.OnRegisterBySmsListener;
import com.renvanex.woa.WoaSdk;
import com.renvanex.woa.util.SettingsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.server.SdkPassportRoutes;
import stub.server.StubServer;

import static org.junit.Assert.*;

/** The account SDKs (passport, woa) through their facades against the stub server's SdkPassportRoutes. */
@RunWith(RobolectricTestRunner.class)
public class AccountSdkTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void passportRegistersChecksBindsAMobileByItsCodeAndChangesThePassword() {
        PassportConfig.setServer("http://localhost:" + StubServer.port());
        Passport.init(context);
        Answer registered = new Answer();
        Passport.register(context, registered);
        List<Object> account = registered.values();
        String sndaId = (String) account.get(0), name = (String) account.get(1);

        Answer exists = new Answer();
        Passport.checkAccountExist(context, exists, name);
        assertEquals(true, exists.values().get(0));
        // RegularUtil takes a malformed email for a user name, which the server refuses
        Answer malformed = new Answer();
        Passport.checkAccountExist(context, malformed, "bob@@example.com");
        assertEquals("1 用户名格式不正确", malformed.failure());

        String mobile = "13812345678";
        Answer listener = new Answer();
        Passport.getSmsCaptcha(context, listener, mobile);
        listener.values();
        Answer wrong = new Answer();
        Passport.bindMobile(context, wrong, sndaId, mobile, "x");
        assertEquals("14 验证码错误", wrong.failure());
        String code = SdkPassportRoutes.smsCode(mobile);
        listener = new Answer();
        Passport.bindMobile(context, listener, sndaId, mobile, code);
        listener.values();
        Answer bound = new Answer();
        Passport.queryBindedMobile(context, bound, sndaId);
        assertEquals(mobile, ((SecurityInfo) bound.values().get(0)).getBindedElement().getTarget());

        Answer refused = new Answer();
        Passport.changePassword(context, refused, name, "wrong", "n3wpass");
        assertEquals("21 密码错误", refused.failure());
        Answer changed = new Answer();
        Passport.changePassword(context, changed, name, (String) account.get(2), "n3wpass");
        changed.values();
    }

    @Test
    public void woaRegistersSignsInByPasswordHistoryAndSmsCode() {
        SettingsUtil.setServer("http://localhost:" + StubServer.port());
        WoaSdk.init(context);
        Answer listener = new Answer();
        WoaSdk.register(context, "alice_w", "pw123", listener);
        String sndaId = (String) listener.values().get(0);

        Answer refused = new Answer();
        WoaSdk.login(context, "alice_w", "wrong", refused);
        assertEquals("21 密码错误", refused.failure());
        listener = new Answer();
        WoaSdk.login(context, "alice_w", "pw123", listener);
        assertEquals(sndaId, listener.values().get(1));
        Answer again = new Answer();
        assertTrue(WoaSdk.loginByHistory(context, again));
        assertEquals(sndaId, again.values().get(1));
        // a phone bound to the signed-in account with the SMS code sent to it
        Answer sent = new Answer();
        WoaSdk.getSmsCaptcha(context, "13900002222", sent);
        sent.values();
        Answer unchecked = new Answer();
        WoaSdk.bindMobile(context, "0000", "13900002222", unchecked);
        assertEquals("14 验证码错误", unchecked.failure());
        Answer bound = new Answer();
        WoaSdk.bindMobile(context, SdkPassportRoutes.smsCode("13900002222"), "13900002222", bound);
        bound.values();

        Answer malformed = new Answer();
        WoaSdk.getSmsCaptcha(context, "12345", malformed);
        assertEquals("12 手机号格式错误", malformed.failure());
        Answer sms = new Answer();
        WoaSdk.getSmsCaptcha(context, "13900001111", sms);
        sms.values();
        Answer wrong = new Answer();
        WoaSdk.registerBySmsCaptcha(context, "13900001111", "x", wrong);
        assertEquals("14 验证码错误", wrong.failure());
        Answer token = new Answer();
        WoaSdk.registerBySmsCaptcha(context, "13900001111", SdkPassportRoutes.smsCode("13900001111"), token);
        assertNotNull(token.values().get(0));
    }

    /** the one answer of a call: its values, or its failure's code and message */
    static class Answer implements com.renvanex.passport.OnRegisterListener, OnCheckAccountExistListener,
            com.renvanex.passport.OnGetSmsCaptchaListener, OnBindListener, OnQueryBindedListener,
            OnChangePasswordListener, com.renvanex.woa.OnRegisterListener, OnLoginListener, com.renvanex.woa.OnBindListener,
            com.renvanex.woa.OnGetSmsCaptchaListener, OnRegisterBySmsListener {
        private final CountDownLatch done = new CountDownLatch(1);
        private volatile List<Object> values;
        private volatile String failure;

        private void answer(Object... values) {
            this.values = Arrays.asList(values);
            done.countDown();
        }

        public void onSuccess() { answer(); }
        public void onSuccess(String a) { answer(a); }
        public void onSuccess(String a, String b, String c) { answer(a, b, c); }
        public void onSuccess(boolean exist, String names) { answer(exist, names); }
        public void onSuccess(SecurityInfo info) { answer(info); }
        public void onFailure(int code, String msg) {
            failure = code + " " + msg;
            done.countDown();
        }

        List<Object> values() {
            await();
            assertNull(failure, failure);
            return values;
        }

        String failure() {
            await();
            return failure;
        }

        private void await() {
            try {
                assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
