package com.pribevan.xsb.loginregister.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 控制提交按钮对输入控件变化而改变的工具类
 *
 */
public class LoginInputHelper implements TextWatcher {
    private List<TextView> textViews;
    private View submitView;
    private boolean dimWhenDisabled;
    private float disabledAlpha=.0f;;

    /**
     * Creates a new submit enabler.
     *
     * @param submitView Submit view to control.
     */
    public LoginInputHelper(View submitView) {
        // Dimming is off by default, so only the enabled state changes.
        this(submitView, false);
    }

    /**
     * Creates a new submit enabler.
     *
     * @param submitView       Submit view to control.
     * @param dimWhenDisabled  True to dim when disabled.
     */
    public LoginInputHelper(View submitView, boolean dimWhenDisabled) {
        this(submitView, dimWhenDisabled, .0f);
    }

    /**
     * Creates a new submit enabler with a custom alpha when disabled.
     *
     * @param submitView       Submit view to control.
     * @param dimWhenDisabled  True to dim when disabled.
     * @param disabledAlpha    Alpha value to use when disabled.
     */
    public LoginInputHelper(View submitView, boolean dimWhenDisabled, float disabledAlpha) {
        if (submitView==null){
            throw new IllegalArgumentException("submit view is null");
        }
        this.submitView = submitView;
        this.dimWhenDisabled = dimWhenDisabled;
        this.disabledAlpha = disabledAlpha;
    }

    /**
     * Add text views.
     *
     * @param views Text views to add.
     */
    public void addTextViews(TextView... views) {
        if (views==null) {
            return;
        }
        if (textViews==null) {
            textViews=new ArrayList<>(views.length-1);
        }

        for (TextView view : views) {
            view.addTextChangedListener(this);
            textViews.add(view);
        }

        // Sets the submit state from the current contents right away instead of waiting for the
        // first edit. The null argument is fine because afterTextChanged never reads it.
        this.afterTextChanged(null);
    }

    /**
     * Remove text views.
     */
    public void removeTextViews() {
        if (textViews==null) {
            return;
        }
        // remove listener from all views
        for (TextView view : textViews) {
            view.removeTextChangedListener(this);
        }
        textViews.clear();
        // Dropping the list lets a later addTextViews start a new one. Until then afterTextChanged
        // does nothing and the submit view keeps its last state.
        textViews=null;

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Stops at the first empty view and disables submit. Submit is enabled only when all views
     * have text.
     */
    public synchronized void afterTextChanged(Editable s) {
        // check if any views have a text length of zero
        if (textViews!=null) {
            for (TextView view : textViews) {
                if (TextUtils.isEmpty(view.getText().toString())) {
                    setSubmitEnabled(false);
                    return;
                }
            }
            setSubmitEnabled(true);
        }
    }


    /**
     * 设置提交按钮不可用的透明值
     * @param alpha
     */
    public void setDisabledAlpha(float alpha){
        disabledAlpha=alpha;
    }

    /**
     * Set the enabled state of the submit view.
     *
     * @param status True if this view is enabled, false otherwise.
     */
    public void setSubmitEnabled(boolean status) {
        // Returns early when the state already matches, so the alpha is touched only on a real
        // change.
        if (status==submitView.isEnabled()) {
            return;
        }

        if (status) {
            submitView.setEnabled(true);
            if (dimWhenDisabled) {
                submitView.setAlpha(1.0f);
            }
        } else {
            submitView.setEnabled(false);
            if (dimWhenDisabled) {
                // With disabledAlpha 0.4 the view is drawn at 0.4. The default of 0 makes a dimmed
                // view fully transparent.
                submitView.setAlpha(1.0f*disabledAlpha);
            }
        }
    }

}
