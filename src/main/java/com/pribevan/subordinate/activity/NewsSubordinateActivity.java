package com.pribevan.subordinate.activity;

import android.text.TextUtils;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.xsb_news.R;

/**
 * 下级区县新闻入口：单独页面承载 {@link SubordinateFragment}，子类可替换为其他区域页面（如本地）
 */
public class NewsSubordinateActivity extends BaseActivity {
    /**
     * 页面标题
     */
    public static final String TITLE_KEY = "title";
    /**
     * 指定的区域（子公司）名称，为空时由用户选择区域
     */
    public static final String PARAM_KEY = "param";

    protected SubordinateFragment fragment;

    @Override
    public int layoutId() {
        return R.layout.news_activity_subordinate;
    }

    @Override
    public void initView(IBasePresenter presenter) {
        if (findViewById(R.id.fl_content) == null) {//没有生成的 _LayoutAnn 时使用 layoutId
            setContentView(createSwipeBackView(layoutId()));
        }
        String title = JumpUtils.getString(TITLE_KEY, getIntent());
        String param = JumpUtils.getString(PARAM_KEY, getIntent());
        if (TextUtils.isEmpty(title)) {
            title = getDefaultTitle();
        }
        if (isInitUpData()) {
            setTitle(title);
        }
        fragment = getFragment();
        fragment.setTitle(title, param, true);
        //标题栏要在fragment创建布局之前生成，创建布局时才会加入页面（内容由fragment设置）
        fragment.setMainTab(new MainTabBean());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * 承载的区域新闻fragment
     */
    public SubordinateFragment getFragment() {
        return new SubordinateFragment();
    }

    /**
     * 是否在创建页面时就用传入（或默认）标题更新页面标题；为false时等fragment取到区域后再设置
     */
    public boolean isInitUpData() {
        return true;
    }

    /**
     * 未传入标题时的默认标题
     */
    public String getDefaultTitle() {
        return getString(R.string.news_subordinate_title);
    }

    /**
     * 当前区域变化时由fragment调用
     */
    public void setTitle(String title) {
        super.setTitle(title);
        if (titleView != null) {
            titleView.setTitle(title);
        }
    }
}
