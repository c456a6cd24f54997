/*
 * Uploads a list of local image paths one at a time through UploadImagePresenter. It reports every
 * resulting URL to a single listener once the last upload succeeds. upload copies the paths into a
 * queue and sends the first; each success callback stores the URL and sends the next, so the URLs
 * come back in input order. The volatile mIsUploading flag allows one batch at a time: a failure,
 * a cancel or the final success clears it. Success and failure callbacks that arrive while it is
 * false are not passed on.
 */
package com.pribevan.xsb_uploader_image;

import android.content.Context;

import com.pribevan.mvp.utils.ClassUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_uploader_image.i.IUploadImageListener;
import com.pribevan.xsb_uploader_image.i.IUploadImageView;
import com.pribevan.xsb_uploader_image.presenter.UploadImagePresenter;
import com.pribevan.xsb_uploader_image.response.UploadFileResponse;

import java.util.ArrayList;
import java.util.List;

public class ImageUploader implements IUploadImageView {
    private UploadImagePresenter mPresenter;
    private List<String> mPathList;
    private List<String> mUrlList;
    private IUploadImageListener mIUploadImageListener;
    /**
     * True from the start of a batch until the batch fails, is cancelled or finishes. It is the
     * only guard against starting a second batch.
     */
    private volatile boolean mIsUploading;
    public ImageUploader() {
        mPresenter = (UploadImagePresenter) ClassUtils.getPresenter(this);
    }

    public void uoload(String path, IUploadImageListener listener) {
        // Wraps the single path in a one-element list and goes through upload, so the same busy
        // and empty checks apply.
        upload(new ArrayList<String>() {{ add(path); }}, listener); }

    public void upload(List<String> list, IUploadImageListener listener) {
        // A call made during a batch is rejected with code -1000 and leaves the running batch
        // untouched. A null or empty list is rejected with -2000.
        if (mIsUploading) {
            if (listener != null) {
                listener.onUploadImageFailed("已经有文件正在上传", -1000);
            }
            return;
        }
        if (list == null || list.size() == 0) {
            if (listener != null) {
                listener.onUploadImageFailed("没有文件要上传", -2000);
            }
            return;
        }
        mIsUploading = true;
        mIUploadImageListener = listener;
        // The paths are copied, so later changes to the caller's list do not affect the queue. The
        // head is removed before it is sent, so mPathList holds only the paths still waiting.
        if (mPathList == null) { mPathList = new ArrayList<>(); } else { mPathList.clear(); }
        mPathList.addAll(list);
        if (mUrlList == null) { mUrlList = new ArrayList<>(); } else { mUrlList.clear(); }
        mPresenter.upload(mPathList.remove(0));
    }

    @Override
    public Context getMyContext() {
        return XSBCoreApplication.getInstance().getApplicationContext();
    }

    @Override
    public void showProgressDialog(String message, boolean canBreak) {

    }

    @Override
    public void showProgressDialog(String message) {

    }

    @Override
    public void disMissProgress() {

    }

    @Override
    public void disMissProgressError(String message, int code) {

    }

    @Override
    public UploadImagePresenter initPresenter() {
        return new UploadImagePresenter();
    }

    @MvpNetResult(isSuccess = false)
    public void onUploadImageFailed(String why, int code) {
        // A failure arriving after a cancel, or after the batch has ended, is dropped. Otherwise
        // the flag is cleared before the listener runs, so the listener can start a new upload
        // from inside the callback.
        if (mIsUploading) {
            if (mIUploadImageListener != null) {
                mIsUploading = false;
                mIUploadImageListener.onUploadImageFailed(why, code);
            } else {
                mIsUploading = false;
            }
        }
    }

    @MvpNetResult
    public void onUploadImageSuccess(UploadFileResponse response) {
        // Example: for paths [a, b, c], a is sent first. Its success gives URLs [ua] and sends b,
        // the next gives [ua, ub] and sends c, and after c the empty queue hands [ua, ub, uc] to
        // the listener.
        mUrlList.add(response.getUrl());
        if (mPathList.size() > 0) {
            if (mIsUploading) {
                mPresenter.upload(mPathList.remove(0));
            }
        } else {
            if (mIsUploading) {
                if (mIUploadImageListener != null) {
                    mIsUploading = false;
                    mIUploadImageListener.onUploadImageSuccess(mUrlList);
                } else {
                    mIsUploading = false;
                }
            }
        }
    }

    @Override
    public void onUploadImageCanceled() {
        // The flag is cleared before the listener is told, so a new upload can be started from
        // inside the callback.
        mIsUploading = false;
        if (mIUploadImageListener != null) {
            mIUploadImageListener.onUploadImageCanceled();
        }
    }

    public boolean isUploading() {
        return mIsUploading;
    }

    public void cancel() {
        // The flag is read before it is cleared, so the presenter is asked to cancel only when a
        // batch was actually running. Clearing it first also stops later success or failure
        // callbacks from continuing or reporting the batch.
        boolean wasUploading = mIsUploading;
        mIsUploading = false;
        if (mPathList != null) {
            mPathList.clear();
        }
        if (mUrlList != null) {
            mUrlList.clear();
        }
        if (wasUploading) {
            mPresenter.cancel();
        }
    }
}
