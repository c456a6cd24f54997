package com.pribevan.xsb.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.R2;
import com.pribevan.xsb.settings.utils.AppInfoUtil;
import com.pribevan.xsb.settings.presenter.AboutUsPresenter;
import com.pribevan.xsb.settings.response.CopyRightInfoResponse;
import com.pribevan.xsb.settingview.SettingView;
import com.pribevan.xsb.settingview.model.SettingItem;
import com.pribevan.xsb.settingview.model.SettingItem2;
import com.pribevan.xsb.settingview.item.BasicItemViewH;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于我们
 *
 */
public class AboutUsActivity extends BaseActivity<AboutUsPresenter> {

    @BindView(R2.id.tv_copyright)
    TextView mCopyright;

    @BindView(R2.id.tv_app_name)
    TextView mAppNameText;

    @BindView(R2.id.setting_view)
    SettingView mSettingView;

    @BindView(R2.id.iv_app_icon)
    ImageView mAppIconImage;

    @BindView(R2.id.tv_app_version)
    TextView mAppVersionText;

    private List<SettingItem2> mListData = new ArrayList<>();

    @Override
    public void initView(AboutUsPresenter mvpPresenter) {
        // All three rows share one arrow drawable, one colour and a title size of 15 dp converted
        // to pixels.
        Drawable arrowDrawable = ContextCompat.getDrawable(this, R.drawable.settings_icon_arrow);
        int titleSize = ScreenUtils2.dp2px(this, 15.0F);
        int titleColor = ContextCompat.getColor(this, com.pribevan.mvp.R.color.color_text_color_important);

        mAppIconImage.setBackgroundDrawable(AppInfoUtil.getAppIcon(getApplication()));
        mAppNameText.setText(AppInfoUtil.getAppName(getApplication()));
        // The version name fills the placeholder in the settings_version_name format string.
        mAppVersionText.setText(getString(R.string.settings_version_name, AppInfoUtil.getVersionName(getApplication())));

        // 用户协议
        SettingItem2 item = new SettingItem2();
        // Each row pairs a SettingItem holding its data with a new BasicItemViewH that draws it;
        // rows 1 and 2 repeat the same steps.
        SettingItem subItem = new SettingItem();
        subItem.setTitle(getString(R.string.settings_user_protocol));
        subItem.setTitleSize(titleSize);
        subItem.setTitleColor(titleColor);
        subItem.setRightDrawable(arrowDrawable);
        item.setItem(subItem);
        item.setItemView(new BasicItemViewH(this));
        mListData.add(item);

        // 用户隐私
        item = new SettingItem2();
        subItem = new SettingItem();
        subItem.setTitle(getString(R.string.settings_user_privacy));
        subItem.setTitleSize(titleSize);
        subItem.setTitleColor(titleColor);
        subItem.setRightDrawable(arrowDrawable);
        item.setItem(subItem);
        item.setItemView(new BasicItemViewH(this));
        mListData.add(item);

        // 版权声明
        item = new SettingItem2();
        subItem = new SettingItem();
        // This title is a literal string, while the other two rows read theirs from resources.
        subItem.setTitle("版权声明");
        subItem.setTitleSize(titleSize);
        subItem.setTitleColor(titleColor);
        subItem.setRightDrawable(arrowDrawable);
        item.setItem(subItem);
        item.setItemView(new BasicItemViewH(this));
        mListData.add(item);

        // Called only after all three rows have been added to the list.
        mSettingView.setAdapter(mListData);
        mSettingView.setOnSettingViewItemClickListener(new SettingView.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Each position maps one-to-one to a SettingWebActivity index; for example,
                // tapping the third row opens index 2, and any other position does nothing.
                switch (position) {
                    case 0:
                        SettingWebActivity.start(AboutUsActivity.this, 0);
                        break;

                    case 1:
                        SettingWebActivity.start(AboutUsActivity.this, 1);
                        break;

                    case 2:
                        SettingWebActivity.start(AboutUsActivity.this, 2);
                        break;
                }
            }
        });

        // 获取版权信息
        mvpPresenter.getCopyrightInfo();
    }

    /**
     * Launches this screen from any Context without extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    /**
     * 获取版权信息成功
     */
    @MvpNetResult
    public void getCopyrightInfoSuccess(CopyRightInfoResponse copyRightInfoResponse) {
        // The three response fields fill settings_copyright in order: time, English text, Chinese
        // text; a null response leaves the text unchanged.
        if (copyRightInfoResponse != null) {
            mCopyright.setText(String.format(getString(R.string.settings_copyright),
                    copyRightInfoResponse.time,
                    copyRightInfoResponse.copyrightEnglish,
                    copyRightInfoResponse.copyrightChinese));
        }
    }

    /**
     * 获取版权信息失败
     */
    @MvpNetResult(isSuccess = false)
    public void getCopyrightInfoFailed(String msg, int code) {

    }
}
