/*
 * Lets the user choose media for the mine module. A bottom dialog offers album or camera, plus a
 * recommended-avatar entry when cropping is asked for, but only after the activity has been
 * granted camera and storage permissions. The album choice starts an image picker screen whose
 * options travel in a Bundle. The camera choice hands off to ImageUtils2, and the avatar choice
 * opens a page with request code 3000. The dialog reference is kept on the presenter so that
 * onDestroy can close it.
 */
package com.pribevan.xsb_mine.presenter;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.activity.MinePhotoPickerActivity;
import com.pribevan.xsb_mine.media.IPhotoPickerView;
import com.pribevan.xsb_mine.media.IPhotoPickerView.MediaType;
import com.pribevan.xsb_mine.media.MediaConfig;
import com.pribevan.xsb_mine.media.PermissionCallback;
import com.pribevan.xsb_mine.utils.ImageUtils2;
import com.pribevan.xsb_mine.utils.NavigationUtils;

public class PhotoPickerPresenter extends IBasePresenter<IPhotoPickerView> {
    /**
     * Set when the permission grant shows the dialog. The item listener reads it to close the
     * dialog, and onDestroy reads it, so it is null until permissions have been granted once.
     */
    private Dialog mPhotoDialog;

    public void showPhotoPicker(final MinePhotoPickerActivity activity, final MediaType mediaType, final int maxSelectable,
                                final Integer maxImageSize, final Integer minVideoTime, final Integer maxVideoTime, final Integer maxVideoSize,
                                final Boolean countable, boolean isCrop) {
        String album = activity.getString(R.string.xsb_mine_album);
        String camera = activity.getString(R.string.xsb_mine_camera);

        // The index of each label must match the switch below: 0 album, 1 camera, 2 recommended
        // avatar. Position 2 exists only when isCrop is true.
        final String[] lables = isCrop?new String[]{album, camera, "选择推荐头像"}: new String[]{album, camera};
        // The dialog appears only from onGranted, so no choice is offered until all three
        // permissions are granted.
        activity.requestPermissions(new PermissionCallback() {
            @Override
            public void onGranted(String... permissions) {
                mPhotoDialog = XSBBottomDialog.show(activity, new XSBBottomDialog.OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(View view, String item, int position, XSBBottomDialog dialog) {
                        // The dialog is closed before any navigation, so it does not stay on
                        // screen over the next page.
                        mPhotoDialog.dismiss();
                        switch (position) {
                            case 0: // 相册
                                openGallery(activity, mediaType, maxSelectable, maxImageSize, minVideoTime, maxVideoTime, maxVideoSize, countable,isCrop);
                                break;
                            case 1: // 相机
                                openCamera(activity);
                                break;
                            case 2: // 推荐头像
                                // Opens the avatar page named by the string resource for a result
                                // under request code 3000, which is separate from the gallery's
                                // code 3.
                                NavigationUtils.openPage(activity,activity.getString(R.string.xsb_mine_activity_MineEditAvatarActivity),3000);
                                break;
                        }
                    }
                }, lables);
            }

            // A denial does nothing: no dialog, no message, and the caller gets no callback.
            @Override
            public void onDenied(String... permissions) {

            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void openCamera(MinePhotoPickerActivity activity) {
        ImageUtils2.startCameraCapture(activity);
    }

    private void openGallery(MinePhotoPickerActivity activity, MediaType mediaType, int maxSelectable, Integer maxImageSize, Integer minVideoTime, Integer maxVideoTime, Integer maxVideoSize, Boolean countable,boolean isCrop) {
        Bundle extras = new Bundle();
        // MediaType.All turns the single-type display off. ChooseType maps Image to 1, Video to 2
        // and anything else to 0.
        extras.putBoolean("ShowSingleMediaType", mediaType != MediaType.All);//获取视频或图片时设置为true,选择图片和视频时，设置为false
        extras.putInt("ChooseType", mediaType == MediaType.Image ? 1 : (mediaType == MediaType.Video ? 2 : 0)); //图片类型
        extras.putBoolean("MediaTypeExclusive", true); //图片和视频是否同时可选。true：互斥，不可同时选；false:同时可选
        // Countable is always written as true, and in-picker capture is always off, whatever the
        // caller passes.
        extras.putBoolean("Countable", true);
        extras.putBoolean("Capture", false);  //- 是否可以拍照
        extras.putInt("MaxSelectable", maxSelectable);
        extras.putInt("SpanCount", MediaConfig.ALBUM_SPAN_COUNT);
        extras.putBoolean("IsCrop", isCrop);  //- 是否裁剪图片
        // Each limit is written only when its argument is non-null, so a null leaves that key out
        // of the Bundle entirely.
        if (maxImageSize != null) extras.putInt("MaxImageSize", maxImageSize);//- 图片大小限制
        if (minVideoTime != null) extras.putInt("MinVideoTime", minVideoTime);//- 最少视频时长要求
        if (maxVideoTime != null) extras.putInt("MaxVideoTime", maxVideoTime);//- 最大视频时长要求
        if (maxVideoSize != null) extras.putInt("MaxVideoSize", maxVideoSize);//- 最大视频大小要求
        // Starts the picker screen named by the imagepicker_path_main resource with request code
        // 3, which the activity uses to tell gallery results apart.
        JumpUtils.activityJump(activity, R.string.imagepicker_path_main, extras, 3);
    }

    @Override
    public void onDestroy() {
        // The dialog is closed only if it exists and is still showing, before the base teardown
        // runs.
        if(mPhotoDialog!=null && mPhotoDialog.isShowing()){
            mPhotoDialog.dismiss();
        }
        super. onDestroy();
    }
}
