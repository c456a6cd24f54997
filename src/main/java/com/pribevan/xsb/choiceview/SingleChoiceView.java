package com.pribevan.xsb.choiceview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pribevan.xsb.choiceview.item.SingleChoiceItemViewH;
import com.pribevan.xsb.settingview.model.SettingItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选列表：每行一个 SingleChoiceItemViewH，点击一行选中它并取消其他行
 */
public class SingleChoiceView extends LinearLayout {
    private final List<SingleChoiceItemViewH> mItemViews = new ArrayList<>();
    private OnSingleCheckChangedListener mListener;

    public SingleChoiceView(Context context) {
        this(context, null);
    }

    public SingleChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(List<SettingItem2> items) {
        removeAllViews();
        mItemViews.clear();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            SingleChoiceItemViewH itemView = (SingleChoiceItemViewH) items.get(i).getItemView();
            itemView.fillData(items.get(i).getItem());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    check(position);
                }
            });
            mItemViews.add(itemView);
            addView(itemView);
        }
    }

    private void check(int position) {
        if (mItemViews.get(position).isChecked()) {
            return;
        }
        for (int i = 0; i < mItemViews.size(); i++) {
            mItemViews.get(i).setChecked(i == position);
        }
        if (mListener != null) {
            mListener.onItemChecked(position);
        }
    }

    public void setOnSingleCheckListener(OnSingleCheckChangedListener listener) {
        mListener = listener;
    }

    public interface OnSingleCheckChangedListener {
        /** 选中了第 position 行 */
        void onItemChecked(int position);
    }
}
