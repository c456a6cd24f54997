package com.pribevan.scanner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;
import com.pribevan.scanner.callback.ScanCallback;
import com.pribevan.scanner.timer.InactivityTimer;

/**
 * Description:扫码流程控制：向相机请求预览帧交给识别线程，处理识别结果、对焦和重新扫描
 */
public final class CaptureHandler extends Handler {

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    private final Activity activity;
    private DecodeThread decodeThread;
    private InactivityTimer inactivityTimer;
    private ScanCallback callback;
    private State state = State.SUCCESS;

    public CaptureHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    public void setCallback(ScanCallback callback) {
        this.callback = callback;
    }

    public void setInactivityTimer(InactivityTimer inactivityTimer) {
        this.inactivityTimer = inactivityTimer;
    }

    /**
     * 设置已启动的识别线程，并开始预览和识别
     */
    public void setDecodeThread(DecodeThread decodeThread) {
        this.decodeThread = decodeThread;
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            if (state == State.PREVIEW) {
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            }
        }
        else if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        }
        else if (message.what == R.id.decode_succeeded) {
            if (state != State.PREVIEW) {
                return;
            }
            state = State.SUCCESS;
            if (inactivityTimer != null) {
                inactivityTimer.onPause();
            }
            if (callback != null && !activity.isFinishing()) {
                callback.onSuccess((Result) message.obj);
            }
        }
        else if (message.what == R.id.decode_failed) {
            if (state == State.PREVIEW) {
                //没识别到，继续取下一帧
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            }
        }
    }

    /**
     * 停止预览和识别，结束识别线程
     */
    public void quit() {
        state = State.DONE;
        if (inactivityTimer != null) {
            inactivityTimer.onPause();
        }
        if (CameraManager.get() != null) {
            CameraManager.get().stopPreview();
        }
        if (decodeThread != null) {
            Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
            try {
                decodeThread.join(500L);
            }
            catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeMessages(R.id.auto_focus);
        removeMessages(R.id.restart_preview);
    }

    /**
     * 开始（或重新开始）预览并识别；正在识别中时不重复请求
     */
    private void restartPreviewAndDecode() {
        if (state != State.SUCCESS || decodeThread == null) {
            return;
        }
        state = State.PREVIEW;
        CameraManager cameraManager = CameraManager.get();
        cameraManager.startPreview();
        cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        cameraManager.requestAutoFocus(this, R.id.auto_focus);
        if (inactivityTimer != null) {
            inactivityTimer.onActivity();
        }
    }
}
