/*
 * Shows one bottom-bar tab: an inflated layout with a label and an icon, pinned to the bottom of
 * the frame. Callers set drawables and call initLayout, which sizes the tab and stores the two
 * label colors. setCheck then switches color and icon between the selected and unselected looks.
 * The label visibility chosen by setText gates every later color change, so text must be set
 * before colors.
 */
package com.pribevan.xsb_main.maintab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.xsb_main.R;

public class MainTabView extends FrameLayout {
    View fl_tabContent;
    TextView rtv_TabText;//tabText
    ImageView civ_TabImg;//tab图标
    /**
     * Label colors used by setCheck; they stay 0 if the label was hidden when colors were set.
     */
    int tabColor_default;
    int tabColor_select;
    Drawable selectDrawable;
    Drawable defaultDrawable;

    public MainTabView(Context context) {
        super(context);
        addView();
    }


    public MainTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addView();
    }

    public MainTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        addView();
    }

    public void addView() {
        // Inflated with attachToRoot false so the FrameLayout params from the XML are kept, then
        // added by hand and pinned to the bottom.
        fl_tabContent = LayoutInflater.from(getContext()).inflate(R.layout.main_maintab_layout, this, false);
        addView(fl_tabContent);
        rtv_TabText = (TextView) findViewById(R.id.rtv_TabText);
        civ_TabImg = (ImageView) findViewById(R.id.civ_TabImg);
        FrameLayout.LayoutParams tabParams = (FrameLayout.LayoutParams) fl_tabContent.getLayoutParams();
        tabParams.gravity = Gravity.BOTTOM;
        fl_tabContent.setLayoutParams(tabParams);
    }


    public void setText(String str) {
        // Empty or null text hides the label, which makes setTextColor and setCheck skip it.
        if (TextUtils.isEmpty(str)) {
            rtv_TabText.setVisibility(GONE);
        } else {
            rtv_TabText.setVisibility(VISIBLE);
            rtv_TabText.setText(str);
        }
    }

    public void setSelectDrawable(Drawable selectDrawable) {
        this.selectDrawable = selectDrawable;
    }

    public void setDefaultDrawable(Drawable defaultDrawable) {
        this.defaultDrawable = defaultDrawable;
        // The unchecked icon is shown at once, while the one from setSelectDrawable only appears
        // on setCheck(true).
        if (defaultDrawable != null) {
            civ_TabImg.setImageDrawable(defaultDrawable);
        }
    }

    public void initLayout(String text, int color_select, int color_default, int tabType) {
        // Types 0 to 2 give the content the bar height; other types keep the XML height.
        if (tabType == 0 || tabType == 1 || tabType == 2) {
            FrameLayout.LayoutParams tabParams = (FrameLayout.LayoutParams) fl_tabContent.getLayoutParams();
            tabParams.height = (int) getContext().getResources().getDimension(R.dimen.main_content_paddingBottom);
            fl_tabContent.setLayoutParams(tabParams);
            if (tabType == 0 &&
                    !TextUtils.isEmpty(text)) {
                // For type 0 with text, the icon gets the height left after the text, less 20 px:
                // a 120 px bar with 36 px text gives 84, so a 64 px square icon.
                int iconSize = (int) (tabParams.height - rtv_TabText.getTextSize());
                ViewGroup.LayoutParams lp = civ_TabImg.getLayoutParams();
                lp.width = lp.height = iconSize - 20;//设置图标的尺寸
                civ_TabImg.setLayoutParams(lp);
            }

            // The tab itself takes the same height, but only if it already has layout params.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = tabParams.height;
                setLayoutParams(layoutParams);
            }
        }
        // setText runs first because setTextColor skips a hidden label.
        setText(text);
        setTextColor(color_select, color_default);
    }

    /**
     * Converts half-width to full-width: a space becomes the ideographic space 12288 and other
     * characters below 127 shift by 65248, so 'A' (65) becomes 65313; characters 127 and up are
     * kept.
     */
    public static String ToSBC(String input) {
        // 半角转全角：
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) {
                c[i] = (char) 12288;
            } else if (c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    public TextView getRtv_TabText() {
        return rtv_TabText;
    }

    public void setTextColor(int color_select, int color_default) {
        if (rtv_TabText.getVisibility() == GONE)
            return;
        tabColor_select = color_select;
        tabColor_default = color_default;
        rtv_TabText.setTextColor(color_default);
    }

    /**
     * The label color changes only while the label is visible, and a missing drawable hides the
     * icon rather than leaving the old image.
     */
    public void setCheck(boolean check) {
        if (check) {
            if (rtv_TabText.getVisibility() != GONE) {
                rtv_TabText.setTextColor(tabColor_select);
            }
            if (selectDrawable != null) {
                civ_TabImg.setVisibility(VISIBLE);
                civ_TabImg.setImageDrawable(selectDrawable);
            } else {
                civ_TabImg.setVisibility(GONE);
            }
        } else {
            if (rtv_TabText.getVisibility() != GONE) {
                rtv_TabText.setTextColor(tabColor_default);
            }
            if (defaultDrawable != null) {
                civ_TabImg.setVisibility(VISIBLE);
                civ_TabImg.setImageDrawable(defaultDrawable);
            } else {
                civ_TabImg.setVisibility(GONE);
            }
        }
    }
}
