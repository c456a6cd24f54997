/*
 * Lets the user pick a font size and a typeface from two single-choice lists. The size list has
 * three fixed rows whose checked state comes from the stored font_size value; checking a row
 * stores its position and reports an analytics event. The font list has one row per FontManager
 * font name, in map order, plus a final system-font row. Checking a font row calls switchFont with
 * that name, or with null for the system row. initView builds both lists once, sizes first.
 */
package com.pribevan.xsb.settings.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.R;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.FontManager;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb.choiceview.SingleChoiceView;
import com.pribevan.xsb.choiceview.item.SingleChoiceItemViewH;
import com.pribevan.xsb.settings.R2;
import com.pribevan.xsb.settings.SettingsConstants;
import com.pribevan.xsb.settings.presenter.FontSettingPresenter;
import com.pribevan.xsb.settingview.model.SettingItem;
import com.pribevan.xsb.settingview.model.SettingItem2;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_statistics.Analytics;
import com.pribevan.xsb_statistics.EventBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面字体大小、字体
 *
 */
public class FontSettingActivity extends BaseActivity<FontSettingPresenter> {

    @BindView(R2.id.tv_font_title)
    View mFontTitle;
    @BindView(R2.id.font_size_choice_view)
    SingleChoiceView mFontSizeChoiceView;
    @BindView(R2.id.font_choice_view)
    SingleChoiceView mFontChoiceView;
    @BindView(R2.id.v_divider)
    View mDivider;

    /**
     * Backs only the size list; the font list uses its own local list.
     */
    private List<SettingItem2> mListData = new ArrayList<>();

    /**
     * Computed at construction from the application instance rather than the activity, with 15 dp
     * converted to pixels.
     */
    int titleSize = ScreenUtils2.dp2px(XSBCoreApplication.getInstance(), 15.0F);
    int titleColor = ContextCompat.getColor(XSBCoreApplication.getInstance(), R.color.color_text_color_important);

    @Override
    public void initView(FontSettingPresenter mvpPresenter) {
        initSizeList();
        initFontList();
    }

    /**
     * 页面大小
     */
    private void initSizeList() {
        SettingItem2 item = new SettingItem2();
        // A missing key gives SIZE_DEFAULT, which is 1 (medium); a stored value outside 0 to 2
        // leaves every row unchecked.
        int fontSize = SPUtil.get().getInt(SettingsConstants.FONT_SIZE_KEY, SettingsConstants.SIZE_DEFAULT);
        SettingItem subItem = new SettingItem();
        subItem.setTitle("小号");
        subItem.setTitleSize(titleSize);
        subItem.setTitleColor(titleColor);
        subItem.setChecked(fontSize == SettingsConstants.SIZE_SMALL);
        item.setItem(subItem);
        item.setItemView(new SingleChoiceItemViewH(this));
        mListData.add(item);

        item = new SettingItem2();
        subItem = new SettingItem();
        subItem.setTitle("中号");
        subItem.setTitleSize(titleSize);
        subItem.setTitleColor(titleColor);
        subItem.setChecked(fontSize == SettingsConstants.SIZE_MEDIUM);
        item.setItem(subItem);
        item.setItemView(new SingleChoiceItemViewH(this));
        mListData.add(item);

        item = new SettingItem2();
        subItem = new SettingItem();
        subItem.setTitle("大号");
        subItem.setTitleSize(titleSize);
        subItem.setTitleColor(titleColor);
        subItem.setChecked(fontSize == SettingsConstants.SIZE_LARGE);
        item.setItem(subItem);
        item.setItemView(new SingleChoiceItemViewH(this));
        mListData.add(item);

        mFontSizeChoiceView.setAdapter(mListData);
        mFontSizeChoiceView.setOnSingleCheckListener(new SingleChoiceView.OnSingleCheckChangedListener() {
            @Override
            public void onItemChecked(int position) {
                // The row position is stored as the size value, so the row order must stay small,
                // medium, large; checking the third row stores 2.
                SPUtil.get().put(SettingsConstants.FONT_SIZE_KEY, position);
                // This label is sent as se_action in the event; it stays empty for a position
                // outside 0 to 2.
                String size = "";

                if (position == SettingsConstants.SIZE_SMALL) {
                    size = "小";
                } else if (position == SettingsConstants.SIZE_MEDIUM) {
                    size = "中";
                } else if (position == SettingsConstants.SIZE_LARGE) {
                    size = "大";
                }
                // 埋点
                Analytics.reportEvent(
                        EventBuilder.create(
                                "点击字体设置", "140004", null, "设置页"
                        ).putEntry("", "se_action", size)
                );
            }
        });
    }

