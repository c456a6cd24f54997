/*
 * Lifecycle observer that lets one of four login-related activities receive an action broadcast
 * while it is alive. A caller first stores a callback with setCallback. When an observed activity
 * reaches ON_CREATE, registerActivity maps its class to an action string and registers the
 * callback for that action through LoginActionBroadcaster. The callback is then dropped, so each
 * callback serves at most one registration. On ON_DESTROY, or through unregisterClass, the
 * registered state is cleared when the class matches, and the broadcaster removes its receiver.
 * dispatchAction broadcasts the action currently registered, so a dispatch reaches the one
 * registered activity.
 */
package com.pribevan.xsb.loginregister.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

import com.pribevan.xsb.loginregister.activity.AccountDetailActivity;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberActivity;
import com.pribevan.xsb.loginregister.activity.LoginMainActivity;

import oa.activities.OALoginActivity;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LoginManager implements android.arch.lifecycle.LifecycleObserver {

    public static final String MERGE_RESULT = "merge_result";
    public static final String BIND_RESULT = "bind_result";
    private static final String LOGIN_ACTION = "login_action";
    private static final String BIND_ACTION = "bind_action";
    private static final String ACCOUNT_INFO = "account_info";
    private static final String OA_ACTION = "oa_action";

    private static final String LOGIN_ACTIVITY_NAME = LoginMainActivity.class.getCanonicalName();
    private static final String BIND_ACTIVITY_NAME = BindPhoneNumberActivity.class.getCanonicalName();
    private static final String ACCOUNT_DETAIL_ACTIVITY_NAME = AccountDetailActivity.class.getCanonicalName();
    private static final String OA_LOGIN_ACTIVITY_NAME = OALoginActivity.class.getCanonicalName();

    /**
     * Created eagerly, so getInstance needs no lazy check.
     */
    private static LoginManager INSTANCE = new LoginManager();


    /**
     * The action of the single registered activity; null when none is registered, which turns
     * dispatches into no-ops.
     */
    private String currentAction;
    /**
     * Only one activity can be registered at a time; while this is true, further registrations are
     * refused.
     */
    private boolean isActionRegistered;
    private LoginActionBroadcaster.ActionCallback callback;

    private LoginManager() {
    }

    public synchronized static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Must be called before the target activity reaches ON_CREATE, because registerActivity
     * consumes and then clears the callback.
     */
    public void setCallback(LoginActionBroadcaster.ActionCallback callback) {
        this.callback = callback;
    }


    /**
     * Invoked on ON_CREATE only when this observer has been added to the owner's lifecycle; owners
     * that are not activities are ignored.
     */
    @android.arch.lifecycle.OnLifecycleEvent(android.arch.lifecycle.Lifecycle.Event.ON_CREATE)
    public void register(android.arch.lifecycle.LifecycleOwner owner) {
        if (!(owner instanceof Activity))
            return;
        Activity activity = (Activity) owner;
        registerActivity(activity);

    }

    @android.arch.lifecycle.OnLifecycleEvent(android.arch.lifecycle.Lifecycle.Event.ON_DESTROY)
    public void unRegister(android.arch.lifecycle.LifecycleOwner owner) {
        if (!(owner instanceof Activity)) return;
        unregisterActivity((Activity) owner);

    }

    private void registerActivity(Activity activity) {
        // Refusing here still clears the callback, so a callback set while another activity holds
        // the registration is discarded, not queued.
        if (isActionRegistered || callback == null) {
            callback = null;
            return;
        }

        LoginActionBroadcaster broadcaster;
        // Class names are compared case-insensitively against the component class; only the four
        // known activities register, and any other activity just loses the pending callback.
        if (BIND_ACTIVITY_NAME.equalsIgnoreCase(activity.getComponentName().getClassName())) {
            isActionRegistered = true;
            currentAction = BIND_ACTION;
            broadcaster = LoginActionBroadcaster.getInstance();
            broadcaster.registerAction(activity, currentAction, callback);
        } else if (LOGIN_ACTIVITY_NAME.equalsIgnoreCase(activity.getComponentName().getClassName())) {
            isActionRegistered = true;
            currentAction = LOGIN_ACTION;
            broadcaster = LoginActionBroadcaster.getInstance();
            broadcaster.registerAction(activity, currentAction, callback);
        } else if (ACCOUNT_DETAIL_ACTIVITY_NAME.equalsIgnoreCase(activity.getComponentName().getClassName())) {
            isActionRegistered = true;
            currentAction = ACCOUNT_INFO;
            broadcaster = LoginActionBroadcaster.getInstance();
            broadcaster.registerAction(activity, currentAction, callback);
        } else if (OA_LOGIN_ACTIVITY_NAME.equalsIgnoreCase(activity.getComponentName().getClassName())) {
            isActionRegistered = true;
            currentAction = OA_ACTION;
            broadcaster = LoginActionBroadcaster.getInstance();
            broadcaster.registerAction(activity, currentAction, callback);
        }
        // One-shot: after a successful registration the callback is held by the broadcaster's
        // receiver, not here.
        callback = null;
    }

    /**
     * Returns an empty string for unknown activities; that never equals a registered action, so
     * unknown activities leave the registration alone.
     */
    private String getActionForActivity(Activity activity) {
        if (BIND_ACTIVITY_NAME.equalsIgnoreCase(activity.getComponentName().getClassName())) {
            return BIND_ACTION;
        } else if (LOGIN_ACTIVITY_NAME.equalsIgnoreCase(activity.getComponentName().getClassName())) {
            return LOGIN_ACTION;
        } else if (ACCOUNT_DETAIL_ACTIVITY_NAME.equalsIgnoreCase(activity.getComponentName().getClassName())) {
            return ACCOUNT_INFO;
        } else if (OA_LOGIN_ACTIVITY_NAME.equalsIgnoreCase(activity.getComponentName().getClassName())) {
            return OA_ACTION;
        }
        return "";
    }

    private String getActionForClass(Class clazz) {
        if (BIND_ACTIVITY_NAME.equalsIgnoreCase(clazz.getCanonicalName())) {
            return BIND_ACTION;
        } else if (LOGIN_ACTIVITY_NAME.equalsIgnoreCase(clazz.getCanonicalName())) {
            return LOGIN_ACTION;
        } else if (ACCOUNT_DETAIL_ACTIVITY_NAME.equalsIgnoreCase(clazz.getCanonicalName())) {
            return ACCOUNT_INFO;
        } else if (OA_LOGIN_ACTIVITY_NAME.equalsIgnoreCase(clazz.getCanonicalName())) {
            return OA_ACTION;
        }
        return "";
    }

    private void unregisterActivity(Activity activity) {

        // The registered state is cleared only when the destroyed activity owns the current
        // action, but the broadcaster is asked to remove this activity's receiver in every case.
        if (isActionRegistered && getActionForActivity(activity).equalsIgnoreCase(currentAction)) {
            currentAction = null;
            isActionRegistered = false;
        }
        LoginActionBroadcaster.getInstance().unregisterActivity(activity);

    }

    /**
     * Same rule as unregisterActivity, matched by class instead of by instance.
     */
    public void unregisterClass(Context context, Class clazz) {
        if (isActionRegistered && getActionForClass(clazz).equalsIgnoreCase(currentAction)) {
            currentAction = null;
            isActionRegistered = false;
        }
        LoginActionBroadcaster.getInstance().unregisterClass(context, clazz);
    }


    public void dispatchAction(Activity activity) {
        dispatchActionWithData(activity, null);
    }

    public void dispatchActionWithData(Activity activity, Bundle data) {
        // Nothing is sent unless one of the four activities is currently registered.
        if (currentAction == null) return;
        LoginActionBroadcaster.getInstance().sendAction(activity, currentAction, data);
    }


}
