/*
 * Runs a submission screen with two modes chosen by the "type" extra. Mode 1, which is also used
 * when the extra is -1, collects a categorized report with location, contact name and phone, and
 * allows one media item. Any other mode collects feedback text with up to
 * MediaConfig.MEDIA_MAX_NUMBER items and can show a number to dial. initView sets up the form and,
 * in mode 1, requests categories, which arrive in onGetCategorySuccess. Picked media flows through
 * onAddMediaSuccess into the grid built by initRecyclerView. onRightOneClick validates the form,
 * uploads any media through MediaUploader, then calls presenter.submit, whose outcome returns to
 * the request-code-1 handlers.
 */
package com.pribevan.xsb_mine.activity;

import android.content.Intent;
import android.content.res.Resources;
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MediaGridAdapter;
import com.pribevan.xsb_mine.bean.MediaBean;
import com.pribevan.xsb_mine.media.IPhotoPickerView;
import com.pribevan.xsb_mine.media.MediaConfig;
import com.pribevan.xsb_mine.presenter.MineSubmitNewPresenter;
import com.pribevan.xsb_mine.response.TagsAndChannelsResponse;
import com.pribevan.xsb_mine.utils.CommonUtils;
import com.pribevan.xsb_mine.utils.FileUtils;
import com.pribevan.xsb_mine.utils.ImageUtils2;
import com.pribevan.xsb.loginregister.utils.KeyboardUtils;
import com.pribevan.xsb_mine.utils.MineUiUtils;
import com.pribevan.xsb_mine.utils.NavigationUtils;
import com.pribevan.xsb_mine.widget.SubmitCategoryPopup;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_uploader_media.MediaUploader;
import com.pribevan.xsb_uploader_media.UploadCallback;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends MinePhotoPickerActivity, whose onAddMediaSuccess decides whether a picked file is
 * accepted before this class compresses it and adds it to the grid.
 */
