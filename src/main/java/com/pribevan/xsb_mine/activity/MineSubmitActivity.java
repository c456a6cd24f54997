/*
 * Runs a report or feedback form: a text body capped at 2000 characters, contact and phone fields
 * that are shown only for reports, and a grid of images and videos. The grid adapter starts with a
 * single null entry that acts as the add cell. Tapping that cell opens the picker, and each result
 * comes back through onAddMediaSuccess, which inserts it at the front. Long-pressing a media cell
 * starts a drag; releasing it over the bottom delete zone removes it. On submit, any media is
 * uploaded first and the presenter then posts the form with the returned ids; network results
 * arrive through the request-code-1 handlers.
 */
package com.pribevan.xsb_mine.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.adapter.MediaGridAdapter;
import com.pribevan.xsb_mine.bean.MediaBean;
import com.pribevan.xsb_mine.media.IPhotoPickerView;
import com.pribevan.xsb_mine.media.MediaConfig;
import com.pribevan.xsb_mine.presenter.MineSubmitPresenter;
import com.pribevan.xsb_mine.utils.FileUtils;
import com.pribevan.xsb_mine.utils.ImageUtils2;
import com.pribevan.xsb_mine.utils.MineUiUtils;
import com.pribevan.xsb_mine.utils.NavigationUtils;
import com.pribevan.xsb_uploader_media.MediaUploader;
import com.pribevan.xsb_uploader_media.UploadCallback;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * <p>
 *     desc   : 反馈/举报
 * </pre>
 */
public class MineSubmitActivity extends MinePhotoPickerActivity<MineSubmitPresenter> {
    @BindView(R2.id.et_content)
    EditText mEtContent;
    @BindView(R2.id.tv_words_total)
    TextView mTvWordsTotal;
    @BindView(R2.id.tv_words_left)
    TextView mTvWordsLeft;
    @BindView(R2.id.et_contact)
    EditText mEtContact;
    @BindView(R2.id.et_phone)
    EditText mEtPhone;
    @BindView(R2.id.contact_view)
    View mContactView;
    @BindView(R2.id.rv_photo_list)
    RecyclerView mRvPhotos;
    @BindView(R2.id.delete_btn)
    View mDeleteBtn;

    /**
     * type: 1 report, other values feedback
     */
    int mType;
    /**
     * 图片有序url列表
     */
    List<String> mPhotoUrlList;
    List<MediaBean> mMediaList;
    /**
     * 压缩生成的临时图片路径
     */
    List<String> mCompressedFiles = new ArrayList<>();
    MediaGridAdapter mPhotoAdapter;
    /**
     * ItemTouchHelper used to drag
     */
    ItemTouchHelper mItemTouchHelper;

    @Override
    public void initView(MineSubmitPresenter presenter) {
        mType = JumpUtils.getInt("type", getIntent());
        if (mType == -1) {
            mType = 1;
        }
        titleView.setTitle(mType == 1 ? R.string.xsb_mine_report : R.string.xsb_mine_feedback);
        titleView.getTv_right_one().setTextColor(getResources().getColor(R.color.color_normal_theme));
        mEtContent.setHint(mType == 1 ? R.string.xsb_mine_report_hint : R.string.xsb_mine_feedback_hint);
        // The same 2000 limit drives the character counter in afterTextChanged.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2000)});

        if (mType == 1) {
            mEtPhone.setText(XSBCoreApplication.getInstance().getAccount().mobile);
        } else {
            mContactView.setVisibility(View.GONE);
        }

        mRvPhotos.setNestedScrollingEnabled(false);
        // Grid setup is posted to run after the view is laid out, so mPhotoAdapter and
        // mItemTouchHelper are null until it runs.
        mRvPhotos.post(new Runnable() {
            @Override
            public void run() {
                initRecyclerView();
            }
        });
    }

