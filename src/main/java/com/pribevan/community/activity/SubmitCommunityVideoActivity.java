/*
 * Runs the screen for posting a video to a community forum. The picked video starts uploading as
 * soon as the screen opens. The user types a title of limited length and can pick a location.
 * Pressing the title bar's publish button posts the title and the uploaded video id as a network
 * request. Three fields carry state between these paths: isVideoUploadIng, isSubmit and video_id.
 * If publish is pressed before the upload ends, isSubmit is set, and the upload success callback
 * sends the post itself. Picking, previewing (which can delete the video) and choosing an address
 * all return through onActivityResult, which resets the upload state to match.
 */
package com.pribevan.community.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pribevan.api.ApiService;
import com.pribevan.commone.listener.TextWatcherAdapter;
import com.pribevan.community.bean.SubmitCommunityAddressBean;
import com.pribevan.community.request.CommunitySubmitVideoRequest;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.ProgressDialogUtils;
import com.pribevan.mvp.widget.CustomProgressDialog;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.RoundEditTextView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ItemLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_uploader_media.MediaUploader;
import com.pribevan.xsb_uploader_media.UploadCallback;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;
import com.selrovel.glide.GlideApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Description: 发送视频
 */
public class SubmitCommunityVideoActivity extends BaseActivity {
    /*跳转到预览视频*/
    public static final int JUMP_TO_PREVIEW_VIDEO_CODE = 2001;
    /*跳转到定位地址*/
    public static final int JUMP_TO_ADDRESS_LIST_CODE = 3001;
    /**
     * Each of these views is assigned by SubmitCommunityVideoActivity_ViewBinding, which throws if
     * the layout has no view with the id.
     */
    @BindView(R.id.civ_videoImg)
    ImageView civ_videoImg;
    @BindView(R.id.il_chooseLocation)
    ItemLayout il_chooseLocation;
    @BindView(R.id.civ_AddVideoIcon)
    ImageView civ_AddVideoIcon;
    @BindView(R.id.ret_videoTitle)
    RoundEditTextView ret_videoTitle;
    @BindView(R.id.rtv_textCount)
    RoundTextView rtv_textCount;
    @BindView(R.id.rtv_textTotal)
    TextView rtv_textTotal;
    @BindView(R.id.pb_buffering)
    ProgressBar pb_buffering;

    /**
     * Guards uploadPath so a second call while an upload runs does nothing. The upload callbacks
     * clear it, and so does replacing or deleting the video.
     */
    boolean isVideoUploadIng;//视频是否在上传
    /**
     * Set only by a publish press that passed validation. The upload callbacks read it to decide
     * whether to post right away and whether to report a failure or cancel to the user.
     */
    boolean isSubmit;//记录是否正在发布提交的状态
    /**
     * path is the formatted local video path, null when no video is chosen. video_id is the id the
     * uploader returns for that video. title is captured when publish is pressed.
     */
    String title, path, video_id;
    String forum_id;//论坛发布
    /**
     * Overwritten from a resource in initView before the text watcher or the total label reads it.
     */
    public int maxInputLength = 50;//最大限言
    MediaUploader uploader;
    CustomProgressDialog customProgressDialog;

