package com.pribevan.web;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.utils.LogUtils;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_news.R;

import java.io.File;
import java.util.Locale;

/**
 * 网页录音弹窗：打开即开始录音，完成后把录音文件地址通过 {@link NewsJavaScriptObjectInterface#getVoice} 通知js，
 * 取消或失败时通知失败
 */
public class AudioDialogFragment extends DialogFragment implements View.OnClickListener {
    /** 网页传入的参数 */
    private static final String ARG_ADDRESS = "address";
    /** 录音成功 */
    private static final String CODE_SUCCESS = "1";
    /** 录音取消或失败 */
    private static final String CODE_FAIL = "0";
    /** 最长录音时间 */
    private static final int MAX_DURATION_MS = 60 * 1000;

    private NewsJavaScriptObjectInterface callBack;
    private MediaRecorder recorder;
    private File audioFile;
    private long startTime;
    private boolean resultSent;
    private TextView tv_audio_time;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            showTime();
            handler.postDelayed(this, 1000);
        }
    };

    public static AudioDialogFragment newInstance(String address) {
        AudioDialogFragment fragment = new AudioDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ADDRESS, address);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 设置录音结果的回调
     */
    public AudioDialogFragment setCallBack(NewsJavaScriptObjectInterface callBack) {
        this.callBack = callBack;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_dialog_audio, container, false);
        tv_audio_time = view.findViewById(R.id.tv_audio_time);
        view.findViewById(R.id.tv_audio_finish).setOnClickListener(this);
        view.findViewById(R.id.tv_audio_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.logCallback("--------------AudioDialogFragment-------------->" + (getArguments() == null ? null : getArguments().getString(ARG_ADDRESS)));
        if (!startRecord()) {
            finishRecord(false);
        }
    }

    @Override
    public void onClick(View v) {
        finishRecord(v.getId() == R.id.tv_audio_finish);
    }

    /**
     * 开始录音
     */
    private boolean startRecord() {
        Context context = getContext();
        if (context == null) return false;
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        audioFile = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.setMaxDuration(MAX_DURATION_MS);
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        finishRecord(true);
                    }
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            LogUtils.logCallback("--------------AudioDialogFragment-------------->" + e);
            releaseRecorder();
            return false;
        }
        startTime = SystemClock.elapsedRealtime();
        handler.post(timeRunnable);
        return true;
    }

    private void showTime() {
        if (tv_audio_time == null) return;
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        tv_audio_time.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
    }

    /**
     * 停止录音
     *
     * @return 是否正常停止
     */
    private boolean releaseRecorder() {
        handler.removeCallbacks(timeRunnable);
        boolean stopped = false;
        if (recorder != null) {
            try {
                recorder.stop();
                stopped = true;
            } catch (Exception e) { //录音时间过短等
                stopped = false;
            }
            recorder.release();
            recorder = null;
        }
        return stopped;
    }

    /**
     * 结束录音并通知js
     *
     * @param success 是否保存录音
     */
    private void finishRecord(boolean success) {
        boolean saved = releaseRecorder() && success && audioFile != null && audioFile.exists();
        sendResult(saved);
        dismissAllowingStateLoss();
    }

    private void sendResult(boolean saved) {
        if (resultSent) return;
        resultSent = true;
        if (!saved && audioFile != null && audioFile.exists()) {
            audioFile.delete();
        }
        if (callBack != null) {
            if (saved) {
                callBack.getVoice(CODE_SUCCESS, audioFile.getAbsolutePath());
            } else {
                callBack.getVoice(CODE_FAIL, "");
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        //取消弹窗时放弃录音
        releaseRecorder();
        sendResult(false);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(timeRunnable);
        super.onDestroyView();
    }
}