    private void initRecyclerView() {
        int span = getResources().getInteger(R.integer.xsb_mine_submit_photo_span);
        int space = ScreenUtils2.dip2px(getApplicationContext(), 10);
        int width = ScreenUtils2.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.xsb_mine_default_margin_left) * 2;
        // Splits the width left after both side margins and the span-1 gaps evenly: with width
        // 990, span 4 and space 30, (990 - 3*30) / 4 = 225 px per cell.
        int itemWidth = (width - (span - 1) * space) / span;
        mRvPhotos.setLayoutManager(new GridLayoutManager(this, span));
        mRvPhotos.setAdapter(mPhotoAdapter = new MediaGridAdapter(this,
                R.layout.xsb_mine_adapter_photo_list_item,
                itemWidth, MediaConfig.MEDIA_MAX_NUMBER, new OnItemClickListener<MediaBean>() {
            @Override
            public void onItemClick(View view, MediaBean item, int position) {
                // A null last item is the add cell. It asks the picker for the free slots only:
                // with a maximum of 9 and 4 adapter items (3 media plus the add cell), 9 - 3 = 6.
                // A config value of zero is passed as null.
                if (position == mPhotoAdapter.getItemCount() - 1 && item == null) {
                    presenter.showPhotoPicker(MineSubmitActivity.this, IPhotoPickerView.MediaType.All,
                            MediaConfig.MEDIA_MAX_NUMBER - (mPhotoAdapter.getItemCount() - 1),
                            MediaConfig.PHOTO_MAX_SIZE == 0 ? null : MediaConfig.PHOTO_MAX_SIZE,
                            MediaConfig.VIDEO_MIN_DURATION == 0 ? null : MediaConfig.VIDEO_MIN_DURATION,
                            MediaConfig.VIDEO_MAX_DURATION == 0 ? null : MediaConfig.VIDEO_MAX_DURATION,
                            MediaConfig.VIDEO_MAX_SIZE == 0 ? null : MediaConfig.VIDEO_MAX_SIZE,
                            MediaConfig.VIDEO_EDITABLE, false);
                } else {
                    // Gives the browser a copy without the add cell, so that index still matches
                    // the media position; the edited list comes back under request code 1000.
                    ArrayList<MediaBean> list = new ArrayList<>(mPhotoAdapter.getData());
                    if (list.get(list.size() - 1) == null) {
                        list.remove(list.size() - 1);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("mediaList", list);
                    bundle.putInt("index", position);
                    NavigationUtils.openPage(MineSubmitActivity.this, getString(R.string.xsb_mine_activity_MinePhotoBrowserActivity), bundle, 1000);
                }
            }
        }, new MediaGridAdapter.MediaPositionListener(){

            @Override
            public void onItemRemoveRequest(int position) {
                // The add cell cannot be dragged; any other cell is enlarged to 1.1x, marked as
                // the tracked holder that onChildDraw checks, and the delete button is shown.
                if(!(position == mPhotoAdapter.getItemCount()-1 && mPhotoAdapter.getData().get(mPhotoAdapter.getItemCount()-1)==null)){
                    RecyclerView.ViewHolder holder = mRvPhotos.findViewHolderForAdapterPosition(position);
                    if (holder != null) {
                        mPhotoAdapter.setTrackedHolder(holder);
                        holder.itemView.setScaleX(1.1f);
                        holder.itemView.setScaleY(1.1f);
                        mItemTouchHelper.startDrag(holder);
                        mDeleteBtn.setVisibility(View.VISIBLE);
                    }
                }
            }
        }));
        mRvPhotos.addItemDecoration(MineUiUtils.createGridSpacingDecoration(width, itemWidth, span, 0, space, false));
        // Seeds the adapter with only the null add cell; media inserted later at index 0 stays in
        // front of it.
        mPhotoAdapter.setData(new ArrayList<MediaBean>() {
            {
                add(null);
            }
        });

        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            // Set when ItemTouchHelper asks for an animation duration, which marks the drag as
            // released and settling; cleared in clearView.
            boolean animating;
            // Screen height minus 54 dp, e.g. 1920 - 162 = 1758 px at 3x density.
            private int deleteZoneY = ScreenUtils2.getScreenHeight(getApplicationContext()) - ScreenUtils2.dip2px(getMyContext(), 54);

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView,
                                        RecyclerView.ViewHolder viewHolder) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Refuses any move onto the trailing add cell, so it stays last.
                if (target.getAdapterPosition() == mPhotoAdapter.getItemCount() - 1 && mPhotoAdapter.getData().get(target.getAdapterPosition()) == null) {
                    return false;
                }
                mPhotoAdapter.moveItem(viewHolder.getAdapterPosition(),
                        target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            }

