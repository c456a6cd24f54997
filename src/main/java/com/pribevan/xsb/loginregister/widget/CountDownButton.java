package com.pribevan.xsb.loginregister.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pribevan.xsb.loginregister.R;

/**
 * Desc: 获取短信验证码按钮，倒计时期间不可点击并显示剩余秒数，结束后显示"重新获取"
 *
 */
public class CountDownButton extends TextView {
    private static final long DEFAULT_MILLIS_IN_FUTURE = 60000L;
    private static final long DEFAULT_INTERVAL = 1000L;
    private static final float DISABLED_ALPHA = 0.5f;

    private CountDownTimer timer;
    //剩余时间
    private long millisUntilFinished;
    //是否正在倒计时
    private boolean counting;
    //不在倒计时时是否允许点击
    private boolean enableCountDown = true;
    //倒计时结束后是否保持不可点击
    private boolean delayDisenable;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始60秒倒计时
     */
    public void startCountDown() {
        startCountDown(DEFAULT_MILLIS_IN_FUTURE, DEFAULT_INTERVAL);
    }

    /**
     * @param millisInFuture 倒计时总时长
     * @param interval       间隔
     */
    public void startCountDown(long millisInFuture, long interval) {
        cancelTimer();
        if (millisInFuture <= 0) {
            finishCountDown();
            return;
        }
        counting = true;
        millisUntilFinished = millisInFuture;
        setEnabled(false);
        updateCountDownText(millisInFuture);
        timer = new CountDownTimer(millisInFuture, interval <= 0 ? DEFAULT_INTERVAL : interval) {
            @Override
            public void onTick(long millis) {
                millisUntilFinished = millis;
                updateCountDownText(millis);
            }

            @Override
            public void onFinish() {
                timer = null;
                finishCountDown();
            }
        };
        timer.start();
    }

    /**
     * @return 倒计时剩余时间，未在倒计时返回0
     */
    public long getMillisUntilFinished() {
        return counting ? millisUntilFinished : 0L;
    }

    /**
     * 不在倒计时时按钮是否可点击
     */
    public void setEnableCountDown(boolean enable) {
        enableCountDown = enable;
        if (!counting) {
            setEnabled(enable && !delayDisenable);
        }
    }

    /**
     * 倒计时结束后是否保持不可点击（如手机号为空）
     */
    public void setDelayDisenable(boolean delayDisenable) {
        this.delayDisenable = delayDisenable;
        if (!counting) {
            setEnabled(enableCountDown && !delayDisenable);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : DISABLED_ALPHA);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelTimer();
        super.onDetachedFromWindow();
    }

    private void updateCountDownText(long millis) {
        //向上取整，显示 60s ... 1s
        long seconds = (millis + 999L) / 1000L;
        setText(getContext().getString(R.string.loginregister_countdown_text, seconds));
    }

    private void finishCountDown() {
        counting = false;
        millisUntilFinished = 0L;
        setText(R.string.loginregister_countdown_finish_text);
        setEnabled(enableCountDown && !delayDisenable);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
