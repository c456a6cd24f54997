/*
 * Builds the settings screen: two SettingView lists filled with SettingItem2 rows, click and
 * switch listeners that call the SettingsPresenter, and a logout button shown only while logged
 * in. Row positions come from the order in which initView adds rows. The listeners, showCacheSize
 * and onActivityResult all address rows by those positions: 0 wayward mode, 1 push, 2 cache and 3
 * font in the first list, and 0 about in the second. The cache row starts with a placeholder
 * subtitle that the cache-size result later replaces. The font row is refreshed when the font
 * screen returns with request code 1000, and logout results arrive through the
 * MvpNetResult-annotated methods.
 */
package com.pribevan.xsb.settings.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.FontManager;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.R2;
import com.pribevan.xsb.settings.presenter.SettingsPresenter;
import com.pribevan.xsb.loginregister.response.LogoutResponse;
import com.pribevan.xsb.settings.view.SettingsView;
import com.pribevan.xsb.settingview.SettingView;
import com.pribevan.xsb.settingview.model.SettingItem;
import com.pribevan.xsb.settingview.model.SettingItem2;
import com.pribevan.xsb.settingview.item.BasicItemViewH;
import com.pribevan.xsb.settingview.item.SwitchItemView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_statistics.Analytics;
import com.pribevan.xsb_statistics.EventBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述：</b>设置页面 <br> <b>使用场景：</b>设置页面
 */
public class SettingActivity extends BaseActivity<SettingsPresenter> implements SettingsView {
    @BindView(R2.id.setting_view_1)
    SettingView mSettingView1;
    @BindView(R2.id.setting_view_2)
    SettingView mSettingView2;
    @BindView(R2.id.btn_logout)
    TextView mLogoutBtn;
    /**
     * Scratch list for building rows: it feeds mSettingView1, is cleared, then is refilled with
     * the single row for mSettingView2.
     */
    private List<SettingItem2> mListData = new ArrayList<>();

