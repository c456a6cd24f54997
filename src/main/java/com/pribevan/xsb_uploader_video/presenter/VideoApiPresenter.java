/*
 * Runs a video upload in three steps. It fetches an upload token for a generated storage key,
 * posts the file to the URL named in that token, then asks the server to save the video under the
 * token's id and the current type. Each step's BaseTask is kept in a field so cancel() can stop
 * whichever call is live. mCancel is shared state: once cancel() sets it, getToken and uploadVideo
 * start nothing and the upload callbacks stay silent, until reset() clears it.
 */
package com.pribevan.xsb_uploader_video.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONException;
import com.core.network.BaseTask;
import com.core.network.api.ApiType;
import com.core.network.callback.ApiCallback;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_uploader_video.i.IUploadVideoView;
import com.pribevan.xsb_uploader_video.request.SaveVideoRequest;
import com.pribevan.xsb_uploader_video.request.UploadTokenRequest;
import com.pribevan.xsb_uploader_video.response.UploadTokenResponse;
import com.pribevan.xsb_uploader_video.util.VideoUploadApiHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class VideoApiPresenter extends IBasePresenter<IUploadVideoView> {

    BaseTask uploadFileTask;
    BaseTask getTokenTask;
    BaseTask completeTask;
    boolean mCancel = false;
    SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    int mType;

    /**
     * The key is the date, an underscore, a random UUID and the name's extension, so clip.mp4
     * gives yyyy-MM-dd_<uuid>.mp4 and a name without a dot gets no extension. If building the key
     * throws, the raw argument is sent as the key instead.
     */
    private void getToken(@NonNull String filePath) {
        String key = filePath;
        try {
            File file = new File(filePath);
            String name = file.getName();
            int i = name.lastIndexOf('.');
            String substring = i >= 0 ? name.substring(i) : "";
            key = mDateFormat.format(new Date()) + "_" + UUID.randomUUID() + (substring.contains(File.separator) ? "" : substring);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (!mCancel) getHttpData(getTokenTask = VideoUploadApiHolder.getApi().fetchUploadToken(new UploadTokenRequest(key)), 0);
    }

    /**
     * Only the first path counts, and only its file name; an empty list throws before any request
     * is sent.
     */
    public void getToken(List<String> paths) {
        if (!mCancel) this.getToken(new File(paths.get(0)).getName());
    }


    /**
     * 上传视频文件
     */
    public void uploadVideo(String path, final UploadTokenResponse response) {
        if (mCancel) return;
        try {
            // With no token in the response, the view is told at once that the upload failed.
            if (response.uploadToken != null) {
                uploadFileTask = new BaseTask<String>(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onFileUploaded((String) o);
                    }

                    // After cancel() these callbacks stay silent, because cancel() has already
                    // reported the cancellation itself.
                    @Override
                    public void onCancel() {
                        if (!mCancel) {
                            v.onUploadVideoCanceled();
                        }
                    }

                    @Override
                    public void onError(String error, int responseCode) {
                        if (!mCancel) {
                            v.onUploadVideoFailed(error);
                        }
                    }

                    /**
                     * 文件上传成功
                     */
                    public void onFileUploaded(String name) {
                        // The uploaded name is unused; the token's id, not its videoId, becomes
                        // the related id of the saved video.
                        if (!mCancel) saveVideo(response.uploadToken.id);
                    }
                }, ApiType.POST_UPLOAD) {

                    @Override
                    public void onSetupParams(Object... args) {
                        putFile("file", (String) args[0]);
                        put("key", response.uploadToken.key);
                        // Type 1 adds only the token; type 2 adds the name, policy, access id,
                        // callback and the token as signature; any other type sends just the file
                        // and key.
                        if (response.uploadToken.cloudType == 1) {
                            put("token", response.uploadToken.token);
                        } else if (response.uploadToken.cloudType == 2) {
                            put("name", args[0]);
                            put("policy", response.uploadToken.policy);
                            put("OSSAccessKeyId", response.uploadToken.accessid);
                            put("callback", response.uploadToken.callback);
                            put("signature", response.uploadToken.token);
                        }
                    }

                    @Override
                    public String getApi() {
                        // Posts to the URL issued with the token rather than to a fixed endpoint.
                        return response.uploadToken.uploadUrl;
                    }

                };
                uploadFileTask.exe(path);
            } else {
                v.onUploadVideoFailed("上传文件失败");
            }
        } catch (JSONException e) {
            if (!mCancel) v.onUploadVideoFailed(e.getMessage());
        }

    }


    public void saveVideo(long videoId) {
        // There is no mCancel check here; the upload callback checks before calling. Code 1 marks
        // this step and 0 the token step.
        getHttpData(completeTask = VideoUploadApiHolder.getApi().completeVideo(new SaveVideoRequest(mType, videoId)), 1);
    }

    public void cancel() {
        // Set before canceling, so callbacks from the stopped calls already see it.
        mCancel = true;
        try {
            // A call is stopped only if it exists, has run and is not yet canceled; tasks that
            // never started are skipped.
            if (getTokenTask != null && getTokenTask.getApiCall() != null && getTokenTask.getApiCall().isExecuted() && !getTokenTask.getApiCall().isCanceled()) {
                getTokenTask.getApiCall().cancel();
            }
            if (uploadFileTask != null && uploadFileTask.getApiCall() != null && uploadFileTask.getApiCall().isExecuted() && !uploadFileTask.getApiCall().isCanceled()) {
                uploadFileTask.getApiCall().cancel();
            }
            if (completeTask != null && completeTask.getApiCall() != null && completeTask.getApiCall().isExecuted() && !completeTask.getApiCall().isCanceled()) {
                completeTask.getApiCall().cancel();
            }
            // Reported even when nothing was running; an exception above skips it.
            v.onUploadVideoCanceled();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public boolean isCancel() {
        return mCancel;
    }

    /**
     * Needed before reuse after a cancel, since the start methods check mCancel.
     */
    public void reset(int type) {
        mCancel = false;
        mType = type;
    }
}
