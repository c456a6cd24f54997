package com.pribevan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 可折叠的LinearLayout: 收起时高度不超过limitHeight, 由绑定的按钮展开/收起
 */
public class ExpandLinearLayout extends LinearLayout {

    /**
     * 收起时的最大高度, 小于0表示不限制
     */
    private int limitHeight = -1;
    private boolean expanded;

    public ExpandLinearLayout(Context context) {
        super(context);
    }

    public ExpandLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置收起时的高度
     */
    public void setLimitHeight(int limitHeight) {
        this.limitHeight = limitHeight;
        requestLayout();
    }

    /**
     * 绑定展开/收起按钮
     *
     * @param expandRes   展开状态下按钮的图标
     * @param collapseRes 收起状态下按钮的图标
     */
    public void bindExpandButton(final ImageView button, final int expandRes, final int collapseRes) {
        button.setImageResource(expanded ? expandRes : collapseRes);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                button.setImageResource(expanded ? expandRes : collapseRes);
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!expanded && limitHeight >= 0 && getMeasuredHeight() > limitHeight) {
            setMeasuredDimension(getMeasuredWidth(), limitHeight);
        }
    }
}