            @Override
            public long getAnimationDuration(RecyclerView recyclerView, int animationType,
                                             float animateDx, float animateDy) {
                animating = true;
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }

            @Override
            public void onChildDraw(Canvas canvas, RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                                    boolean isCurrentlyActive) {
                if (viewHolder == mPhotoAdapter.getTrackedHolder()) {
                    int[] rv = new int[2];
                    viewHolder.itemView.getLocationInWindow(rv);
                    // Compares the cell's top edge against the zone minus the cell height, so it
                    // matches once the bottom edge reaches the zone: with a zone at 1758 and a
                    // cell 225 tall, the threshold is a top y of 1533.
                    if (rv[1] >= deleteZoneY - viewHolder.itemView.getHeight()) {
                        mDeleteBtn.setSelected(true);
                        // Removal only happens once the finger is lifted inside the zone; while
                        // the finger is still down, the button is just highlighted.
                        if (animating) {
                            mPhotoAdapter.setTrackedHolder(null);
                            viewHolder.itemView.setVisibility(View.INVISIBLE);
                            MediaBean bean = mPhotoAdapter.removeItem(viewHolder.getAdapterPosition());
                            // Only images whose paths are in mCompressedFiles have their files
                            // deleted, so original picked files are left in place.
                            if(bean.getType() == MediaBean.Type.Image && mCompressedFiles.remove(bean.getFile())){
                                FileUtils.deleteFile(bean.getFile());
                            }
                            // Skips the default drawing, so the removed, invisible cell is not
                            // animated back.
                            return;
                        }
                    } else {
                        mDeleteBtn.setSelected(false);
                    }
                }
                super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public void clearView(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Rebinds every cell after a drag or removal so positions and the add cell are
                // redrawn, then resets the scale, the tracking state and the delete button.
                mPhotoAdapter.notifyDataSetChanged();
                animating = false;
                mPhotoAdapter.setTrackedHolder(null);
                viewHolder.itemView.setScaleX(1f);
                viewHolder.itemView.setScaleY(1f);
                mDeleteBtn.setVisibility(View.GONE);
            }
        });

        mItemTouchHelper.attachToRecyclerView(mRvPhotos);
    }

    @Override
    protected void onLeftOneClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onRightOneClick(View v) {
        // Validation order: the body must be non-blank; for reports, the trimmed contact must be
        // non-empty and the untrimmed phone must be non-empty and at least 11 characters. The
        // first failure shows a toast and stops.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showTopToast(this, getString(mType == 1 ? R.string.xsb_mine_report_empty : R.string.xsb_mine_feedback_empty));
            return;
        }
        String contact = null;
        String phone = null;
        if (mType == 1) {
            contact = mEtContact.getText().toString().trim();
            if (TextUtils.isEmpty(contact)) {
                ToastUtils.showTopToast(this, getString(R.string.xsb_mine_report_contact_empty));
                return;
            }
            phone = mEtPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showTopToast(this, getString(R.string.xsb_mine_report_phone_empty));
                return;
            }
            if (phone.length() < 11) {
                ToastUtils.showTopToast(this, getString(R.string.xsb_mine_report_phone_format));
                return;
            }
        }
        // More than one item means at least one media entry besides the add cell.
        if (mPhotoAdapter.getItemCount() > 1) {
            showProgressDialog(getString(R.string.xsb_mine_waiting), false);
            mMediaList = new ArrayList<>(mPhotoAdapter.getData());
            if (mMediaList.get(mMediaList.size()-1) == null) {
                mMediaList.remove(mMediaList.size() - 1);
            }
            List<String> images = new ArrayList<>();
            List<String> videos = new ArrayList<>();
            for (MediaBean bean : mMediaList) {
                if(bean.getType() == MediaBean.Type.Image){
                    images.add(bean.getFile());
                }else if(bean.getType() == MediaBean.Type.Video){
                    videos.add(bean.getFile());
                }
            }
            // The last argument passes 2 for reports and 3 otherwise; the upload runs before the
            // presenter is called.
            new MediaUploader().upload(images, videos,
                    new UploadCallback() {
                        @Override
                        public void onUploadSuccess(List<String> photoIds, List<UploadedVideo> videoIds) {
                            // The fields are read again when the upload finishes, so text edited
                            // during the upload is what gets submitted.
                            String content = mEtContent.getText().toString().trim();
                            String contact = null;
                            String phone = null;
                            if (mType == 1) {
                                contact = mEtContact.getText().toString().trim();
                                phone = mEtPhone.getText().toString();
                            }
                            // Videos are submitted by their video_id only; photo ids are passed as
                            // returned.
                            List<String> list = new ArrayList<>();
                            if(videoIds != null){
                                for (UploadedVideo video : videoIds) {
                                    list.add(video.video_id);
                                }
                            }
                            ((MineSubmitPresenter) presenter).submit(mType, content, contact, phone, photoIds, list);
                        }

                        @Override
                        public void onUploadFailed(int errorCode, String errorMessage) {
                            disMissProgress();
                            ToastUtils.showTopToast(MineSubmitActivity.this, errorMessage);
                        }

                        @Override
                        public void onUploadCanceled() {
                            disMissProgress();
                            ToastUtils.showTopToast(MineSubmitActivity.this, "用户已取消");
                        }
                    }, mType == 1 ? 2 : 3);
        } else {
            // With no media, the presenter gets null id lists and mMediaList is cleared.
            mMediaList = null;
            showProgressDialog(getString(R.string.xsb_mine_waiting), false);
            ((MineSubmitPresenter) presenter).submit(mType, content, contact, phone, null, null);
        }
    }

    @Override
    public void onBackPressed() {
        // Quits at once only when the body is blank, the report fields are empty, and the grid
        // holds nothing but the add cell; otherwise it asks for confirmation first.
        boolean shallQuit = TextUtils.isEmpty(mEtContent.getText().toString().trim());
        if (mType == 1) {
            shallQuit &= TextUtils.isEmpty(mEtContact.getText().toString().trim())
                    && TextUtils.isEmpty(mEtPhone.getText().toString());
        }
        shallQuit &= mPhotoAdapter.getItemCount() <= 1;
        if (!shallQuit) {
            XSBDialog.show(MineSubmitActivity.this,
                    getString(R.string.xsb_mine_report_quit_hint),
                    null,
                    getString(R.string.xsb_mine_cancel),
                    getString(R.string.xsb_mine_report_quit_confirm))
            .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(XSBDialog xsbDialog, boolean isConfirm) {
                    xsbDialog.dismiss();
                    if (isConfirm) {
                        finish();
                    }
                }
            });
        } else {
            finish();
        }
    }

    @OnTextChanged(value = R2.id.et_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable editable) {
        String content = editable.toString();
        // Collapses doubled line breaks. setText fires this callback again, so "\n\n\n" becomes
        // "\n\n" on the first pass and "\n" on the second.
        if (content.contains("\n\n")) {
            mEtContent.setText(content.replaceAll("\n\n", "\n"));
            mEtContent.setSelection(mEtContent.length());
        }
        int total = mEtContent.length();
        mTvWordsTotal.setText(String.valueOf(total));
        // Shows the count and what is left of 2000: 150 characters gives "150" and "/1850". The
        // count colour has one value for empty, one for exactly 2000, and one for anything else.
        mTvWordsLeft.setText("/" + (2000 - total));
        mTvWordsTotal.setTextColor(getResources().getColor(mEtContent.length()==0?R.color.color_text_color_support:(mEtContent.length()==2000
                ?R.color.color_normal_theme:R.color.color_text_color_important)));
    }

    @Override
    public boolean onAddMediaSuccess(int index, MediaBean media) {
        if(super.onAddMediaSuccess(index, media)){
            // GIFs and videos keep their original file. The compressed copy replaces the path only
            // if it exists with a non-zero length, and only then is it recorded for later
            // deletion.
            if(media.getType() == MediaBean.Type.Image && !media.getFile().endsWith(".gif")){
                File resultFile = ImageUtils2.compressImage(new File(media.getFile()), false);
                if(resultFile != null && resultFile.length() > 0){
                    mCompressedFiles.add(resultFile.getAbsolutePath());
                    media.setFile(resultFile.getAbsolutePath());
                }
            }
            mPhotoAdapter.insertItem(0, media);
            return true;
        }else{
            // index is zero-based, so the message shows index+1 as the item's position.
            ToastUtils.showTopToast(this, String.format(getString(R.string.xsb_mine_photo_add_failed_not_exist),
                    media.getType() == MediaBean.Type.Image? "图片":"视频", index+1));
            return false;
        }
    }

    /**
     * Bound by annotation to the success and failure results of network request code 1; both close
     * the progress dialog shown when submitting.
     */
    @MvpNetResult(netRequestCode = 1)
    public void onSubmitSuccess(BaseResponse response) {
        disMissProgress();
        ToastUtils.showToast(MineSubmitActivity.this,
                getString(mType == 1 ? R.string.xsb_mine_report_success : R.string.xsb_mine_feedback_success));
        finish();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onSubmitFailed(String message, int code) {
        disMissProgress();
        ToastUtils.showTopToast(this, message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if(resultCode == RESULT_OK){
                if(data != null){
                    ArrayList<MediaBean> newList = (ArrayList<MediaBean>) data.getSerializableExtra("mediaList");
                    if(newList != null){
                        // Rebuilds the grid from the browser's list, inserting from the last item
                        // to the first at index 0 so the returned order is kept.
                        mPhotoAdapter.clearItems();
                        for (int i = newList.size()-1; i >= 0; i--) {
                            mPhotoAdapter.insertItem(0, newList.get(i));
                        }
                    }
                }
            }
        } else if (requestCode == 50101) {
            if(resultCode == RESULT_OK){
                // An OK result for request code 50101 runs the submit again with the current form.
                onRightOneClick(null);
            }
        } else if (requestCode == 1) {
            if(resultCode == RESULT_OK){
                if(ImageUtils2.imageFile != null){
                    // On an OK result for request code 1, the file held in ImageUtils2.imageFile
                    // is added as an image at index 0.
                    onAddMediaSuccess(0, new MediaBean(ImageUtils2.imageFile.getAbsolutePath()));
                }
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // The two extras are parallel lists. An entry whose URI carries a duration query
            // parameter is added as a video, with its path cut at the last '?'; any other entry is
            // added as an image.
            List<Uri> uris = data.getParcelableArrayListExtra("extra_result_selection");
            List<String> path = data.getStringArrayListExtra("extra_result_selection_path");
            for (int i = 0; i < uris.size(); i++) {
                String duration = uris.get(i).getQueryParameter("duration");
                onAddMediaSuccess(i, duration != null ?
                        new MediaBean(path.get(i).substring(0, path.get(i).lastIndexOf('?')), Long.parseLong(duration)):
                        new MediaBean(path.get(i)));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static call that cancels every pending upload, so no upload callback runs against this
        // closed screen.
        MediaUploader.cancelAll();
    }
}
