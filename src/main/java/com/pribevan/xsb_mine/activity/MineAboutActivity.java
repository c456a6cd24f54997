/*
 * Handles taps on the about screen's two items in one method. A tap that the click tracker flags
 * as a double click is ignored, and the remaining taps are told apart by view id.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;

import butterknife.OnClick;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.xsb_mine.R;

public class MineAboutActivity extends BaseActivity {
    @OnClick({R.id.item_protocol, R.id.item_copyright})
    public void onClick(View view) {
        if (ClickTracker.isDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.item_protocol) {
            //用户协议
        } else if (view.getId() == R.id.item_copyright) {
            //版权声明
        }
    }

    @Override
    public void initView(IBasePresenter presenter) {
    }
}
