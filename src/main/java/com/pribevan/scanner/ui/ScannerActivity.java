/*
 * Runs a QR-code scan screen where the camera preview feeds a CaptureHandler and DecodeThread, and
 * their results come back through onSuccess and onFail; a gallery image picked by the user is
 * decoded with QrCodeDecoder and fed into the same two callbacks. Camera permission is requested
 * in initView, while the camera itself opens in initCamera once the preview surface exists, either
 * straight from onResume or from a SurfaceHolder callback. onPause and onDestroy quit the handler
 * and close the driver, so each resume builds a fresh handler and decode thread. The crop size
 * computed from the on-screen window is written into static fields on CameraManager. A decoded
 * text is either returned to the caller or handed to Nav as a path, falling back to
 * ScannerResultActivity.
 */
package com.pribevan.scanner.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.zxing.Result;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.Nav;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.scanner.R;
import com.pribevan.scanner.timer.InactivityTimer;
import com.pribevan.scanner.callback.CancelCallback;
import com.pribevan.scanner.callback.ScanCallback;
import com.pribevan.scanner.util.QrCodeDecoder;
import com.pribevan.scanner.util.ScanLineHelper;
import com.pribevan.scanner.CameraManager;
import com.pribevan.scanner.CaptureHandler;
import com.pribevan.scanner.DecodeThread;
import com.pribevan.scanner.ui.dialog.ScanerErrorDialog;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description:扫描二维码界面
 */
