package com.pribevan.scanner.timer;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Description:扫码页无操作计时器，一段时间内没有扫描活动则关闭页面
 */
public final class InactivityTimer {

    /**
     * 无操作关闭时长：5分钟
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isShutdown = false;

    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    };

    public InactivityTimer(Activity activity) {
        this.activity = activity;
    }

    /**
     * 有扫描活动，重新开始计时
     */
    public void onActivity() {
        handler.removeCallbacks(finishTask);
        if (!isShutdown) {
            handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
        }
    }

    /**
     * 暂停计时（不在扫描中）
     */
    public void onPause() {
        handler.removeCallbacks(finishTask);
    }

    /**
     * 停止计时，页面销毁时调用
     */
    public void shutdown() {
        isShutdown = true;
        handler.removeCallbacks(finishTask);
    }
}
