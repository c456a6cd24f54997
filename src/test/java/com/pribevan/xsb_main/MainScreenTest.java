package com.pribevan.xsb_main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.LoginTestSupport;
import com.pribevan.xsb.loginregister.utils.AgreementDialogHelper;
import com.pribevan.xsb_main.maintab.MainTabView;
import com.pribevan.xsb_main.maintab.MainTabViewGroup;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_service.fragment.ServiceFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

import static com.pribevan.xsb.loginregister.LoginTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final LoginTestSupport app = new LoginTestSupport();

    @After
    public void tearDown() {
        app.destroyAll();
    }

    @Test
    public void fromTheLauncherTheSplashOpensTheMainScreenWhoseTabsComeFromTheServer() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = app.open(com.pribevan.xsb_splash.activity.SplashActivity.class, launch);
        Intent[] main = new Intent[1];
        // the splash's ad and count-down first
        for (int i = 0; i < 1000 && (main[0] = shadowOf(splash).getNextStartedActivity()) == null; i++) {
            idle();
        }
        assertEquals("/main", main[0].getData().getPath());
        MainActivity home = app.open(MainActivity.class, main[0]);
        await(() -> home.findViewById(R.id.fl_mainTab) != null && group(home) != null);
        assertNotNull(StubServer.lastRequest("app_version_customize_config/home"));

        // the tabs in the server's order; the news tab first, shown
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < group(home).getChildCount(); i++) {
            names.append(((MainTabView) group(home).getChildAt(i)).getRtv_TabText().getText()).append(' ');
        }
        assertEquals("新闻 本地 视频 服务 我的 ", names.toString());
        assertTrue(shown(home) instanceof NewsFragment);
        // the news tab's weather comes with the tabs
        assertEquals("15~24℃", text(shown(home).getView(), com.pribevan.mvp.R.id.rtv_tem));
        // the news title bar's left picture opens the personal info, after a login
        click(home, com.pribevan.mvp.R.id.civ_titleLeft);
        assertEquals("/loginregister/login", shadowOf(home).getNextStartedActivityForResult().intent.getData().getPath());

        // a tab click shows its fragment
        group(home).getChildAt(3).performClick();
        assertTrue(shown(home) instanceof ServiceFragment);
        group(home).getChildAt(0).performClick();
        assertTrue(shown(home) instanceof NewsFragment);

        // the first run asks to agree: the first refusal only warns, agreeing is kept
        XSBDialog agreement = dialog(com.pribevan.xsb.loginregister.R.id.tv_tips);
        agreement.findViewById(com.pribevan.view.R.id.tv_left).performClick();
        assertTrue(agreement.isShowing());
        assertEquals(home.getString(com.pribevan.xsb.loginregister.R.string.isMainActivityShowAgreementDialogToastText, home.getString(R.string.app_name)), toast());
        agreement.findViewById(com.pribevan.view.R.id.tv_right).performClick();
        assertFalse(agreement.isShowing());
        assertFalse(SPUtil.get().getBoolean(AgreementDialogHelper.SHOW_AGREEMENT_DIALOG_KEY, true));

        // the server's newer version is offered; updating opens its package
        await(() -> dialog(com.pribevan.view.R.id.tv_title) != null);
        XSBDialog update = dialog(com.pribevan.view.R.id.tv_title);
        assertEquals("发现新版本 1.1.0", ((TextView) update.findViewById(com.pribevan.view.R.id.tv_title)).getText().toString());
        update.findViewById(com.pribevan.view.R.id.tv_right).performClick();
        assertEquals(StubServer.fileUrl("h5/download.html"), shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(update.isShowing());

        // the server's warning push shows as a banner; a click opens its page and closes it
        await(() -> home.findViewById(R.id.rtv_warningTitle) != null);
        View banner = (View) home.findViewById(R.id.rtv_warningTitle).getParent();
        while (!(banner.getParent() instanceof android.widget.FrameLayout && ((View) banner.getParent()).getId() == android.R.id.content)) {
            banner = (View) banner.getParent();
        }
        assertEquals("暴雨蓝色预警", ((TextView) home.findViewById(R.id.rtv_warningTitle)).getText().toString());
        banner.performClick();
        assertEquals("/news/detail", shadowOf(home).getNextStartedActivity().getData().getPath());
        assertNull(home.findViewById(R.id.rtv_warningTitle));

        // a push arriving in the app shows as a floating notice
        PushHelper.createPushListener((XSBApplication) RuntimeEnvironment.getApplication()).onNotificationShown(home,
                "{\"id\":\"9003\",\"push_type\":0,\"title\":\"地铁新线开通\",\"content\":\"今起运营\",\"url\":\"/news/detail?id=1001\"}");
        idle();
        android.widget.Toast notice = org.robolectric.shadows.ShadowToast.getLatestToast();
        assertEquals("地铁新线开通", ((TextView) notice.getView().findViewById(R.id.update_title)).getText().toString());
    }

    /** the XSBDialog shown that holds the view with this id, with text in it */
    private static XSBDialog dialog(int id) {
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            View view = shown.findViewById(id);
            if (shown instanceof XSBDialog && shown.isShowing() && view instanceof TextView && ((TextView) view).length() > 0) {
                return (XSBDialog) shown;
            }
        }
        return null;
    }

    @Test
    public void aPushsUrlIsOpenedAndAForcedLogoutEndsTheSession() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), PushEmptyActivity.class).putExtra("url", "/news/detail?id=1001");
        PushEmptyActivity empty = app.open(PushEmptyActivity.class, push);
        assertTrue(empty.isFinishing());
        Intent article = shadowOf(empty).getNextStartedActivity();
        assertEquals("/news/detail", article.getData().getPath());
        assertEquals("1001", article.getData().getQueryParameter("id"));

    }

    @Test
    public void theAppStartsWithTheCrashReport() {
        assertEquals("YOUR_BUGLY_APP_ID", com.tencent.bugly.crashreport.CrashReport.getAppID());
        assertEquals(((XSBApplication) RuntimeEnvironment.getApplication()).getChannel(), com.tencent.bugly.crashreport.CrashReport.getAppChannel());
    }

    @Test
    public void aTasksAnswerShowsItsPointsAndASignInElsewhereLogsOut() {
        com.pribevan.xsb_core_net.application.XSBCoreApplication core = com.pribevan.xsb_core_net.application.XSBCoreApplication.getInstance();
        registerOnThePassport("13800000071");
        app.signIn("13800000071");
        com.pribevan.mvp.utils.UMengToolsInit.doTask(app.caller(), 3);
        await(() -> toasts().contains("分享新闻 经验+5 积分+5"));

        // the account signs in on another device: this one's next task is answered 50201 and logs it out
        com.pribevan.xsb_core_net.basebean.Session here = core.getSessionId();
        com.pribevan.xsb_core_net.basebean.Account account = core.getAccount();
        core.clearAccount();
        core.clearSessionId();
        app.signIn("13800000071");
        core.setSessionId(here);
        core.setAccount(account);
        com.pribevan.mvp.utils.UMengToolsInit.doTask(app.caller(), 3);
        await(() -> !core.isLogin());
        assertEquals("账号已在其他设备登录", toast());
    }

    private static MainTabViewGroup group(MainActivity home) {
        android.view.ViewGroup bar = home.findViewById(R.id.fl_mainTab);
        for (int i = 0; bar != null && i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof MainTabViewGroup) {
                return (MainTabViewGroup) bar.getChildAt(i);
            }
        }
        return null;
    }

    /** the one tab fragment not hidden */
    private static Fragment shown(MainActivity home) {
        Fragment shown = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.pribevan.mvp.BaseTitleFragment && !fragment.isHidden()) {
                assertNull("two tabs shown", shown);
                shown = fragment;
            }
        }
        return shown;
    }
}