public class MineSubmitNewActivity extends MinePhotoPickerActivity<MineSubmitNewPresenter> {

    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_words_total)
    TextView mTvWordsTotal;
    @BindView(R.id.tv_words_left)
    TextView mTvWordsLeft;
    @BindView(R.id.rv_photos)
    RecyclerView mRvPhotos;
    @BindView(R.id.v_delete)
    View mDeleteBtn;
    @BindView(R.id.et_contact)
    EditText mEtContact;
    @BindView(R.id.et_phone)
    EditText mEtPhone;

    @BindView(R.id.tv_arraw)
    CircleImageView tv_arraw;
    @BindView(R.id.tv_category)
    TextView tv_category;
    @BindView(R.id.et_location)
    TextView et_location;
    @BindView(R.id.rl_category)
    RelativeLayout rl_category;
    @BindView(R.id.category_divider)
    View category_divider;
    @BindView(R.id.ll_feedBackNum)
    View ll_feedBackNum;
    @BindView(R.id.rtv_feedBackNum)
    TextView rtv_feedBackNum;
    @BindView(R.id.contact_view)
    View mContactView;
    @BindView(R.id.ll_feedClick)
    View ll_feedClick;


    /**
     * The adapter's data starts as a single null entry; the grid code treats a null in the last
     * position as the add-media cell, and every position check below keeps that cell last.
     */
    MediaGridAdapter mPhotoAdapter;
    ItemTouchHelper mItemTouchHelper;
    List<String> mPhotoUrlList;
    List<MediaBean> mMediaList;
    /**
     * Holds paths of files created by compression in onAddMediaSuccess; only paths listed here are
     * deleted from disk when their item is dropped on the delete zone, so picked originals are
     * never removed.
     */
    List<String> mCompressedFiles = new ArrayList<>();
    /**
     * A value of 1 selects the report form and any other value selects feedback; initView turns a
     * -1 from the intent into 1.
     */
    int mType;
    /**
     * Comes from the intent extra, or from the value stored in SPUtil under the same key when the
     * extra is empty; the ll_feedClick row dials it.
     */
    String feedback_phoneNum;
    /**
     * Set to the first tag of the category response; only its children reach the popup.
     */
    TagsAndChannelsResponse.TagsBean tagsBeans=null;

    /**
     * Created in initView only in mode 1; onRightOneClick and onGetCategorySuccess create it if it
     * is still null, so neither can hit a null popup.
     */
    SubmitCategoryPopup mSubmitCategoryPopupWindow;
    @Override
    public void initView(MineSubmitNewPresenter presenter) {
        mType = JumpUtils.getInt("type", getIntent());
        feedback_phoneNum = JumpUtils.getString("feedback_phoneNumKey", getIntent());
        if (TextUtils.isEmpty(feedback_phoneNum)) {
            feedback_phoneNum = SPUtil.get().getString("feedback_phoneNumKey");
        }
        // A -1 from the intent falls back to report mode, so a screen opened without "type"
        // behaves as a report.
        if (mType == -1) {
            mType = 1;
        }
        titleView.setTitle(mType == 1 ? R.string.xsb_mine_report : R.string.xsb_mine_feedback);
        // Hides the title bar's status-bar spacer and fixes the bar height to the dimen resource;
        // requestLayout applies the new height.
        titleView.getView_statusBar().setVisibility(View.GONE);
        titleView.getTv_right_one().setTextColor(getResources().getColor(R.color.color_normal_theme));
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        layoutParams.height = (int) getResources().getDimension(R.dimen.xsb_view_title_view_height);
        titleView.requestLayout();
        mEtContent.setHint(mType == 1 ? R.string.xsb_mine_report_hint : R.string.xsb_mine_feedback_hint);
        // Caps input at 2000 characters, the same limit the counter in afterTextChanged subtracts
        // from.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2000)});
        if (mType == 1) {
            NewsCommonUtils.setVisibility(ll_feedBackNum, View.GONE);
            // Report mode fills the phone field from the logged-in account, so the user usually
            // only needs to confirm it.
            mEtPhone.setText(XSBCoreApplication.getInstance().getAccount().mobile);
        } else {
            // Feedback mode shows the dial row only when a number is known and hides the whole
            // contact section.
            NewsCommonUtils.setVisibility(ll_feedBackNum, TextUtils.isEmpty(feedback_phoneNum) ? View.GONE : View.VISIBLE);
            rtv_feedBackNum.setText(feedback_phoneNum);
            mContactView.setVisibility(View.GONE);
        }
        if (mType != 1) {
            rl_category.setVisibility(View.GONE);
            category_divider.setVisibility(View.GONE);
        } else {
            rl_category.setVisibility(View.VISIBLE);
            category_divider.setVisibility(View.VISIBLE);
            // The popup is created before the category request so the response always has a
            // target.
            createCategoryPopUp();
            presenter.getCategory();
        }
        mRvPhotos.setNestedScrollingEnabled(false);
        // Grid setup is posted to the view's queue, so it runs on a later main-thread pass after
        // initView returns and its views are attached.
        mRvPhotos.post(new Runnable() {
            @Override
            public void run() {
                initRecyclerView(mType);
            }
        });
    }

    @OnClick({R.id.ll_feedClick})
    public void onClick(View view) {
        if (view.getId() == R.id.ll_feedClick) {
            // With no known number the click does nothing.
            if (TextUtils.isEmpty(feedback_phoneNum)) {
                return;
            }
            // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and does not
            // place the call itself.
            String url = "tel:" + feedback_phoneNum;
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
        }
    }

    private void createCategoryPopUp() {
        // The popup anchors to the category row and is given the arrow and label views;
        // onRightOneClick later reads the label to detect an unchosen category.
        mSubmitCategoryPopupWindow = new SubmitCategoryPopup(this);
        mSubmitCategoryPopupWindow.attachAnchor(rl_category);
        mSubmitCategoryPopupWindow.bindViews(tv_arraw, tv_category);
    }

    private void initRecyclerView(int type) {
        // Cell width is the usable width minus the gaps, split evenly; e.g. gridWidth 1000 px, 4
        // spans and 30 px spacing give (1000 - 90) / 4 = 227 px after integer division.
        int spanCount = getResources().getInteger(R.integer.xsb_mine_submit_photo_span);
        int space = ScreenUtils2.dp2px(getApplicationContext(), 10);
        int gridWidth = ScreenUtils2.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.xsb_mine_default_margin_left) * 2;
        int itemWidth = (gridWidth - space * (spanCount - 1)) / spanCount;
        mRvPhotos.setLayoutManager(new GridLayoutManager(this, spanCount));
        // Report mode allows a single media item, feedback allows MediaConfig.MEDIA_MAX_NUMBER.
        final int maxCount = type == 1 ? 1 : MediaConfig.MEDIA_MAX_NUMBER;
        mRvPhotos.setAdapter(mPhotoAdapter = new MediaGridAdapter(this, R.layout.xsb_mine_adapter_photo_list_item, itemWidth, maxCount,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object o, int position) {
                        handlePhotoClick(view, (MediaBean) o, position);
                    }

                    // Works on a copy with the trailing add cell stripped, so the photo browser
                    // (request code 1000) only sees real items. A tap on any real item, including
                    // the last cell of a full grid, opens the browser. Only a tap on a trailing
                    // null opens the picker with the remaining slots: maxCount 9 and 4 cells (3
                    // items plus the add cell) allow 9 - 3 = 6 more.
                    public void handlePhotoClick(View view, MediaBean bean, int position) {
                        List<MediaBean> mediaList = new ArrayList<>(mPhotoAdapter.getData());
                        if (mediaList.get(mediaList.size() - 1) == null) {
                            mediaList.remove(mediaList.size() - 1);
                        }
                        if (position != mPhotoAdapter.getItemCount() - 1 || bean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("mediaList", (Serializable) mediaList);
                            bundle.putInt("index", position);
                            NavigationUtils.openPage(MineSubmitNewActivity.this, getString(R.string.xsb_mine_activity_MinePhotoBrowserActivity), bundle, 1000);
                        } else {
                            // MediaConfig limits that are zero are passed as null instead of 0.
                            presenter.showPhotoPicker(MineSubmitNewActivity.this, IPhotoPickerView.MediaType.All, maxCount - (mPhotoAdapter.getItemCount() - 1),
                                    MediaConfig.PHOTO_MAX_SIZE == 0 ? null : MediaConfig.PHOTO_MAX_SIZE,
                                    MediaConfig.VIDEO_MIN_DURATION == 0 ? null : MediaConfig.VIDEO_MIN_DURATION,
                                    MediaConfig.VIDEO_MAX_DURATION == 0 ? null : MediaConfig.VIDEO_MAX_DURATION,
                                    MediaConfig.VIDEO_MAX_SIZE == 0 ? null : MediaConfig.VIDEO_MAX_SIZE,
                                    MediaConfig.VIDEO_EDITABLE, false);
                        }
                    }
                }, new MediaGridAdapter.MediaPositionListener() {
            @Override
            public void onItemRemoveRequest(int position) {
                if (position == mPhotoAdapter.getItemCount() - 1 && mPhotoAdapter.getData().get(mPhotoAdapter.getItemCount() - 1) == null) {
                    return;
                }
                KeyboardUtils.hideKeyboard(MineSubmitNewActivity.this);
                // The holder can be null when the position is not currently laid out, in which
                // case nothing happens.
                RecyclerView.ViewHolder holder = mRvPhotos.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    mPhotoAdapter.setTrackedHolder(holder);
                    holder.itemView.setScaleX(1.1F);
                    holder.itemView.setScaleY(1.1F);
                    mItemTouchHelper.startDrag(holder);
                    mDeleteBtn.setVisibility(View.VISIBLE);
                }
            }
        }));
        mRvPhotos.addItemDecoration(MineUiUtils.createGridSpacingDecoration(gridWidth, itemWidth, spanCount, 0, space, false));
        // Starts with only the add cell; the anonymous subclass adds null in its initializer.
        mPhotoAdapter.setData(new ArrayList<MediaBean>() {{
            add(null);
        }});

        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            // Vertical window coordinate 54 dp above the screen bottom; e.g. a 1920 px screen at
            // density 3 gives 1920 - 162 = 1758.
            private int deleteZoneY = ScreenUtils2.getScreenHeight(getApplicationContext()) - ScreenUtils2.dp2px(getMyContext(), 54);
            // ItemTouchHelper asks for the animation duration when the item is released and starts
            // animating back, so this flag turns true only after the user lets go; clearView
            // resets it.
            private boolean isDragging;

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Allows dragging in all four directions and no swipe directions.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                // Refuses to move onto a trailing add cell, so dragged items can never pass it and
                // it stays last.
                if (target.getAdapterPosition() == mPhotoAdapter.getItemCount() - 1 &&
                        mPhotoAdapter.getData().get(target.getAdapterPosition()) == null) {
                    return false;
                }
                mPhotoAdapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx,
                                             float animateDy) {
                isDragging = true;
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Only the item started by onItemRemoveRequest is checked. It counts as over the
                // delete zone once its top edge reaches deleteZoneY minus its height, i.e. its
                // bottom edge touches the zone; with 1758 and a 300 px item, that means top y of
                // 1458 or more.
                if (viewHolder == mPhotoAdapter.getTrackedHolder()) {
                    int[] location = new int[2];
                    viewHolder.itemView.getLocationInWindow(location);
                    if (location[1] >= deleteZoneY - viewHolder.itemView.getHeight()) {
                        mDeleteBtn.setSelected(true);
                        // While the finger is down, this only highlights the delete area; removal
                        // waits until release sets isDragging.
                        if (isDragging) {
                            // Clearing the tracked holder first stops later frames of the settle
                            // animation from removing the item again, and hiding it avoids drawing
                            // a removed item; the early return skips the default drawing.
                            mPhotoAdapter.setTrackedHolder(null);
                            viewHolder.itemView.setVisibility(View.INVISIBLE);
                            // Dropped on the delete area: remove the item and its compressed image file
                            MediaBean bean = mPhotoAdapter.removeItem(viewHolder.getAdapterPosition());
                            // The list's remove returns true only for a path this screen
                            // compressed, so the file is deleted only in that case and each such
                            // path is deleted once.
                            if (bean.getType() == MediaBean.Type.Image && mCompressedFiles.remove(bean.getFile())) {
                                FileUtils.deleteFile(bean.getFile());
                            }
                            return;
                        }
                    } else {
                        mDeleteBtn.setSelected(false);
                    }
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Refreshes the whole grid after moves or a removal, then resets the drag flag,
                // tracked holder, scale and delete area, ready for the next drag.
                super.clearView(recyclerView, viewHolder);
                mPhotoAdapter.notifyDataSetChanged();
                isDragging = false;
                mPhotoAdapter.setTrackedHolder(null);
                viewHolder.itemView.setScaleX(1);
                viewHolder.itemView.setScaleY(1);
                mDeleteBtn.setVisibility(View.GONE);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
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
        String content = mEtContent.getText().toString().trim();
        String contact = null, phone = null, local = null, tag_id = null, parent_id = null, category_item_id = null;
        if (mType == 1) {
            if (mSubmitCategoryPopupWindow == null) {
                createCategoryPopUp();
            }

            // The label text is compared with the empty-category string as well, so a label still
            // showing that prompt fails even if a child is set.
            if (mSubmitCategoryPopupWindow.getSelectedChild() == null || TextUtils.equals(tv_category.getText().toString(), getString(R.string.xsb_mine_report_category_empty))) {
                ToastUtils.showTopToast(this, getString(R.string.xsb_mine_report_category_empty));
                return;
            }
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showTopToast(this, getString(R.string.xsb_mine_report_empty));
                return;
            }

            local = et_location.getText().toString().trim();
            if (TextUtils.isEmpty(local)) {
                ToastUtils.showTopToast(this, getString(R.string.xsb_mine_report_location_empty));
                return;
            }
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
            // Appending "" turns the selected child's numeric ids into strings for the request.
            tag_id = mSubmitCategoryPopupWindow.getSelectedChild().channelId + "";
            parent_id = mSubmitCategoryPopupWindow.getSelectedChild().parentId + "";
            category_item_id = mSubmitCategoryPopupWindow.getSelectedChild().id + "";

        } else {
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showTopToast(this, getString(R.string.xsb_mine_feedback_empty));
                return;
            }
        }
        showProgressDialog(getString(R.string.xsb_mine_waiting), false);
        // Both lists stay null until a matching item appears; the trailing add cell and items with
        // empty paths are skipped.
        List<String> imagePaths = null, videoPaths = null;
        List<MediaBean> mediaList = mPhotoAdapter.getData();
        if (!CommonUtils.isCollectionEmpty(mediaList)) {
            for (MediaBean bean : mediaList) {
                if (bean != null && !TextUtils.isEmpty(bean.getFile())) {
                    if (bean.getType() == MediaBean.Type.Image) {
                        if (imagePaths == null) {
                            imagePaths = new ArrayList<>();
                        }
                        imagePaths.add(bean.getFile());
                    } else if (bean.getType() == MediaBean.Type.Video) {
                        if (videoPaths == null) {
                            videoPaths = new ArrayList<>();
                        }
                        videoPaths.add(bean.getFile());
                    }
                }
            }
        }
        // With no media at all, the submit goes straight to the presenter with null image and
        // video lists.
        if (CommonUtils.isCollectionEmpty(imagePaths) && CommonUtils.isCollectionEmpty(videoPaths)) {
            mMediaList = null;
            presenter.submit(mType, content, contact, phone, local, tag_id, parent_id, category_item_id, null, null);
            return;
        }
        new MediaUploader().upload(imagePaths, videoPaths, new UploadCallback() {
            @Override
            public void onUploadSuccess(List<String> imagePaths, List<UploadedVideo> videoIdList) {
                // The report fields are read again from the views and popup when the upload
                // finishes, rather than taken from the locals validated above.
                String des_person = null;
                String phoneNum = null;
                String address = null;
                String category = null;
                String category_parent = null;
                String category_item = null;
                if (mType == 1) {
                    des_person = mEtContact.getText().toString().trim();
                    phoneNum = mEtPhone.getText().toString();
                    address = et_location.getText().toString().trim();
                    category = mSubmitCategoryPopupWindow.getSelectedChild().channelId + "";
                    category_parent = mSubmitCategoryPopupWindow.getSelectedChild().parentId + "";
                    category_item = mSubmitCategoryPopupWindow.getSelectedChild().id + "";
                }

                // Video ids become an empty list, not null, when no video result is returned; only
                // the no-media path sends null.
                List<String> videoIds = new ArrayList<>();
                if (videoIdList != null) {
                    for (UploadedVideo video : videoIdList) {
                        videoIds.add(video.video_id);
                    }
                }
                presenter.submit(mType, content, des_person, phoneNum, address, category, category_parent, category_item, imagePaths, videoIds);

            }

            @Override
            public void onUploadCanceled() {
                // Cancel and failure both dismiss the progress dialog shown before upload and
                // leave the form as it was for another try.
                disMissProgress();
                ToastUtils.showTopToast(MineSubmitNewActivity.this, "\u7528\u6237\u5df2\u53d6\u6d88");
            }

            @Override
            public void onUploadFailed(int code, String error) {
                disMissProgress();
                ToastUtils.showTopToast(MineSubmitNewActivity.this, error);
            }
        }, mType == 1 ? 2 : 3);

    }

    @Override
    public void onBackPressed() {
        // The form counts as empty only when the content is blank, in report mode also the contact
        // and phone, and the grid holds at most the add cell. Because initView fills the phone in
        // report mode, an account number alone brings up the confirm dialog.
        boolean nothing2Save = TextUtils.isEmpty(mEtContent.getText().toString().trim());
        if (mType == 1) {
            String contact = mEtContact.getText().toString().trim();
            String phone = mEtPhone.getText().toString();
            nothing2Save = nothing2Save && TextUtils.isEmpty(contact) && TextUtils.isEmpty(phone);
        }
        nothing2Save = nothing2Save && mPhotoAdapter.getItemCount() <= 1;
        if (!nothing2Save) {
            XSBDialog dialog = XSBDialog.show(this, getString(R.string.xsb_mine_report_quit_hint),
                    null, getString(R.string.xsb_mine_cancel), getString(R.string.xsb_mine_report_quit_confirm));
            dialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(XSBDialog xsbDialog, boolean which) {
                    xsbDialog.dismiss();
                    // Only the confirm choice closes the screen; cancel just dismisses the dialog.
                    if (which) {
                        finish();
                    }
                }
            });
        } else {
            finish();
        }
    }

    @OnTextChanged(value = R.id.et_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable editable) {
        String str = editable.toString();
        if (str.contains("\n\n")) {
            mEtContent.setText(str.replaceAll("\n\n", "\n"));
            mEtContent.setSelection(mEtContent.length());
        }

        // The counter shows the length and the remaining room; 150 characters shows "150" and
        // "/1850".
        int cursor = mEtContent.length();
        mTvWordsTotal.setText(String.valueOf(cursor));
        mTvWordsLeft.setText("/" + (2000 - cursor));
        // The count uses one color at 0, the theme color at exactly 2000, and another color in
        // between.
        mTvWordsTotal.setTextColor(
                mEtContent.length() == 0 ? getResources().getColor(R.color.color_text_color_support) : mEtContent.length() == 2000 ? getResources().getColor(R.color.color_normal_theme) : getResources().getColor(R.color.color_text_color_important));
    }

    @Override
    public boolean onAddMediaSuccess(int resIndex, MediaBean bean) {
        if (!super.onAddMediaSuccess(resIndex, bean)) {
            ToastUtils.showTopToast(this, String.format(getString(R.string.xsb_mine_photo_add_failed_not_exist),
                    bean.getType() == MediaBean.Type.Image ? "\u56fe\u7247" : "\u89c6\u9891", resIndex + 1));
            return false;
        }
        // GIFs keep their original file. Other images switch to the compressed copy only when it
        // exists and is non-empty, and only then is the path recorded for later deletion.
        if (bean.getType() == MediaBean.Type.Image && !bean.getFile().endsWith(".gif")) {
            // Compress non-GIF images before adding them
            File newFile = ImageUtils2.compressImage(new File(bean.getFile()), false);
            if (newFile != null && newFile.length() > 0) {
                bean.setFile(newFile.getAbsolutePath());
                mCompressedFiles.add(bean.getFile());
            }
        }
        // Inserting at index 0 puts the newest item first and keeps the add cell last.
        mPhotoAdapter.insertItem(0, bean);
        return true;
    }

    @MvpNetResult(netRequestCode = 1)
    public void onSubmitSuccess(BaseResponse info) {
        disMissProgress();
        ToastUtils.showToast(this, mType == 1 ?
                getString(R.string.xsb_mine_report_success) : getString(R.string.xsb_mine_feedback_success));
        setResult(RESULT_OK);
        finish();
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void onSubmitFailed(String msg, int code) {
        disMissProgress();
        ToastUtils.showTopToast(this, msg);
    }

    @MvpNetResult(netRequestCode = 2)
    public void onGetCategorySuccess(TagsAndChannelsResponse data) {
        disMissProgress();
        if (mSubmitCategoryPopupWindow == null) {
            createCategoryPopUp();
        }
        if (data != null) {
            List<TagsAndChannelsResponse.TagsBean> tagsBeanList = data.tags;
            if (tagsBeanList != null && tagsBeanList.size() != 0) {
                tagsBeans = tagsBeanList.get(0);
                if (tagsBeans != null && tagsBeans.children != null && tagsBeans.children.size() != 0) {
                    mSubmitCategoryPopupWindow.setCategories(tagsBeans.children);
                }
            }
        }
    }

    @MvpNetResult(netRequestCode = 2, isSuccess = false)
    public void onGetCategoryFailed(String msg, int code) {
        disMissProgress();
        ToastUtils.showTopToast(this, msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK && data != null) {
                List<MediaBean> mediaList = (ArrayList<MediaBean>) data.getSerializableExtra("mediaList");
                if (mediaList != null) {
                    mPhotoAdapter.clearItems();
                    for (int i = mediaList.size() - 1; i >= 0; i--) {
                        mPhotoAdapter.insertItem(0, mediaList.get(i));
                    }
                }
            }
        } else if (requestCode == 50101) {
            // Request code 50101 with RESULT_OK runs the submit again with a null view, which
            // onRightOneClick does not read.
            if (resultCode == RESULT_OK) {
                onRightOneClick(null);
            }
        } else if (requestCode == 1) {
            // Request code 1 reads the file from the static ImageUtils2.imageFile and adds it as
            // media at index 0.
            if (resultCode == RESULT_OK && ImageUtils2.imageFile != null) {
                onAddMediaSuccess(0, new MediaBean(ImageUtils2.imageFile.getAbsolutePath()));
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // Request code 3 returns parallel lists in which the uri and path at the same
                // index describe one item.
                List<Uri> uris = data.getParcelableArrayListExtra("extra_result_selection");
                LogUtils.logCallback("----------------onActivityResult-----------uriList----->" + uris);
                List<String> paths = data.getStringArrayListExtra("extra_result_selection_path");
                LogUtils.logCallback("----------------onActivityResult---------pathList------->" + paths);
                for (int i = 0; i < uris.size(); i++) {
                    Uri uri = uris.get(i);
                    // A duration query parameter marks a video: its path is cut before the last
                    // '?', so "/a/b.mp4?x" becomes "/a/b.mp4", and the duration is parsed as a
                    // long. Items without a duration become plain media beans.
                    String duration = uri.getQueryParameter("duration");
                    LogUtils.logCallback("----------------onActivityResult-------duration--------->" + duration);
                    onAddMediaSuccess(i, duration == null ?
                            new MediaBean(paths.get(i)) : new MediaBean(
                            paths.get(i).substring(0, paths.get(i).lastIndexOf('?')), Long.parseLong(duration)));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, calls the static MediaUploader.cancelAll so uploads started by
        // onRightOneClick are asked to stop when the screen goes away.
        super.onDestroy();
        MediaUploader.cancelAll();
    }
}
