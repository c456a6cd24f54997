package com.pribevan.scanner.callback;

import com.google.zxing.Result;

/**
 * Description:扫码结果回调
 */
public interface ScanCallback {

    /**
     * 识别成功
     *
     * @param rawResult zxing 识别结果
     */
    void onSuccess(Result rawResult);

    /**
     * 识别失败
     */
    void onFail();
}
