/*
 * Uploads local videos one at a time and gathers the results for a listener. upload copies the
 * paths, hands type to the presenter and asks for a token. Each token result takes the next path
 * off the front and uploads it, and each saved video is added to the result list. When no paths
 * remain, the whole list is reported. mIsUploading blocks overlapping runs, and the presenter's
 * cancel flag drops results that arrive after cancelUpload.
 */
package com.pribevan.xsb_uploader_video;

import android.content.Context;

import com.pribevan.mvp.utils.ClassUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;
import com.pribevan.xsb_uploader_video.i.IUploadVideoListener;
import com.pribevan.xsb_uploader_video.i.IUploadVideoView;
import com.pribevan.xsb_uploader_video.presenter.VideoApiPresenter;
import com.pribevan.xsb_uploader_video.response.SaveVideoResponse;
import com.pribevan.xsb_uploader_video.response.UploadTokenResponse;

import java.util.ArrayList;
import java.util.List;

public class VideoUploader implements IUploadVideoView {
    protected VideoApiPresenter mPresenter;//Presenter
    protected IUploadVideoListener mIUploadVideoListener;//上传回调
    /**
     * Used as a queue: each token success removes index 0.
     */
    protected List<String> mPathList;//没有上传的视频本地地址
    protected List<UploadedVideo> mUploadedVideoList;//上传成功的视频的list
    /**
     * Set when a run starts and cleared by every failure, cancel and final success.
     */
    protected boolean mIsUploading = false;//当前是否有视频正在上传

    public VideoUploader() {
        mPresenter = (VideoApiPresenter) ClassUtils.getPresenter(this);
    }

    /**
     * 开始上传
     *
     * @param path             要上传的视频在本地的地址
     * @param iUploadVideoListener 上传回调
     * @param type             上传类型
     */
    public void upload(String path, IUploadVideoListener iUploadVideoListener, int type) {
        upload(new ArrayList<String>() {{
            add(path);
        }}, iUploadVideoListener, type);
    }

    /**
     * 开始上传
     *
     * @param pathList             要上传的视频在本地的地址（视频）
     * @param iUploadVideoListener 上传回调
     * @param type                 上传类型
     */
    public void upload(List<String> pathList, IUploadVideoListener iUploadVideoListener, int type) {
        // A second upload while one is running is refused through the new listener; the running
        // upload keeps its own listener.
        if (mIsUploading) {//有文件在文件上传的时候，再上传就不处理
            if (iUploadVideoListener != null) {
                iUploadVideoListener.onUploadVideoFailed("\u5df2\u7ecf\u6709\u6587\u4ef6\u6b63\u5728\u4e0a\u4f20");
            }
            return;
        }
        if (pathList == null || pathList.size() == 0) {//传过来的list中为null或者长度为0
            if (iUploadVideoListener != null) {
                iUploadVideoListener.onUploadVideoFailed("\u6ca1\u6709\u6587\u4ef6\u8981\u4e0a\u4f20");
            }
            return;
        }
        mIsUploading = true;
        mIUploadVideoListener = iUploadVideoListener;

        //初始化视频的list
        if (mPathList == null) {
            mPathList = new ArrayList<>();
        } else {
            mPathList.clear();
        }
        // The caller's list is copied, so removing queued paths never changes it.
        mPathList.addAll(pathList);

        if (mUploadedVideoList == null) {
            mUploadedVideoList = new ArrayList<>();
        } else {
            mUploadedVideoList.clear();
        }

        // reset is called before the first getToken, so type is handed over before any request is
        // made.
        mPresenter.reset(type);
        mPresenter.getToken(mPathList);//开始上传的第一步，获取token
    }

    /**
     * Clears the flag and both lists before cancelling, so a later onUploadVideoSuccess finds no
     * queued path and cannot start the next video.
     */
    public void cancelUpload() {
        mIsUploading = false;
        if (mPathList != null) {
            mPathList.clear();
        }
        if (mUploadedVideoList != null) {
            mUploadedVideoList.clear();
        }
        mPresenter.cancel();
    }

    @MvpNetResult
    public void onGetTokenSuccess(UploadTokenResponse response) {
        if (!mPresenter.isCancel()) {//如果没有取消的话才去上传视频
            // Needs at least one queued path. For two paths [a, b], a is removed here, leaving [b]
            // for the next round.
            mPresenter.uploadVideo(mPathList.remove(0), response);
        }
    }

    @MvpNetResult(isSuccess = false)
    public void onGetTokenFailed(String reMsg, int reCode) {
        mIsUploading = false;
        // After a cancel the flag is still cleared, but the failure is not reported.
        if (mIUploadVideoListener != null && !mPresenter.isCancel()) {
            mIUploadVideoListener.onUploadVideoFailed(reMsg);
        }
    }

    @Override
    public void onUploadVideoSuccess(UploadedVideo video) {
        mUploadedVideoList.add(video);
        // Continuing the [a, b] example: after a is saved one path is left, so another token is
        // requested; after b the queue is empty and both videos are reported together.
        if (mPathList.size() > 0) {//上传下一个视频
            mPresenter.getToken(mPathList);
        } else {
            mIsUploading = false;
            if (mIUploadVideoListener != null) {
                mIUploadVideoListener.onUploadVideoSuccess(mUploadedVideoList);
            }
        }
    }

    @Override
    public void onUploadVideoFailed(String msg) {
        mIsUploading = false;
        if (mIUploadVideoListener != null) {
            mIUploadVideoListener.onUploadVideoFailed(msg);
        }
    }

    @Override
    public void onUploadVideoCanceled() {
        mIsUploading = false;
        if (mIUploadVideoListener != null) {
            mIUploadVideoListener.onUploadVideoCanceled();
        }
    }

    /**
     * Same annotation as onGetTokenSuccess but with netRequestCode = 1.
     */
    @MvpNetResult(netRequestCode = 1)
    public void onSaveVideoSuccess(SaveVideoResponse response) {
        if (!mPresenter.isCancel()) {//上传没有取消
            // The numeric video_id is turned into a string for UploadedVideo.
            onUploadVideoSuccess(new UploadedVideo(String.valueOf(response.video_id), response.video_url));
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onSaveVideoFailed(String reMsg, int reCode) {
        mIsUploading = false;
        if (mIUploadVideoListener != null && !mPresenter.isCancel()) {
            mIUploadVideoListener.onUploadVideoFailed(reMsg);
        }
    }

    @Override
    public Context getMyContext() {
        return XSBCoreApplication.getInstance().getApplicationContext();
    }

    /**
     * These progress callbacks do nothing, so this uploader shows no progress UI.
     */
    @Override
    public void showProgressDialog(String msg) {

    }

    @Override
    public void showProgressDialog(String msg, boolean isCancel) {

    }

    @Override
    public void disMissProgress() {

    }

    @Override
    public void disMissProgressError(String error, int errorCode) {

    }

    public boolean isUploading() {
        return mIsUploading;
    }

    @Override
    public VideoApiPresenter initPresenter() {
        return new VideoApiPresenter();
    }
}