    @Override
    public void initView(final SettingsPresenter presenter) {
        // Only position 0 is a SwitchItemView row. Its new state is stored under "wayward_mode",
        // the same key read when the row is built, and is then reported as an analytics event with
        // 开 or 关.
        mSettingView1.setOnSettingViewItemSwitchListener(new SettingView.ItemSwitchListener() {
            @Override
            public void onItemSwitch(int position, boolean isOpen) {
                if (position == 0) {//任性模式
                    SPUtil.get().put("wayward_mode", isOpen);
                    Analytics.reportEvent(EventBuilder.create("“设置”→任性模式", "800002", "WithStatusElementClick", "设置页")
                            .addParam("clickTabName", "非WIFI环境下视频自动播放设置")
                            .addParam("elementStatus", isOpen ? "开" : "关"));
                }
            }
        });
        // Positions follow the add order below. Position 0 is the switch row and is handled by the
        // switch listener, so it has no case here.
        mSettingView1.setOnSettingViewItemClickListener(new SettingView.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 1://推送设置
                        presenter.pushSetting(SettingActivity.this);
                        Analytics.reportEvent(EventBuilder.create("“设置”→点击推送设置", "800005", "AppTabClick", "设置页")
                                .addParam("clickTabName", "推送设置"));
                        break;
                    case 2://清空缓存
                        // Clearing waits for confirmation. The dialog is dismissed on either
                        // button, and the clear plus its analytics event run only when the
                        // callback reports isNegativeBtn as true.
                        XSBDialog.show(SettingActivity.this, "确定要清空缓存吗？", null,
                                "取消", "确定")
                                .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(XSBDialog dialog, boolean isNegativeBtn) {
                                        dialog.dismiss();
                                        if (isNegativeBtn) {
                                            presenter.clearCache(getApplicationContext());
                                            //清空缓存流量统计
                                            Analytics.reportEvent(EventBuilder.create("“设置”→点击清理缓存", "800003", "AppTabClick", "设置页")
                                                    .addParam("clickTabName", "清理缓存"));
                                        }
                                    }
                                });
                        break;
                    case 3://字体设置
                        // 1000 is the request code that onActivityResult matches to refresh the
                        // font subtitle.
                        presenter.fontSetting(SettingActivity.this, 1000);
                        break;
                }
            }
        });
        mSettingView2.setOnSettingViewItemClickListener(new SettingView.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0://关于我们
                        presenter.aboutUs(SettingActivity.this);
                        break;
                }
            }
        });
        // Both variables are reassigned for every row, and each row gets a fresh SettingItem and
        // SettingItem2.
        SettingItem2 settingItem2 = null;
        SettingItem leftItem = null;
        // 15dp converted to pixels for the current screen density.
        int marginRight = ScreenUtils2.dip2px(this, 15);
        int titleColor = ContextCompat.getColor(this, com.pribevan.mvp.R.color.color_text_color_important);
        Drawable arrowSelector = ContextCompat.getDrawable(this, R.drawable.settings_icon_arrow);
        // The integer resource is treated as dp and converted to pixels. The dimension resource
        // used for the cache and font rows comes back from getDimension already in pixels and is
        // only truncated to int.
        int subTitleSize = ScreenUtils2.dip2px(this, getResources().getInteger(R.integer.settings_subTitleSize));
        //任性模式
        settingItem2 = new SettingItem2();
        leftItem = new SettingItem();
        leftItem.setTitle("任性模式");
        leftItem.setSubTitle("非Wi-Fi网络下自动播放视频");
        // Defaults to off when the preference was never written.
        leftItem.setChecked(SPUtil.get().getBoolean("wayward_mode", false));
        leftItem.setMarginRight(marginRight);
        leftItem.setTitleColor(titleColor);
        leftItem.setSubTitleSize(subTitleSize);
        settingItem2.setLeftItem(leftItem);
        settingItem2.setItemView(new SwitchItemView(this));
        mListData.add(settingItem2);

        //推送
        settingItem2 = new SettingItem2();
        leftItem = new SettingItem();
        leftItem.setTitle("推送设置");
        leftItem.setRightDrawable(arrowSelector);
        leftItem.setMarginRight(marginRight);
        leftItem.setTitleColor(titleColor);
        settingItem2.setLeftItem(leftItem);
        settingItem2.setItemView(new BasicItemViewH(this));
        mListData.add(settingItem2);

        //清空缓存
        settingItem2 = new SettingItem2();
        leftItem = new SettingItem();
        leftItem.setTitle("清空缓存");
        // Placeholder until showCacheSize replaces the subtitle of position 2 with the value
        // produced by getCacheSize.
        leftItem.setSubTitle("正在获取...");
        leftItem.setMarginRight(marginRight);
        leftItem.setSubTitleSize((int) getResources().getDimension(R.dimen.settings_subTitleSize_));
        leftItem.setTitleColor(titleColor);
        leftItem.setSubTitleColor(ContextCompat.getColor(this, R.color.color_text_color_support));
        leftItem.setRightDrawable(arrowSelector);
        settingItem2.setLeftItem(leftItem);
        settingItem2.setItemView(new BasicItemViewH(this));
        mListData.add(settingItem2);
        //字体设置
        settingItem2 = new SettingItem2();
        leftItem = new SettingItem();
        leftItem.setTitle("字体设置");
        // Computed once here; onActivityResult recomputes it after the font screen returns.
        leftItem.setSubTitle(getFontSettings());
        leftItem.setMarginRight(marginRight);
        leftItem.setTitleColor(titleColor);
        leftItem.setSubTitleSize((int) getResources().getDimension(R.dimen.settings_subTitleSize_));
        leftItem.setSubTitleColor(ContextCompat.getColor(this, R.color.color_text_color_support));
        settingItem2.setLeftItem(leftItem);
        leftItem.setRightDrawable(arrowSelector);
        settingItem2.setItemView(new BasicItemViewH(this));
        mListData.add(settingItem2);

        // Rows 0–3 of the first list are set here, and their order defines the positions the
        // listeners switch on.
        mSettingView1.setAdapter(mListData);
        // The list is emptied so the same field holds only the about row for the second
        // SettingView.
        mListData.clear();
        //关于我们
        settingItem2 = new SettingItem2();
        leftItem = new SettingItem();
        leftItem.setTitle("关于我们");
        leftItem.setMarginRight(marginRight);
        leftItem.setTitleColor(titleColor);
        leftItem.setRightDrawable(arrowSelector);
        settingItem2.setLeftItem(leftItem);
        settingItem2.setItemView(new BasicItemViewH(this));
        mListData.add(settingItem2);
        mSettingView2.setAdapter(mListData);
        // Requested after mSettingView1 has its adapter, so row 2 exists when showCacheSize writes
        // into it.
        presenter.getCacheSize(this);
        //是否显示退出登录按钮
        mLogoutBtn.setVisibility(XSBCoreApplication.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        mLogoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XSBDialog.show(SettingActivity.this, "确定要退出登录吗？", null,
                        "取消", "确定")
                        .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(XSBDialog dialog, boolean isNegativeBtn) {
                                dialog.dismiss();
                                // As with the cache dialog, logout runs only when isNegativeBtn is
                                // true, and the dialog is dismissed either way.
                                if (isNegativeBtn) {
                                    presenter.logout();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Index 2 is the cache row, the third row added in initView.
     */
    @Override
    public void showCacheSize(String cacheSize) {
        mSettingView1.modifySubTitle(cacheSize, 2);
    }

    /**
     * Success result for logout. The account and session from the response replace the stored
     * ones, and the push client id is bound again. The progress indicator then closes, RESULT_OK
     * is set and finish() is called. The lines after finish() still run: they log the returned
     * account id and nickname and send a local broadcast with action
     * com.pribevan.xsb.login.success.
     */
    @MvpNetResult
    public void onLogoutSuccess(LogoutResponse responseBody) {
        //登出
        XSBCoreApplication.getInstance().setAccount(responseBody.account);
        XSBCoreApplication.getInstance().setSessionId(responseBody.session);
        XSBCoreApplication.getInstance().bindPushCliendId();
        disMissProgress();
        ToastUtils.showToast(this, "退出登录成功");
        setResult(RESULT_OK);
        finish();
        Analytics.logWarn(responseBody.account.id, responseBody.account.nick_name);
        Intent intent = new Intent("com.pribevan.xsb.login.success");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Failure result for the same request: it closes the progress indicator and shows the message
     * at the top, and the activity stays open.
     */
    @MvpNetResult(isSuccess = false)
    public void onLogoutFail(String msg, int code) {
        disMissProgress();
        ToastUtils.showTopToast(this, msg);
    }

    /**
     * Joins the font name and a size label with a space. A null font name becomes 系统字体. A stored
     * size of 0 gives 小号, 1 (also the default) gives 中号, and any other value gives 大号. For
     * example, no custom font with font_size 2 gives "系统字体 大号".
     */
    private String getFontSettings() {
        String font_name = FontManager.getInstance(this).getCurrentFontName();
        int font_size = SPUtil.get().getInt("font_size", 1);
        return (font_name == null ? "系统字体" : font_name) + " "
                + (font_size == 0 ? "小号" : (font_size == 1 ? "中号" : "大号"));
    }

    /**
     * Only request code 1000 is handled. The font row (position 3) is refreshed whatever
     * resultCode is, so cancelling the font screen just re-reads the unchanged values.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                mSettingView1.modifySubTitle(getFontSettings(), 3);
                break;
        }
    }
}
