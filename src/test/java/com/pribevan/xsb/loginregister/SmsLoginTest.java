package com.pribevan.xsb.loginregister;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.pribevan.xsb.loginregister.activity.BridgeActivity;
import com.pribevan.xsb.loginregister.activity.LoginInputSmsActivity;
import com.pribevan.xsb.loginregister.activity.LoginMainActivity;
import com.pribevan.xsb.loginregister.constants.LoginKeys;
import com.pribevan.xsb.loginregister.widget.PinEntryView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.activity.NewsLocalNumberListActivity;
import com.selrovel.webapi.ApiFacade;
import com.selrovel.webapi.bean.LoginResult;
import com.selrovel.webapi.callback.BasicCallback;
import com.selrovel.webapi.callback.ResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oa.activities.OALoginActivity;
import stub.server.StubServer;

import static com.pribevan.xsb.loginregister.LoginTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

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
    public void smsLoginFromTheRouteStoresTheSessionAndAnswersTheCaller() {
        String phone = "13800000001";
        registerOnThePassport(phone);

        // the login route: the bridge forwards to the entry page (staff login here), whose other way is SMS login
        BridgeActivity bridge = app.open(BridgeActivity.class, app.route(R.string.loginregister_login_path, null, 1201));
        assertTrue(bridge.isFinishing());
        OALoginActivity entry = app.next(bridge, OALoginActivity.class);
        click(entry, R.id.tv_other_login);
        LoginMainActivity login = app.next(entry, LoginMainActivity.class);

        // an empty or malformed number sends nothing
        StubServer.Request lastCheck = StubServer.lastRequest("web/account/check_phone_number");
        click(login, R.id.tv_send_sms);
        type(login, R.id.et_phonenum, "1380000");
        click(login, R.id.tv_send_sms);
        idle();
        assertEquals("手机号格式错误", toast());
        assertSame(lastCheck, StubServer.lastRequest("web/account/check_phone_number"));

        type(login, R.id.et_phonenum, phone);
        click(login, R.id.tv_send_sms);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        LoginInputSmsActivity input = app.next(login, LoginInputSmsActivity.class);
        assertEquals(phone, input.getIntent().getStringExtra(LoginKeys.loginPhoneNum));

        pin((PinEntryView) input.findViewById(R.id.pin_entry_border), "000000");
        await(() -> "验证码错误".equals(toast()));
        assertFalse(XSBCoreApplication.getInstance().isLogin());

        pin((PinEntryView) input.findViewById(R.id.pin_entry_border), StubServer.smsCode(phone));
        await(() -> XSBCoreApplication.getInstance().isLogin());
        assertEquals(phone, XSBCoreApplication.getInstance().getAccount().phone_number);

        // the entry page hears of it, closes with OK, and the caller gets the result through the bridge
        Intent done = shadowOf(entry).getNextStartedActivity();
        assertTrue(done.getBooleanExtra(LoginKeys.shutDown, false));
        app.newIntent(entry, done);
        assertTrue(entry.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
        assertEquals("passport", com.pribevan.mvp.utils.SPUtil.get().getString("LoginModule_LoginType"));
    }

    @Test
    public void followingALocalNumberAsksForLoginFirstThenFollows() {
        String phone = "13800000008";
        registerOnThePassport(phone);
        NewsLocalNumberListActivity directory = app.open(NewsLocalNumberListActivity.class,
                app.route(com.pribevan.xsb_news.R.string.NewsLocalNumberListActivity, null, 0));
        await(() -> follow(directory) != null);
        follow(directory).performClick();
        Intent login = shadowOf(directory).getNextStartedActivity();
        assertEquals("/loginregister/login", login.getData().getPath());
        assertFalse(follow(directory).getDrawable() != null && shadowOf(follow(directory).getDrawable()).getCreatedFromResId()
                == com.pribevan.xsb_news.R.mipmap.place_icon_no_attention);

        app.signIn(phone);
        follow(directory).performClick();
        await(() -> shadowOf(follow(directory).getDrawable()).getCreatedFromResId()
                == com.pribevan.xsb_news.R.mipmap.place_icon_no_attention);
        assertEquals("true", StubServer.lastRequest("local_number/attention").param("attention"));
    }

    private static ImageView follow(NewsLocalNumberListActivity directory) {
        for (Fragment fragment : directory.getSupportFragmentManager().getFragments()) {
            View view = fragment.getView();
            RecyclerView list = view == null ? null : view.findViewById(com.pribevan.xsb_news.R.id.xrv_data);
            if (fragment.getUserVisibleHint() && list != null && list.getChildCount() > 0) {
                return list.getChildAt(0).findViewById(com.pribevan.xsb_news.R.id.img_attention);
            }
        }
        return null;
    }
}
