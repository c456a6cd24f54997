package com.pribevan.xsb_mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.xsb_mine.R;

/**
 * 我的页会员/商城入口：图标 civ_image 与文字 tv_top（在布局中声明），可居中或靠左
 */
public class MineVipAndMallView extends LinearLayout {

    public MineVipAndMallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenter(boolean center) {
        setGravity(center ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
    }

    public void setTopText(String text) {
        ((TextView) findViewById(R.id.tv_top)).setText(text);
    }

    public ImageView getCiv_image() {
        return (ImageView) findViewById(R.id.civ_image);
    }
}
