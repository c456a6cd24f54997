package com.pribevan.xsb.loginregister.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.xsb.loginregister.R;

/**
 * Desc: 图形验证码输入弹框，显示时加载一次验证码图片，点击图片刷新
 *
 */
public class CaptchaInputDialog extends Dialog {
    private TextView tvTitle;
    private ImageView ivCaptcha;
    private EditText etInput;
    private TextView tvError;
    private TextView tvCancel;
    private TextView tvConfirm;

    private Builder builder;
    //是否已加载过验证码图片
    private boolean captchaLoaded;

    public CaptchaInputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loginregister_dialog_captcha);
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.loginregister_captcha_title);
        ivCaptcha = findViewById(R.id.loginregister_captcha_image);
        etInput = findViewById(R.id.loginregister_captcha_input);
        tvError = findViewById(R.id.loginregister_captcha_error);
        tvCancel = findViewById(R.id.loginregister_captcha_cancel);
        tvConfirm = findViewById(R.id.loginregister_captcha_confirm);

        ivCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCaptcha();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder == null) {
                    dismiss();
                    return;
                }
                if (builder.listener != null) {
                    builder.listener.onCancel();
                }
                if (builder.callback != null) {
                    builder.callback.onCancel();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder == null) {
                    return;
                }
                if (builder.listener != null) {
                    builder.listener.onConfirm();
                }
                if (builder.callback != null) {
                    builder.callback.onConfirm();
                }
            }
        });
        //重新输入时隐藏错误提示
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showErrorTip(false);
            }
        });
    }

    /**
     * 设置弹框配置
     */
    public void setBuilder(Builder builder) {
        apply(builder);
    }

    /**
     * 按builder配置弹框
     */
    public void apply(Builder builder) {
        this.builder = builder;
        if (builder == null) {
            return;
        }
        if (!TextUtils.isEmpty(builder.title)) {
            tvTitle.setText(builder.title);
        }
        if (!TextUtils.isEmpty(builder.confirmText)) {
            tvConfirm.setText(builder.confirmText);
        }
    }

    @Override
    public void show() {
        super.show();
        if (!captchaLoaded) {
            captchaLoaded = true;
            refreshCaptcha();
        }
    }

    public EditText getInputView() {
        return etInput;
    }

    public ImageView getCaptchaView() {
        return ivCaptcha;
    }

    public ImageView getCaptchaImageView() {
        return ivCaptcha;
    }

    /**
     * 是否显示"验证码错误"提示
     */
    public void showErrorTip(boolean show) {
        tvError.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private void refreshCaptcha() {
        if (builder == null) {
            return;
        }
        if (builder.listener != null) {
            builder.listener.onRefreshCaptcha();
        }
        if (builder.callback != null) {
            builder.callback.onRefreshCaptcha();
        }
    }

    /**
     * 弹框配置
     */
    public static class Builder {
        private String title;
        private String confirmText;
        private DialogListener listener;
        private Callback callback;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }
    }

    /**
     * 弹框操作监听
     */
    public interface DialogListener {
        void onCancel();

        void onConfirm();

        void onRefreshCaptcha();
    }

    /**
     * 弹框操作回调
     */
    public interface Callback {
        void onCancel();

        void onConfirm();

        void onRefreshCaptcha();
    }
}
