/*
 * Binds the SMS-input screen's views into fields of a LoginInputSmsActivity under ButterKnife's
 * Unbinder contract. The constructor finds five views by id and casts each to its declared widget
 * type. The send-SMS view also gets a debouncing click listener that forwards to onViewClick.
 * unbind may run only once after binding; it clears the target's fields and detaches that
 * listener.
 */
package com.pribevan.xsb.loginregister.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb.loginregister.widget.PinEntryView;

public class LoginInputSmsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so a null value means the bindings are already
     * cleared.
     */
    private LoginInputSmsActivity target;
    /**
     * Kept so that unbind can remove the click listener from the same view instance it was
     * attached to.
     */
    private View viewSendSms;

    @UiThread
    public LoginInputSmsActivity_ViewBinding(LoginInputSmsActivity target) {
        // The single-argument form searches the window's decor view, so the activity must already
        // have set its content view or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginInputSmsActivity_ViewBinding(final LoginInputSmsActivity target, View source) {
        this.target = target;

        View view;
        target.et_phonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'et_phonenum'", PhoneEditText.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The raw view is fetched first because it is needed both for the cast field and for the
        // listener; a missing id or a wrong type throws with the field named.
        view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onViewClick'");
        target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", CountDownButton.class);
        viewSendSms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.pinEntryView = Utils.findRequiredViewAsType(source, R.id.pin_entry_border, "field 'pinEntryView'", PinEntryView.class);
        target.xsb_view_title = Utils.findRequiredViewAsType(source, R.id.xsb_view_title, "field 'xsb_view_title'", TitleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginInputSmsActivity target = this.target;
        // A second call throws instead of silently repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_phonenum = null;
        target.tv_title = null;
        target.mTvSendSms = null;
        target.pinEntryView = null;
        target.xsb_view_title = null;

        viewSendSms.setOnClickListener(null);
        viewSendSms = null;
    }
}
