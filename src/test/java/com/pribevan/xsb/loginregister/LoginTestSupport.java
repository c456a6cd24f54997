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
class LoginTestSupport {

    final List<ActivityController<?>> opened = new ArrayList<>();
    Activity caller;

    LoginTestSupport() {
        // ClickThrottle keeps the uptime of the last clicks in statics, and each test's clock starts again
        try {
            java.lang.reflect.Field last = com.pribevan.xsb.loginregister.utils.ClickThrottle.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
            java.lang.reflect.Field cache = com.pribevan.xsb.loginregister.utils.ClickThrottle.class.getDeclaredField("cache");
            cache.setAccessible(true);
            ((android.util.LruCache<?, ?>) cache.get(null)).evictAll();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** a screen opened from the caller by its route; the intent the router started */
    Intent route(int pathResId, Bundle bundle, int requestCode) {
        if (caller == null) {
            caller = Robolectric.buildActivity(Activity.class).setup().get();
        }
        JumpUtils.activityJump(caller, pathResId, bundle, requestCode);
        return shadowOf(caller).getNextStartedActivity();
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /** the next screen an activity started, opened */
    <T extends Activity> T next(Activity from, Class<T> type) {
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
    void newIntent(Activity activity, Intent intent) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                controller.newIntent(intent);
            }
        }
    }

    void destroyAll() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** the login screen's SMS login for a phone the passport knows, as the user goes through it */
    void signIn(String phone) {
        int before = opened.size();
        com.pribevan.xsb.loginregister.activity.LoginMainActivity login =
                open(com.pribevan.xsb.loginregister.activity.LoginMainActivity.class, null);
        type(login, R.id.et_phonenum, phone);
        click(login, R.id.tv_send_sms);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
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
    static void dialogClick(int id) {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** waits until the condition holds, running the main looper while the stub server answers */
    static void await(Condition condition) {
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            idle();
        }
        if (!condition.holds()) {
            throw new AssertionError("timed out");
        }
    }

    interface Condition {
        boolean holds();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.rtv_showText)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** the code typed into a PinEntryView (its input is its last child) */
    static void pin(PinEntryView view, String code) {
        ((EditText) view.getChildAt(view.getChildCount() - 1)).setText(code);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** a click after the login screens' repeated-click interval */
    static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        activity.findViewById(id).performClick();
    }

    static void click(android.app.Dialog dialog, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        dialog.findViewById(id).performClick();
    }

    static ViewGroup content(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }
}
