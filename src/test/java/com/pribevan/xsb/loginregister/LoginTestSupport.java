package com.pribevan.xsb.loginregister;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb.loginregister.widget.PinEntryView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the login module's screens the way the app does (routes, started intents) and waits for the stub server.
 */
public class LoginTestSupport {

    final List<ActivityController<?>> opened = new ArrayList<>();
    Activity caller;

    public LoginTestSupport() {
        // ClickThrottle keeps the uptime of the last clicks in statics, and each test's clock starts again
        try {
            java.lang.reflect.Field last = com.pribevan.xsb.loginregister.utils.ClickThrottle.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
            java.lang.reflect.Field cache = com.pribevan.xsb.loginregister.utils.ClickThrottle.class.getDeclaredField("cache");
            cache.setAccessible(true);
            ((android.util.LruCache<?, ?>) cache.get(null)).evictAll();
            java.lang.reflect.Field tracker = com.pribevan.mvp.utils.ClickTracker.class.getDeclaredField("lastClickTime");
            tracker.setAccessible(true);
            tracker.setLong(null, 0);
            // ButterKnife's click debounce is a static flag that a posted runnable sets again
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** a screen opened from the caller by its route; the intent the router started */
    public Intent route(int pathResId, Bundle bundle, int requestCode) {
        JumpUtils.activityJump(caller(), pathResId, bundle, requestCode);
        return shadowOf(caller).getNextStartedActivity();
    }

    /** a page opened by its URL or path, as the app's links do */
    public Intent route(String path, Bundle bundle) {
        JumpUtils.activityJump(caller(), path, bundle);
        return shadowOf(caller).getNextStartedActivity();
    }

    public Activity caller() {
        if (caller == null) {
            caller = Robolectric.buildActivity(Activity.class).setup().get();
        }
        return caller;
    }

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /** the next screen an activity started, opened */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent() != null
                ? intent.getComponent().getClassName() : resolve(intent))) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return open(type, intent);
    }

    private static String resolve(Intent intent) {
        return org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name;
    }

    /** an intent delivered to an open screen (singleTask: it is brought back to the front) */
    public void newIntent(Activity activity, Intent intent) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                controller.newIntent(intent);
            }
        }
    }

    public void destroyAll() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** the login screen's SMS login for a phone the passport knows, as the user goes through it */
    public void signIn(String phone) {
        while (shadowOf(caller()).getNextStartedActivity() != null) {
            // screens other steps asked for: not opened here
        }
        int before = opened.size();
        com.pribevan.xsb.loginregister.activity.LoginMainActivity login =
                open(com.pribevan.xsb.loginregister.activity.LoginMainActivity.class, null);
        type(login, R.id.et_phonenum, phone);
        click(login, R.id.tv_send_sms);
        await(() -> shadowOf(login).peekNextStartedActivity() != null
                || org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.pribevan.xsb.loginregister.widget.CaptchaInputDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        if (shadowOf(login).peekNextStartedActivity() == null) {
            // from the third SMS to one phone the passport asks a captcha first
            com.pribevan.xsb.loginregister.widget.CaptchaInputDialog captcha =
                    (com.pribevan.xsb.loginregister.widget.CaptchaInputDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            String session = com.selrovel.webapi.ApiFacade.getConfig().getSession() == null ? "" : com.selrovel.webapi.ApiFacade.getConfig().getSession();
            await(() -> stub.server.StubServer.captcha(session) != null);
            captcha.getInputView().setText(stub.server.StubServer.captcha(session));
            click(captcha, R.id.loginregister_captcha_confirm);
            await(() -> shadowOf(login).peekNextStartedActivity() != null);
        }
        com.pribevan.xsb.loginregister.activity.LoginInputSmsActivity input =
                next(login, com.pribevan.xsb.loginregister.activity.LoginInputSmsActivity.class);
        pin((PinEntryView) input.findViewById(R.id.pin_entry_border), stub.server.StubServer.smsCode(phone));
        await(() -> com.pribevan.xsb_core_net.application.XSBCoreApplication.getInstance().isLogin());
        List<ActivityController<?>> loginScreens = new ArrayList<>(opened.subList(before, opened.size()));
        for (ActivityController<?> controller : loginScreens) {
            controller.pause().stop().destroy();
        }
        opened.removeAll(loginScreens);
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the login screen's own "done" intent: it is closed already
        }
    }

    /** clicks a button of the dialog on top (XSBDialog: tv_left / tv_right) */
    public static void dialogClick(int id) {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** waits until the condition holds, running the main looper while the stub server answers */
    public static void await(Condition condition) {
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            idle();
        }
        if (!condition.holds()) {
            throw new AssertionError("timed out");
        }
    }

    public interface Condition {
        boolean holds();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.rtv_showText)).getText().toString();
    }

    /** the texts of every toast shown, a two-part toast's (points) as "left right" */
    public static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
            View view = toast.getView();
            texts.add(view.findViewById(R.id.rtv_showText) != null ? text(view, R.id.rtv_showText)
                    : text(view, R.id.rtv_showText_left) + " " + text(view, R.id.rtv_showText_right));
        }
        return texts;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** the code typed into a PinEntryView (its input is its last child) */
    public static void pin(PinEntryView view, String code) {
        ((EditText) view.getChildAt(view.getChildCount() - 1)).setText(code);
    }

    /** the first text view under view whose text holds text (null: none) */
    public static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** whether that text view is shown */
    public static boolean shows(View view, String text) {
        View found = find(view, text);
        return found != null && found.isShown();
    }

    /** the list's row that shows the text */
    public static View row(View view, String text) {
        View row = find(view, text);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** a click after the login screens' repeated-click interval */
    public static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        activity.findViewById(id).performClick();
    }

    public static void click(android.app.Dialog dialog, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        dialog.findViewById(id).performClick();
    }

    public static ViewGroup content(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /** an account of the passport with that phone (made on first use of an SMS code) */
    public static void registerOnThePassport(String phone) {
        final boolean[] done = new boolean[1];
        com.selrovel.webapi.ApiFacade.sendSecurityCode(phone, "", new com.selrovel.webapi.callback.BasicCallback() {
            @Override
            public void onSuccess() {
                com.selrovel.webapi.ApiFacade.authBySecurityCode(phone, stub.server.StubServer.smsCode(phone), new com.selrovel.webapi.callback.ResultCallback() {
                    @Override
                    public void onSuccess(com.selrovel.webapi.bean.LoginResult result) {
                        done[0] = true;
                    }

                    @Override
                    public void onError(int code, String message) {
                        throw new AssertionError(message);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                throw new AssertionError(message);
            }
        });
        await(() -> done[0]);
    }
}
