package com.pribevan.xsb.settingview.item;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.pribevan.xsb.settingview.model.SettingItem;

/**
 * 带开关的设置行，点击整行切换开关
 */
public class SwitchItemView extends BasicItemViewH {

    public SwitchItemView(Context context) {
        super(context);
        mSwitch.setVisibility(VISIBLE);
        mItemViewContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwitch.toggle();
            }
        });
    }

    @Override
    public void fillData(SettingItem item) {
        super.fillData(item);
        if (item != null) {
            mSwitch.setChecked(item.isChecked());
        }
    }

    public void setOnSwitchChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        mSwitch.setOnCheckedChangeListener(listener);
    }
}
