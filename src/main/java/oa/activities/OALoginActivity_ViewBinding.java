/*
 * Binds OALoginActivity's two edit fields and login button, and sets click handlers for the login,
 * other-login and forgot-password views. Views are looked up in a source view, which is the
 * window's decor view by default. Each handler is a ButterKnife DebouncingOnClickListener that
 * forwards to the matching activity method. unbind clears the fields and listeners, and a second
 * call throws.
 */
package oa.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.widget.EasyEditText;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;

/**
 * OA登录activity
 */
public class OALoginActivity_ViewBinding implements Unbinder {
  /**
   * A non-null value means the bindings are live; unbind clears it.
   */
  private OALoginActivity activity;
    /**
     * The clicked views are kept so unbind can remove their listeners.
     */
    private View view;
    private View view2;
    private View view3;

    @UiThread
    public OALoginActivity_ViewBinding(final OALoginActivity activity) {
        // Looks views up from the decor view, so the content view must already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public OALoginActivity_ViewBinding(final OALoginActivity activity, View source) {
      this.activity=activity;
        // Throws if the view is missing or of the wrong type; the string names the field in the
        // error.
        activity.et_pwd= Utils.findRequiredViewAsType(source, R.id.et_pwd, "field \'et_pwd\'", EasyEditText.class);
        activity.et_name=Utils.findRequiredViewAsType(source, R.id.et_name, "field \'et_name\'", PhoneEditText.class);
        view=Utils.findRequiredView(source, R.id.btn_login, "field \'btn_login\' and method \'onClick\'");
        activity.btn_login=view;
        // The debouncing listener ignores extra clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        view2=Utils.findRequiredView(source, R.id.tv_other_login, "method \'other_login\'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.other_login();
            }
        });
        view3=Utils.findRequiredView(source, R.id.tv_forget_pwd, "method \'forget_pwd\'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.forget_pwd();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Guards against unbinding twice.
        if (this.activity== null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Keeps a local reference so the activity field can be cleared first.
        OALoginActivity target =this.activity;
        this.activity=null;

        target.et_pwd=null;
        target.et_name=null;
        target.btn_login = null;
        // Removing each listener drops the closures that hold the activity.
        this.view.setOnClickListener(null);
        view = null;
        this.view2.setOnClickListener(null);
        view2 = null;
        this.view3.setOnClickListener(null);
        view3 = null;
    }
}
