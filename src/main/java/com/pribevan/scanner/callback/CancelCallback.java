package com.pribevan.scanner.callback;

/**
 * Description:扫码失败弹框取消回调
 */
public interface CancelCallback {

    /**
     * 弹框被取消（返回键）
     */
    void onCancel();
}