public class ScannerActivity extends BaseActivity
  implements
  View.OnClickListener,
  ScanCallback,
  CancelCallback,
  ScanerErrorDialog.ErrorDialogListener
{

  /**
   * Extra key under which the decoded text is returned to the caller when handlerResultType is 0.
   */
  public static final String SCANNER_RESULT_KEY = "SCANNER_RESULT_KEY";
  /**
   * Key of the int extra that initView reads into handlerResultType.
   */
  public static final String handlerResultTypeKey = "handlerResultTypeKey";
  ImageView mIcon;

  /**
   * 预览
   */
  SurfaceView surfaceView;
  /**
   * 扫描线
   */
  ImageView mQrLineView;

  /**
   * 扫描窗口
   */
  RelativeLayout mCropLayout;
  /**
   * 外容器
   */
  RelativeLayout mContainerOver;

  /**
   * True while the preview surface exists; the surface callback sets and clears it, and onResume
   * checks it to decide whether the camera can open at once.
   */
  boolean hasSurface = false;
  private boolean isHasGranted = false;
  private InactivityTimer inactivityTimer;
  private CaptureHandler handler;
  private DecodeThread decodeThread;
  /**
   * Crop size in camera-resolution pixels, mirrored into CameraManager's static fields by
   * setCropWidth and setCropHeight.
   */
  private int mCropWidth = 0;
  private int mCropHeight = 0;
  /**
   * Request code used both when launching the image picker and when matching its result in
   * onActivityResult, so the two uses must stay on this one field.
   */
  int select_mediaJumpCode;
  /**
   * Separate codes let onRequestPermissionsResult tell the camera request apart from the storage
   * request.
   */
  int requestPermissionsCode = 100;
  int requestSDCardPermissionsCode = 101;
  /**
   * 相册按钮
   */
  TextView iv_ChoosePic;
  /**
   * Holds only the most recently created failure dialog, which dismissDialog closes on destroy.
   */
  private ScanerErrorDialog errDialog;
  /**
   * A value of 0 returns the text to the caller through setResult; any other value, including this
   * -1 default, routes the text through Nav. initView overwrites it from the intent.
   */
  int handlerResultType = -1;

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.iv_close) {
      finish();
    }
    else if (id == R.id.iv_ChoosePic) {
      // The picker is not opened here; onRequestPermissionsResult launches it once storage access
      // is granted.
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        requestSDCardPermissionsCode);
    }

  }

  @Override
  public void initView(IBasePresenter presenter) {
    StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    handlerResultType = JumpUtils.getInt(handlerResultTypeKey, getIntent());
    surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
    mQrLineView = (ImageView) findViewById(R.id.capture_scan_line);
    mCropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);
    mContainerOver = (RelativeLayout) findViewById(R.id.ry_over);
    mIcon = (ImageView) findViewById(R.id.iv_loading);
    findViewById(R.id.iv_close).setOnClickListener(this);
    iv_ChoosePic = (TextView) findViewById(R.id.iv_ChoosePic);//相册按钮 从项目配置文件获取是否显示
    iv_ChoosePic.setOnClickListener(this);
    boolean resources_id = getResources().getBoolean(R.bool.xsb_scanner_TitleShowChoosePic);
    // Visibility of the album button comes from a boolean resource, so a build can hide picking
    // from the gallery.
    iv_ChoosePic.setVisibility(resources_id ? View.VISIBLE : View.GONE);
    ///开启扫描线动画
    ScanLineHelper.startScanLineAnim(mQrLineView);
    // Must run before any CameraManager.get() call in initCamera, onPause or onDestroy.
    CameraManager.init(getApplicationContext());
    // Reset so onResume waits for the surface callback instead of opening the camera on a surface
    // that may not exist yet.
    hasSurface = false;
    inactivityTimer = new InactivityTimer(this);
    // The answer arrives in onRequestPermissionsResult, where a denial closes the screen.
    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                                      requestPermissionsCode);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    if (requestCode == requestPermissionsCode) {
      // Only the first entry is checked because each code requests exactly one permission; an
      // empty array, as from an interrupted request, counts as a denial.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        isHasGranted = true;
      }
      else {
        isHasGranted = false;
        // The toast is skipped when the resource is an empty string, but the activity finishes
        // either way.
        String cameraPermissions = getString(R.string.xsb_scanner_cameraPermissions);
        if (!TextUtils.isEmpty(cameraPermissions)) {
          ToastUtils.showToast(this, cameraPermissions);
        }
        finish();
      }
    }

    if (requestCode == requestSDCardPermissionsCode) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // Picker options are single image, images only, no capture, one selection and four per
        // row; the chosen Uris come back in onActivityResult.
        Bundle bundle = new Bundle();
        // 单图模式
        bundle.putBoolean("ShowSingleMediaType", true);
        // 加载类型
        bundle.putInt("ChooseType", 1);
        // 是否开启拍摄
        bundle.putBoolean("Capture", false);
        // 最大选择图片数量
        bundle.putInt("MaxSelectable", 1);
        // 每行显示数量
        bundle.putInt("SpanCount", 4);
        JumpUtils.activityJump(this, R.string.imagepicker_path_main, bundle, select_mediaJumpCode);
      }
      else {
        String sdCardPermissions = getString(R.string.xsb_scanner_sdCardPermissions);
        if (!TextUtils.isEmpty(sdCardPermissions)) {
          ToastUtils.showToast(this, sdCardPermissions);
        }

      }
    }
  }


  @Override
  public void onResume() {
    super.onResume();
    SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
    SurfaceHolder surfaceHolder = surfaceView.getHolder();
    if (hasSurface) {
      //surface已存在，直接初始化相机
      initCamera(surfaceHolder);
    }
    else {
      //等待surface创建完成后再初始化相机
      surfaceHolder.addCallback(new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
          if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
          }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
          // Cleared so the next onResume waits for a new surface rather than opening the camera
          // directly.
          hasSurface = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }
      });
      // Older platform versions need the push-buffer type for a camera preview; newer ones set it
      // themselves and ignore this call.
      surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Quitting and nulling the handler makes the next initCamera build a new CaptureHandler and
    // DecodeThread.
    if (handler != null) {
      handler.quit();
      handler = null;
    }
    // Releases the camera while paused; onResume reopens it through initCamera.
    CameraManager.get().closeDriver();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (handler != null) {
      handler.quit();
      handler = null;
    }
    // The timer created in initView is shut down only here.
    inactivityTimer.shutdown();
    dismissDialog();
    CameraManager.get().closeDriver();
  }

  /**
   * 隐藏扫描失败dialog
   */
  private void dismissDialog() {
    if (errDialog != null && errDialog.isShowing()) {
      errDialog.dismiss();
    }
  }

  /**
   * 摄像机初始化
   */
  private void initCamera(SurfaceHolder surfaceHolder) {
    try {
      CameraManager.get().openDriver(surfaceHolder);
      Point mCameraResolution = CameraManager.get().getCameraResolution();
      //适配扫描识图
      AtomicInteger width = new AtomicInteger(mCameraResolution.y);
      AtomicInteger height = new AtomicInteger(mCameraResolution.x);
      int cropWidth = mCropLayout.getWidth() * width.get() / ScreenUtils2.getScreenWidth(this);
      int cropHeight = mCropLayout.getHeight() * height.get() / ScreenUtils2.getScreenHeight(this);
      setCropWidth(cropWidth);
      setCropHeight(cropHeight);
    }
    catch (IOException ioe) {
      return;
    }
    catch (RuntimeException e) {
      return;
    }
    // An existing handler is kept if initCamera runs again without onPause having cleared it.
    if (handler == null) {
      handler = new CaptureHandler(this);

      // The handler gets its callback and timer before the decode thread starts; the thread is
      // built with the handler and only then handed back to it.
      handler.setCallback(this);
      handler.setInactivityTimer(inactivityTimer);
      decodeThread = new DecodeThread(handler);
      decodeThread.start();
      handler.setDecodeThread(decodeThread);

    }
  }

  private void setCropWidth(int cropWidth) {
    mCropWidth = cropWidth;
    // Stored statically so CameraManager reads the last computed crop.
    CameraManager.cropWidth = mCropWidth;
  }

  private void setCropHeight(int cropHeight) {
    mCropHeight = cropHeight;
    CameraManager.cropHeight = mCropHeight;
  }

  @Override
  public void onSuccess(Result rawResult) {
    stopLoadingAnim();
    // A null result only shows the failure dialog, whereas empty text also restarts the preview
    // through onReScaner.
    if (rawResult == null) {
      onFail();
      return;
    }
    String result = rawResult.getText();
    if (TextUtils.isEmpty(result)) {
      onFail();
      onReScaner();
    }
    else {
      // Type 0 hands the text back to the launching activity; otherwise the text is opened here
      // and this screen closes.
      if (handlerResultType == 0) {
        Intent intent = new Intent();
        intent.putExtra(SCANNER_RESULT_KEY, result);
        setResult(RESULT_OK, intent);
        finish();
      }
      else {
        //去掉bom
        if (result.startsWith("\uFEFF")) {
          result = result.replace("\uFEFF", "");
        }

        // When toPath returns false, the plain text is shown in ScannerResultActivity instead;
        // this screen finishes in both cases.
        if (!Nav.with(this).toPath(result)) {
          Bundle bundle = new Bundle();
          bundle.putString(ScannerResultActivity.ScannerResultActivityKey, result);
          JumpUtils.activityJump(this, R.string.ScannerResultActivityPath, bundle);
        }
        finish();
      }
    }
  }

  /**
   * 停止loading
   */
  private void stopLoadingAnim() {
    // Called first in onSuccess and onFail, so a gallery decode never leaves the spinner running.
    mIcon.clearAnimation();
    if (mContainerOver.getVisibility() == View.VISIBLE) {
      mContainerOver.setVisibility(View.GONE);
    }
  }

  @Override
  public void onFail() {
    stopLoadingAnim();
    // Every failure builds a new dialog, and only the latest one is kept for dismissDialog.
    errDialog = new ScanerErrorDialog(this);
    errDialog.setErrorDialogListener(this);
    errDialog.show();
  }

  @Override
  public void onOkClick(View view) {
    // Hides the loading overlay, then asks the handler to restart the preview.
    if (mContainerOver.getVisibility() == View.VISIBLE) {
      mContainerOver.setVisibility(View.GONE);
    }
    onReScaner();
  }

  /**
   * 重新扫码
   */
  private void onReScaner() {
    if (handler != null) {
      // Does nothing when the handler is null, as after onPause or when the camera failed to open.
      handler.sendEmptyMessage(R.id.restart_preview);
    }

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled picks and other non-OK results are ignored.
    if (resultCode != RESULT_OK) {
      return;
    }
    if (requestCode == select_mediaJumpCode) {
      ArrayList<Uri> photos;
      // The overlay stays up until onSuccess, onFail or an empty selection stops it.
      startLoadingAnim();
      photos = data.getParcelableArrayListExtra("extra_result_selection");
      try {
        if (null == photos || photos.size() == 0) {
          stopLoadingAnim();
          return;
        }
        // Only the first Uri is decoded, matching the picker's limit of one image.
        Bitmap bitmap = MediaStore.Images.Media
          .getBitmap(getContentResolver(), photos.get(0));
        Result rawResult = QrCodeDecoder.decodeBitmap(bitmap);
        if (null == rawResult) {
          onFail();
        }
        else {
          onSuccess(rawResult);
        }
      }
      catch (Exception e) {
        ThrowableExtension.printStackTrace(e);
        onFail();
      }

    }
  }

  private void startLoadingAnim() {
    if (mContainerOver.getVisibility() == View.GONE) {
      mContainerOver.setVisibility(View.VISIBLE);
    }
    // The rotation comes from an animation resource and runs on the loading icon inside the
    // overlay.
    Animation anim = AnimationUtils.loadAnimation(this, R.anim.module_scaner_loading_rotate);
    if (anim == null) {
      mIcon.setAnimation(anim);
    }
    mIcon.startAnimation(anim);
  }

  @Override
  public void onCancel() {
    onReScaner();
  }

  /**
   * 解析Intent对应的Activity，优先使用本应用内的
   */
  protected Intent queryIntent(Context context, Intent intent) {
    PackageManager pm = context.getPackageManager();
    List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
    if (activities == null || activities.size() == 0) {
      try {
        throw new ActivityNotFoundException("Not match any Activity:" + intent.toString());
      }
      catch (ActivityNotFoundException e) {
        ThrowableExtension.printStackTrace(e);
        return null;
      }
    }
    ActivityInfo activityInfo = activities.get(0).activityInfo;
    for (int i = 0; i < activities.size(); i++) {
      if (activities.get(i).activityInfo.packageName.equals(context.getPackageName())) {
        activityInfo = activities.get(i).activityInfo;
        break;
      }
    }
    // The given intent is changed in place to target that activity and then returned.
    intent.setClassName(activityInfo.packageName, activityInfo.name);
    return intent;
  }
}
