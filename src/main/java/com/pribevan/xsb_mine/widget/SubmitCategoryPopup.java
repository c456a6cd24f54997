/*
 * Shows a full-width drop-down list of category children under an anchor view and records the one
 * the user taps. setCategories fills the shared item list and adapter, and attachAnchor makes an
 * anchor click open the popup only when that list is non-empty. bindViews supplies the label and
 * arrow views that a selection updates. A tap stores the child, writes its tagName to the label,
 * switches the target view to the up arrow and closes the popup, after which getSelectedChild
 * returns it.
 */
package com.pribevan.xsb_mine.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribevan.multitype.BaseViewHolder;
import com.pribevan.multitype.ItemBinder;
import com.pribevan.multitype.Items;
import com.pribevan.multitype.MultiTypeAdapter;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.binder.CategoryItemBinder;
import com.pribevan.xsb_mine.response.TagsAndChannelsResponse;

import java.util.List;

public class SubmitCategoryPopup extends PopupWindow {
    private View popupView;
    private MultiTypeAdapter categoryAdapter;
    private Items categoryItems;
    private TextView labelView;
    /**
     * Last tapped child. It stays null until the user picks one, and setCategories does not clear
     * it.
     */
    private TagsAndChannelsResponse.TagsBean.ChildrenBean selectedChild;
    private RecyclerView folderRecyclerView;
    private Context context;
    private Drawable arrowDrawable,arrowDownDrawable,arrowUpDrawable;
    private View targetView;
    private View anchorView;

    public SubmitCategoryPopup(Context context) {
        super(context);
        this.context=context;
        popupView= LayoutInflater.from(context).inflate(R.layout.xsb_mine_submit_category,null);
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
        // Not needing the input method lets the popup lie over the soft keyboard. Focus, outside
        // touch and a transparent background set together make a tap outside the popup close it.
        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    private void initViews(){
        arrowDrawable=context.getResources().getDrawable(R.mipmap.personalpage_icon_arrow);
        arrowDownDrawable=context.getResources().getDrawable(R.mipmap.newsinformantspage_album_picture_icon_arrow);
        arrowUpDrawable=context.getResources().getDrawable(R.mipmap.newsinformantspage_album_picture_icon_arrowup);
        folderRecyclerView= (RecyclerView) popupView.findViewById(R.id.folder_list);
        categoryItems=new Items();
        categoryAdapter=new MultiTypeAdapter();
        CategoryItemBinder categoryItemBinder=new CategoryItemBinder();
        categoryItemBinder.setOnItemClickListener(new ItemBinder.OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, Object item) {
                selectChild(holder,(TagsAndChannelsResponse.TagsBean.ChildrenBean)item);
            }

            // Precondition: bindViews must have been called with a non-null targetView, because it
            // is used here without a null check. labelView may be null and is then skipped.
            public void selectChild(BaseViewHolder holder, TagsAndChannelsResponse.TagsBean.ChildrenBean item){
                selectedChild=item;
                if (labelView!=null){
                    labelView.setText(item.tagName);
                }
                targetView.setBackground(arrowUpDrawable);
                dismiss();
            }
        });
        categoryAdapter.register(TagsAndChannelsResponse.TagsBean.ChildrenBean.class,categoryItemBinder);
        folderRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public TagsAndChannelsResponse.TagsBean.ChildrenBean getSelectedChild() {
        return selectedChild;
    }

    /**
     * Replaces the list contents. Null or empty data leaves the popup empty, which also stops
     * attachAnchor's click from opening it. The adapter is attached to the RecyclerView again on
     * each call.
     */
    public void setCategories(List<TagsAndChannelsResponse.TagsBean.ChildrenBean> data){
        categoryItems.clear();
        if (data!=null&&data.size()>0){
            categoryItems.addAll(data);
        }
        if (categoryAdapter!=null){
            categoryAdapter.setItems(categoryItems);
            folderRecyclerView.setAdapter(categoryAdapter);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    public void bindViews(View targetView,TextView labelView){
        this.targetView=targetView;
        this.labelView=labelView;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and later the popup is placed by hand at the anchor's global bottom edge
        // instead of through the framework drop-down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Measures the content unconstrained to learn its full height before the window height
            // is chosen.
            getContentView().measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);
            int h = getContentView().getMeasuredHeight();
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // If the screen space below the anchor is not larger than the content, the window is
            // capped to that space. For example, with screen height 1920, anchor bottom 400 and
            // content 1600, the space is 1520, which is not above 1600, so the height becomes
            // 1520.
            if (h == LinearLayout.LayoutParams.MATCH_PARENT || ScreenUtils2.getScreenHeight(context) - visibleFrame.bottom <= h) {
                //anchor下方的空间不足以显示pop
                setHeight(ScreenUtils2.getScreenHeight(context)- visibleFrame.bottom);
            }
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, visibleFrame.bottom );
            update();
        } else {
            showAsDropDown(anchor, 0, 0);
            update();
        }
    }

    /**点击anchorView时，有数据则弹出*/
    public void attachAnchor(View anchorView){
        this.anchorView=anchorView;
        this.anchorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryItems!=null&&categoryItems.size()>0){
                    showAsDropDown(SubmitCategoryPopup.this.anchorView);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Calling dismiss while the popup is hidden has no effect, so the dismiss in selectChild
        // and any extra calls do nothing then.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
