/*
 * Sends one local file to the upload endpoint and lets a caller abort it. upload builds the task
 * from the shared service, marks it POST_UPLOAD, attaches the path under the form name "file" and
 * starts it. The task is kept in baseTask so cancel can reach its ApiCall later, and a second
 * upload replaces it, so cancel only reaches the latest task.
 */
package com.pribevan.xsb_uploader_image.presenter;

import com.core.network.BaseTask;
import com.core.network.api.ApiCall;
import com.core.network.api.ApiType;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_uploader_image.i.IUploadImageView;
import com.pribevan.xsb_uploader_image.service.UploadServiceHolder;

public class UploadImagePresenter extends IBasePresenter<IUploadImageView> {
    private BaseTask baseTask;

    @SuppressWarnings("unchecked")
    public void upload(String filename) {
        baseTask = UploadServiceHolder.getUploadService().uploadFile();
        baseTask.setApiType(ApiType.POST_UPLOAD);
        baseTask.putFile("file", filename);
        getHttpData(baseTask,0);
    }

    @SuppressWarnings("unchecked")
    public void cancel() {
        try {
            if (baseTask != null && baseTask.getApiCall() != null) {
                ApiCall apiCall = baseTask.getApiCall();
                // Only a call that has started and is not yet cancelled is cancelled.
                if (apiCall.isExecuted() && !apiCall.isCanceled()) {
                    apiCall.cancel();
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Also runs when no call was live or cancelling threw an Exception, so the cancel notice
        // is sent either way.
        v.onUploadImageCanceled();
    }
}
