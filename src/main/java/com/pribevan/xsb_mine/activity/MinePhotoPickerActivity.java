package com.pribevan.xsb_mine.activity;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.xsb_mine.bean.MediaBean;
import com.pribevan.xsb_mine.media.IPhotoPickerView;
import com.pribevan.xsb_mine.media.PermissionCallback;
import com.pribevan.xsb_mine.presenter.PhotoPickerPresenter;

import java.io.File;

/**
 * 选择图片/视频的页面基类：申请相机与存储权限后由 {@link PhotoPickerPresenter} 打开相册或相机，
 * 子类在 onActivityResult 中处理结果（相机 requestCode 1，相册 3）
 */
public abstract class MinePhotoPickerActivity<P extends PhotoPickerPresenter> extends BaseActivity<P> implements IPhotoPickerView {
    private static final int REQUEST_CODE_PERMISSIONS = 7001;
    private PermissionCallback mPermissionCallback;

    /**
     * 申请权限，都已授予时直接回调
     */
    public void requestPermissions(PermissionCallback callback, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionCallback = callback;
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSIONS);
                return;
            }
        }
        callback.onGranted(permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSIONS || mPermissionCallback == null) return;
        PermissionCallback callback = mPermissionCallback;
        mPermissionCallback = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted(permissions);
        } else {
            callback.onDenied(permissions);
        }
    }

    /**
     * 选中的资源：文件存在才可添加
     *
     * @param index 在本次所选中的位置
     * @return 是否可添加
     */
    public boolean onAddMediaSuccess(int index, MediaBean media) {
        return media != null && media.getFile() != null && new File(media.getFile()).exists();
    }
}