    @Override
    public void initView(IBasePresenter presenter) {
        maxInputLength = getResources().getInteger(R.integer.CommunitySubmitVideoTitleMaxInputLength);
        // The starting video comes from the launching intent. If it is absent, path stays null and
        // the thumbnail shows the background color.
        path = ViewUtils.formatPath(JumpUtils.getString("COMMUNITY_VIDEO_URI_KEY", getIntent()));
        forum_id = JumpUtils.getString("forum_idKey", getIntent());

        displayVideoFirstFrame(civ_videoImg, path);

        //设置左边的文字颜色、大小
        il_chooseLocation.getTextLeft().setTextColor(Color.parseColor("#8E96A9"));
        il_chooseLocation.getTextLeft().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        //设置左右字数的显示
        rtv_textTotal.setText(String.format(Locale.CHINA, "/%d", maxInputLength));
        //设置EditText改变的数量限制
        ret_videoTitle.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // A paste past the limit is cut back. With a limit of 50, pasting to 55 characters
                // sets the first 50. That setText fires this callback again with length 50, which
                // takes the else branch and shows "50". The cursor is then moved to the end.
                if (s.length() > maxInputLength) {
                    ret_videoTitle.setText(s.toString().substring(0, maxInputLength));
                    ret_videoTitle.setSelection(maxInputLength);
                } else {
                    int length = s.toString().length();
                    rtv_textCount.setText(String.format(Locale.CHINA, "%d", length));
                }
                // The counter turns red once the text reaches the limit, for example 50 of 50.
                // Below that it uses the normal grey.
                rtv_textCount.setTextColor(Color.parseColor(s.length() >= maxInputLength ? "#FF2127" : "#8E96A9"));
                // Publish is enabled only while the title is non-empty. onRightOneClick still
                // checks the title itself.
                titleView.getImb_right_one().setEnabled(s.length() > 0);
            }
        });
        //EditText点击下键不会换行
        ret_videoTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter is consumed (true) only when the text already ends with a newline.
                // Otherwise the key passes through.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    String content = ret_videoTitle.getText().toString();
                    return !TextUtils.isEmpty(content) && content.charAt(content.length() - 1) == '\n';
                }
                return false;
            }
        });
        // The uploader must exist before uploadPath runs on the next line. onActivityResult and
        // onDestroy also reuse it to cancel.
        uploader = new MediaUploader();
        // Uploading on open means video_id may be ready by the time the user presses publish.
        uploadPath(path);//直接调用上传
    }

    @SuppressLint("RestrictedApi")
    @OnClick({R.id.civ_videoImg, R.id.il_chooseLocation, R.id.civ_AddVideoIcon})
    public void onClick(View view) {
        // The thumbnail and the add icon share one action. With no video it opens the picker. With
        // a video it opens the preview for result 2001, and a RESULT_OK from that preview deletes
        // the video.
        if (view.getId() == R.id.civ_videoImg || view.getId() == R.id.civ_AddVideoIcon) {
            if (path == null) {
                ViewUtils.showPickerDialog(this, null);//选择器弹出来
            } else {
                NewsCommonUtils.toPreviewVideoActivity(this, getString(R.string.SubmitCommunityVideoPreviewActivity), civ_videoImg, ViewUtils.formatPath(path),JUMP_TO_PREVIEW_VIDEO_CODE);//预览视频
            }
        } else if (view.getId() == R.id.il_chooseLocation) {//选择地址
            // The permission result handler below reacts to request code 101, opening the address
            // list unless the permission was refused.
            LocationUtils.checkPermissions(this);
        }
    }

    /**
     * The chosen address comes back in onActivityResult under JUMP_TO_ADDRESS_LIST_CODE and
     * replaces the location label.
     */
    private void turnToAddressList() {
        JumpUtils.activityJump(this, R.string.SubmitCommunityVideoAddressListActivity, JUMP_TO_ADDRESS_LIST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // Only an explicit refusal of the first permission shows the toast. An empty result
            // array falls to the else branch and still opens the list.
            if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(this, "定位权限被拒绝");
            } else {
                turnToAddressList();
            }
        }
    }

    @Override
    protected void onRightOneClick(View view) {
        // Repeated rapid presses are ignored, so the progress dialog and request are not
        // duplicated.
        if (ClickTracker.isDoubleClick()) return;
        String alterString;
        // Checks run in order: a video first, then a non-empty title. Each failure sets the text
        // for the toast at the end.
        if (path == null) {
            alterString = "请选择发布的视频";
        } else {
            title = ret_videoTitle.getText().toString();
            if (TextUtils.isEmpty(title)) {
                alterString = "请输入视频描述内容";
            } else {
                // isSubmit must be set before uploadPath. Then, whether this call starts a new
                // upload or an upload is already running, the success callback posts the video. If
                // video_id already exists, the post goes out at once.
                isSubmit = true;
                customProgressDialog = ProgressDialogUtils.showProgressDialog(this, null, "正在发布...", false);
                if (TextUtils.isEmpty(video_id)) {
                    uploadPath(path);
                } else {
                    submit(title, video_id);
                }
                // Returning here skips the validation toast.
                return;
            }
        }
        ToastUtils.showToast(this, alterString);
    }

    public void submit(String content, String video_id) {
        CommunitySubmitVideoRequest request = new CommunitySubmitVideoRequest();
        // An empty forum_id from the intent falls back to the forum id string resource.
        request.forum_id = TextUtils.isEmpty(forum_id) ? getString(R.string.forum_id) : forum_id;
        String location = il_chooseLocation.getTextLeft().getText().toString();
        // While the location label still shows the "add location" prompt, no location is sent
        // (null).
        request.location_name = TextUtils.equals(getString(R.string.community_submitVideo_addLocation), location) ? null : location;
        request.content = content;
        request.title = "";
        request.video_id = video_id;
        request.thread_type = 3; // 论坛视频
        CreateTaskFactory.createTask(this, ApiService.getInstance().submitCommunityVideo(request), 0);
    }

    public void uploadPath(String path) {
        // The flag is set synchronously before the upload starts, so a call from initView,
        // onRightOneClick or onActivityResult while one runs is dropped.
        if (!isVideoUploadIng) {
            isVideoUploadIng = true;
            // Uploads no images and a single video, so the success callback reads only the first
            // entry of videos.
            uploader.upload(new ArrayList<>(), Collections.singletonList(path), new UploadCallback() {
                @Override
                public void onUploadSuccess(List<String> images, List<UploadedVideo> videos) {
                    // The id is taken from the first uploaded video. A post is made only if
                    // publish was pressed while the upload ran.
                    if (!ViewUtils.isEmpty(videos)) {
                        video_id = videos.get(0).video_id;
                        LogUtils.logCallback("----------uploadPath---------->" + video_id);
                        if (isSubmit) {
                            submit(title, video_id);
                        }
                    }
                    // Both flags are cleared after the callback runs, so the next publish press
                    // sees the stored video_id and posts directly.
                    isVideoUploadIng = false;
                    isSubmit = false;
                }

                @Override
                public void onUploadFailed(int code, String msg) {
                    // video_id stays as it was. If it is still empty, the next publish press calls
                    // uploadPath and uploads again.
                    isVideoUploadIng = false;
                    if (isSubmit) {
                        ToastUtils.showTopToast(SubmitCommunityVideoActivity.this, "发布失败，请重试");
                        ProgressDialogUtils.disProgressDialog(customProgressDialog);
                    }
                    isSubmit = false;
                    LogUtils.logCallback("----------onMediaUploadFailed---------->" + msg);
                }

                @Override
                public void onUploadCanceled() {
                    LogUtils.logCallback("----------onMediaUploadCanceled---------->");
                    isVideoUploadIng = false;
                    // A cancel during publishing closes the progress dialog and tells the user
                    // that publishing was cancelled.
                    if (isSubmit) {
                        ToastUtils.showTopToast(SubmitCommunityVideoActivity.this, "发布取消");
                        ProgressDialogUtils.disProgressDialog(customProgressDialog);
                    }
                    isSubmit = false;
                }
            }, 1);
        }
    }

    @MvpNetResult
    public void onSubmitSuccess(BaseResponse response) {
        // Closes the progress dialog, reports success and returns RESULT_OK to the launching
        // activity before closing.
        ProgressDialogUtils.disProgressDialog(customProgressDialog);
        ToastUtils.showToast(this, "发布成功");
        setResult(RESULT_OK);
        finish();
    }

    @MvpNetResult(isSuccess = false)
    public void onSubmitFail(String msg, int code) {
        // The dialog is closed and the server's message is shown. The screen stays open so the
        // user can press publish again.
        ProgressDialogUtils.disProgressDialog(customProgressDialog);
        ToastUtils.showTopToast(this, msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results 701 and 5001 are both treated as a newly picked video, and the path is read from
        // the returned data.
        if (resultCode == RESULT_OK && (requestCode == 701 || requestCode == 5001)) {
            if (data != null) {
                path = ViewUtils.getPathFromResult(data, requestCode, this, null);
                // Both flags are cleared so uploadPath is not blocked by the previous video's
                // upload state.
                isSubmit = false;
                isVideoUploadIng = false;
                if (!TextUtils.isEmpty(path)) {
                    path = ViewUtils.formatPath(path);
                    uploadPath(path);
                }
                // Runs even when no path came back. The thumbnail then shows the background color
                // and the add icon becomes visible.
                displayVideoFirstFrame(civ_videoImg, path);
                ViewUtils.setViewVisibility(civ_AddVideoIcon, TextUtils.isEmpty(path) ? View.VISIBLE : View.GONE);
            }
        } else if (resultCode == RESULT_OK && requestCode == JUMP_TO_PREVIEW_VIDEO_CODE) {//预览删除视频
            // Deleting in the preview drops both the path and the uploaded id and cancels any
            // running upload, so publishing requires picking again.
            path = video_id = null;
            isSubmit = false;
            isVideoUploadIng = false;
            uploader.cancel();
            ViewUtils.setViewVisibility(civ_AddVideoIcon, View.VISIBLE);
            civ_videoImg.setImageResource(R.color.color_img_bg_line);
        } else if (resultCode == RESULT_OK && requestCode == JUMP_TO_ADDRESS_LIST_CODE) {
            if (data != null) {
                // The parcelable under this key supplies the district shown as the location. The
                // darker color marks that a real location is set.
                SubmitCommunityAddressBean addressBean = data.getParcelableExtra("SubmitCommunityAddressBeanKey");
                il_chooseLocation.setTextLeft(addressBean.district);
                il_chooseLocation.getTextLeft().setTextColor(Color.parseColor("#2E353C"));
            }
        } else if (resultCode == RESULT_OK && requestCode == 1002) {
            // Request code 1002 with RESULT_OK re-runs the publish press with the same checks.
            onRightOneClick(null);
        }
    }

    /**
     * For a non-empty path, the buffering bar fades in and the image library loads the formatted
     * path into the thumbnail. Both listener callbacks fade the bar out and return false, so the
     * library still applies the loaded image or the error color.
     */
    public void displayVideoFirstFrame(ImageView thumbImg, String path) {
        if (TextUtils.isEmpty(path)) {
            thumbImg.setImageResource(R.color.color_img_bg_line);
        } else {
            pb_buffering.animate().alpha(1.0f).start();
            String formatPath = ViewUtils.formatPath(path);
            GlideApp.with(this)
                    .load(formatPath)
                    .placeholder(R.color.color_img_bg_line)
                    .error(R.color.color_img_bg_line)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            pb_buffering.animate().alpha(0.0f).start();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            pb_buffering.animate().alpha(0.0f).start();
                            return false;
                        }
                    })
                    .into(thumbImg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initView created the uploader. Cancelling stops
        // any upload still running for this screen.
        if (uploader != null) {
            uploader.cancel();
        }
    }
}