    /**
     * 页面字体
     */
    private void initFontList() {
        // Keys are font names; LinkedHashMap keeps insertion order, so row i holds the i-th key,
        // and the click handler relies on that.
        final LinkedHashMap<String, ?> fontFileMap = FontManager.getInstance(this).getFontFileMap();
        String currentFontName = FontManager.getInstance(this).getCurrentFontName();
        final List<SettingItem2> items = new ArrayList<>();

        // A null or empty map skips this loop and leaves only the system row.
        if (fontFileMap != null && fontFileMap.size() > 0) {
            SettingItem2 item = null;
            SettingItem subItem = null;
            SingleChoiceItemViewH itemView = null;
            RoundTextView fontText;
            for (Map.Entry<String, ?> entry : fontFileMap.entrySet()) {
                // 字体名字
                item = new SettingItem2();
                subItem = new SettingItem();
                subItem.setTitle(entry.getKey());
                subItem.setTitleSize(titleSize);
                subItem.setTitleColor(titleColor);
                subItem.setChecked(entry.getKey().equals(currentFontName));
                item.setItem(subItem);

                // 配置itemView的字体
                itemView = new SingleChoiceItemViewH(this);
                // The title view must be a RoundTextView, or this cast throws ClassCastException.
                fontText = (RoundTextView) itemView.getTitle();
                // Attach-time font handling is turned off and the view is unbound from FontManager
                // before applyFontName gives it this entry's font, so each row is drawn in the
                // font it names.
                fontText.setIsFontAttachedToWindow(false);
                FontManager.getInstance(this).unbindView(itemView.getTitle());
                FontManager.getInstance(this).applyFontName(itemView.getTitle(), entry.getKey());
                item.setItemView(itemView);

                items.add(item);
            }
        }

        // 系统默认字体
        SettingItem2 item = new SettingItem2();
        SettingItem subItem = new SettingItem();
        subItem.setTitle("系统字体");
        subItem.setTitleSize(titleSize);
        subItem.setTitleColor(titleColor);
        // This row is checked exactly when no font name is current.
        subItem.setChecked(currentFontName == null);
        item.setItem(subItem);

        // 配置itemView的字体
        SingleChoiceItemViewH itemView = new SingleChoiceItemViewH(this);
        RoundTextView fontText = (RoundTextView) itemView.getTitle();
        fontText.setIsFontAttachedToWindow(false);
        FontManager.getInstance(this).unbindView(itemView.getTitle());
        // A null name is applied, so this row shows the system font.
        FontManager.getInstance(this).applyFontName(itemView.getTitle(), null);
        item.setItemView(itemView);
        items.add(item);

        mFontChoiceView.setAdapter(items);
        mFontChoiceView.setOnSingleCheckListener(new SingleChoiceView.OnSingleCheckChangedListener() {
            @Override
            public void onItemChecked(int position) {
                // 最后一项为系统字体
                if (fontFileMap == null || position >= fontFileMap.size()) {
                    FontManager.getInstance(FontSettingActivity.this).switchFont((String) null);
                } else {
                    // The name comes from the row title, which was set from the map key.
                    FontManager.getInstance(FontSettingActivity.this)
                            .switchFont(items.get(position).getItem().getTitle());
                }
            }
        });

        // Shown every time, even when only the system row exists.
        mFontChoiceView.setVisibility(View.VISIBLE);
        mFontTitle.setVisibility(View.VISIBLE);
        mDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Starts this screen with the caller's request code.
     */
    public static void startForResult(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, FontSettingActivity.class), requestCode);
    }
}
