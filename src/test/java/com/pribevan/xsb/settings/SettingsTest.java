package com.pribevan.xsb.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb.loginregister.LoginTestSupport;
import com.pribevan.xsb.settings.activity.AboutUsActivity;
import com.pribevan.xsb.settings.activity.FontSettingActivity;
import com.pribevan.xsb.settings.activity.SettingActivity;
import com.pribevan.xsb.settings.activity.SettingWebActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.media.MediaConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.StubServer;

import static com.pribevan.xsb.loginregister.LoginTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final LoginTestSupport app = new LoginTestSupport();

    @After
    public void tearDown() {
        app.destroyAll();
    }

    @Test
    public void theSwitchIsKeptTheCacheClearedTheFontAppliedAndLoggingOutEndsTheSession() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(MediaConfig.DCIM_DIR, "old.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        registerOnThePassport("13800000081");
        app.signIn("13800000081");
        SettingActivity settings = app.open(SettingActivity.class, app.route("/settings", null));
        ViewGroup rows = settings.findViewById(R.id.setting_view_1);
        String none = com.pribevan.xsb_mine.utils.FileUtils.formatSize(0);
        await(() -> !text(rows.getChildAt(2)).contains("正在获取") && !text(rows.getChildAt(2)).contains(none));

        // the video switch is kept
        compound(rows.getChildAt(0)).performClick();
        assertTrue(SPUtil.get().getBoolean("wayward_mode", false));

        // push settings: the system's notification settings of the app
        idle();
        rows.getChildAt(1).performClick();
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());

        // clearing the cache, once confirmed, empties it and shows the new size
        idle();
        rows.getChildAt(2).performClick();
        dialogClick(com.pribevan.view.R.id.tv_right);
        await(() -> !picture.exists() && text(rows.getChildAt(2)).contains(none));

        // the font: the large size is kept and applied to an article
        idle();
        rows.getChildAt(3).performClick();
        ShadowActivity.IntentForResult font = shadowOf(settings).getNextStartedActivityForResult();
        FontSettingActivity fonts = app.open(FontSettingActivity.class, new Intent(font.intent));
        ViewGroup sizes = (ViewGroup) fonts.findViewById(R.id.font_size_choice_view);
        sizes.getChildAt(2).performClick();
        assertEquals(2, SPUtil.get().getInt(SettingsConstants.FONT_SIZE_KEY, 1));
        // the typeface of fonts.json is set on the bound texts; the system font (the last choice) brings back the default
        ViewGroup typefaces = (ViewGroup) fonts.findViewById(R.id.font_choice_view);
        TextView bound = ((com.pribevan.xsb.choiceview.item.SingleChoiceItemViewH) sizes.getChildAt(0)).getTitle();
        assertEquals("DejaVu Serif 系统字体", text(typefaces.getChildAt(0)).trim() + " " + text(typefaces.getChildAt(1)).trim());
        typefaces.getChildAt(0).performClick();
        idle();
        assertEquals("fonts/DejaVuSerif.ttf", shadowOf(bound.getTypeface()).getFontDescription().getFamilyName());
        typefaces.getChildAt(1).performClick();
        idle();
        assertNotEquals("fonts/DejaVuSerif.ttf", shadowOf(bound.getTypeface()).getFontDescription().getFamilyName());
        com.pribevan.xsb_news.activity.NewsDetailActivity article = app.open(
                com.pribevan.xsb_news.activity.NewsDetailActivity.class, app.route("/news/detail?id=1002", null));
        // the article's body takes the size once its page is set up
        await(() -> article.findViewById(com.pribevan.xsb_news.R.id.bwv_news_detail) != null
                && ((WebView) article.findViewById(com.pribevan.xsb_news.R.id.bwv_news_detail)).getSettings().getDefaultFontSize()
                == com.pribevan.web.weblistener.FontZoomTouchListener.textSizeFor(2));

        // about us: the version and the server's copyright
        ((ViewGroup) settings.findViewById(R.id.setting_view_2)).getChildAt(0).performClick();
        AboutUsActivity about = app.open(AboutUsActivity.class, shadowOf(settings).getNextStartedActivity());
        await(() -> ((TextView) about.findViewById(R.id.tv_copyright)).length() > 0);
        assertEquals(about.getString(R.string.settings_version_name, "1.0.0"), ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
        assertNotNull(StubServer.lastRequest("about/copyright_info"));

        // logging out, after a confirmation
        idle();
        settings.findViewById(R.id.btn_logout).performClick();
        dialogClick(com.pribevan.view.R.id.tv_right);
        await(settings::isFinishing);
        assertFalse(XSBCoreApplication.getInstance().isLogin());
    }

    @Test
    public void theAgreementPrivacyAndCopyrightPagesShowTheServersTexts() {
        String[] titles = {"用户协议", "隐私政策", "版权声明"};
        for (int loadType = 0; loadType < 3; loadType++) {
            android.os.Bundle type = new android.os.Bundle();
            type.putInt("load_type", loadType);
            Activity page = app.open(SettingWebActivity.class, app.route("/settings/web", type));
            WebView web = page.findViewById(R.id.webView);
            await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(titles[loadType]));
        }
    }

    private static View compound(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = compound(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof android.widget.CompoundButton ? view : null;
    }

    private static String text(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(' ').append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
