package com.pribevan.xsb.settingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.pribevan.xsb.settingview.item.BasicItemViewH;
import com.pribevan.xsb.settingview.item.SwitchItemView;
import com.pribevan.xsb.settingview.model.SettingItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置列表：按数据依次排列各行，回调行的点击与开关
 */
public class SettingView extends LinearLayout {
    private final List<SettingItem2> mItems = new ArrayList<>();
    private ItemClickListener mClickListener;
    private ItemSwitchListener mSwitchListener;

    public SettingView(Context context) {
        this(context, null);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** 调用方之后可复用传入的 list */
    public void setAdapter(List<SettingItem2> items) {
        removeAllViews();
        mItems.clear();
        if (items == null) {
            return;
        }
        mItems.addAll(items);
        for (int i = 0; i < mItems.size(); i++) {
            final int position = i;
            final SettingItem2 item = mItems.get(i);
            View itemView = item.getItemView();
            if (itemView instanceof BasicItemViewH) {
                ((BasicItemViewH) itemView).fillData(item.getItem());
            }
            if (itemView instanceof SwitchItemView) {
                ((SwitchItemView) itemView).setOnSwitchChangedListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.getItem().setChecked(isChecked);
                        if (mSwitchListener != null) {
                            mSwitchListener.onItemSwitch(position, isChecked);
                        }
                    }
                });
            } else {
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.onItemClick(position);
                        }
                    }
                });
            }
            addView(itemView);
        }
    }

    /** 修改第 position 行的右侧文字 */
    public void modifySubTitle(String subTitle, int position) {
        if (position < 0 || position >= mItems.size()) {
            return;
        }
        SettingItem2 item = mItems.get(position);
        item.getItem().setSubTitle(subTitle);
        if (item.getItemView() instanceof BasicItemViewH) {
            ((BasicItemViewH) item.getItemView()).setSubTitle(subTitle);
        }
    }

    public void setOnSettingViewItemClickListener(ItemClickListener listener) {
        mClickListener = listener;
    }

    public void setOnSettingViewItemSwitchListener(ItemSwitchListener listener) {
        mSwitchListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemSwitchListener {
        void onItemSwitch(int position, boolean isOpen);
    }
}
