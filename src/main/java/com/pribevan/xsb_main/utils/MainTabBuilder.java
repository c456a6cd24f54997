/*
 * Builds the home bottom bar from server tab config. For each configured tab, buildTabGroup
 * matches the path of the tab's url against route strings to pick a content fragment and registers
 * it. It then adds a tab view to the group and calls bindTab, which sets the label, the colors via
 * parseColor, and icons loaded synchronously with Glide. Each icon load waits for its image, so
 * building blocks the calling thread until every icon has loaded or failed.
 */
package com.pribevan.xsb_main.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.FutureTarget;
import com.pribevan.community.fragment.CommunityVideoGridFragment;
import com.pribevan.community.fragment.CommunityVideoViewPagerFragment;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.news_title.NewsTitleUtils;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_main.R;
import com.pribevan.xsb_main.XSBApplication;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_main.maintab.MainTabView;
import com.pribevan.xsb_main.maintab.MainTabViewGroup;
import com.pribevan.xsb_mine.fragment.MineFragment;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.HomeNewsTabLocalNumberFragment;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.fragment.NewsLiveTabFragment;
import com.pribevan.xsb_service.fragment.ServiceFragment;
import com.selrovel.glide.GlideApp;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * desc : 动态添加底部tab3标题
 */

public class MainTabBuilder
{
    /**
     * Query parameter carrying the forum id for community video tabs.
     */
    public static final String FORUM_ID_KEY = "forumId";

    /**
     * 读取路由表 配置表 对应的fragment，tabView
     */
    public static MainTabViewGroup buildTabGroup(HomeConfigResponse response) {
        // Inflated without a parent, so the group is returned unattached.
        MainTabViewGroup mainTabViewGroup = (MainTabViewGroup) LayoutInflater.from(XSBCoreApplication.getInstance()).inflate(R.layout.main_home_radio_group, null, false);
        List<MainTabBean> config_json = response.config_json;
        for (int i = 0, size = ViewUtils.size(config_json); i < size; i++) {
            MainTabBean mainTabBean = config_json.get(i);
            MainTabView mainTabView = (MainTabView) LayoutInflater.from(XSBCoreApplication.getInstance()).inflate(R.layout.main_home_tab, mainTabViewGroup, false);
            // The tab view carries its config under tag_item_position and, further down, its
            // fragment as the default tag.
            mainTabView.setTag(R.id.tag_item_position, mainTabBean);

            BaseTitleFragment fragment = null;
            Uri uri = Uri.parse(mainTabBean.url);
            // Only the path is compared, ignoring case, so query parameters such as forumId or id
            // only feed the chosen fragment.
            String path = uri.getPath();
            if (XSBCoreApplication.getInstance().getString(R.string.news_fragment_route).equalsIgnoreCase(path)) {
                fragment = new NewsFragment();
                // The position of the news tab is stored as a tag on the group; the service tab
                // below does the same with its own key.
                mainTabViewGroup.setTag(R.id.id_newsFragmentPosition, i);
            } else if (XSBCoreApplication.getInstance().getString(R.string.NewsLocalActivity).equalsIgnoreCase(path))
                fragment = new LocalFragment();
            else if (XSBCoreApplication.getInstance().getString(R.string.news_CommunityVideoActivity).equalsIgnoreCase(path)) {
                fragment = new CommunityVideoViewPagerFragment();
                String forum_id = uri.getQueryParameter(FORUM_ID_KEY);
                ((CommunityVideoViewPagerFragment) fragment).setForum_id(forum_id);
            } else if (XSBCoreApplication.getInstance().getString(R.string.NewsSubordinateActivity).equalsIgnoreCase(path))
                fragment = new SubordinateFragment();
            else if (XSBCoreApplication.getInstance().getString(R.string.news_channelPath).equalsIgnoreCase(path))
                fragment = NewsJumpUtils.createTabFragment(createNewsTab(uri.getQueryParameter("code"), uri.getQueryParameter("id"), mainTabBean.title_name, 2), 1);
            else if (XSBCoreApplication.getInstance().getString(R.string.news_localNumberPath).equalsIgnoreCase(path)) {
                // Local-number, video-list and live-channel tabs each use a NewsTab with tab_type
                // 2.
                NewsTab tab = new NewsTab();
                tab.tab_type = 2;
                fragment = HomeNewsTabLocalNumberFragment.getInstance(tab, true, false);
            } else if (XSBCoreApplication.getInstance().getString(R.string.service_activity_path).equalsIgnoreCase(path)) {
                mainTabViewGroup.setTag(R.id.id_serviceFragmentPosition, i);
                fragment = new ServiceFragment();
            } else if (XSBCoreApplication.getInstance().getString(R.string.xsb_mine_Fragment).equalsIgnoreCase(path))
                fragment = new MineFragment();
            else if (XSBCoreApplication.getInstance().getString(R.string.news_CommunityVideoListActivity).equalsIgnoreCase(path)) {
                String forum_id = uri.getQueryParameter(FORUM_ID_KEY);
                NewsTab tab = new NewsTab();
                tab.tab_type = 2;
                fragment = CommunityVideoGridFragment.getInstance(tab, forum_id, true, true);
            } else if (XSBCoreApplication.getInstance().getString(R.string.news_NewsChannelLiveActivity).equalsIgnoreCase(path)) {
                String main_id = uri.getQueryParameter("id");
                NewsTab tab = new NewsTab();
                tab.tab_type = 2;
                fragment = NewsLiveTabFragment.getInstance(tab, main_id, true, true);
            } else {
                // Any unmatched path becomes a link tab: the whole url is the nav parameter, and
                // an empty title falls back to the url's name query parameter.
                if (TextUtils.isEmpty(mainTabBean.title_name)) mainTabBean.title_name = uri.getQueryParameter("name");
                NewsTab newsTab = createNewsTab(null, mainTabBean.url, mainTabBean.title_name, 2);
                newsTab.nav_type = "link";
                fragment = NewsJumpUtils.createTabFragment(newsTab, 1);
            }

            // Registers the config bean with its fragment in NewsTitleUtils.
            NewsTitleUtils.getInstance().put(mainTabBean, fragment);

            mainTabView.setTag(fragment);
            // Video pager fragments get no bottom padding; all others are padded by the bar height
            // so their content ends above the bar.
            fragment.setPaddingBottom(fragment instanceof CommunityVideoViewPagerFragment ?
                    0 : (int) XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.main_content_paddingBottom));
            mainTabViewGroup.addView(mainTabView);
            // Cast holds because the tab was inflated against the LinearLayout group.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainTabView.getLayoutParams();

            int padding = 0;
            // Both branches use bottom gravity; only the bottom padding differs, 52 px for tabType
            // 1 and 8 px otherwise, so a type 1 tab sits higher.
            if (mainTabBean.tabType == 1) {
                layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.BOTTOM;
                padding = 52;
            } else {
                layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.BOTTOM;
                padding = 8;
            }
            mainTabView.setPadding(0, 0, 0, padding);
            mainTabView.setLayoutParams(layoutParams);
            // Binding runs after the params are set; bindTab may resize the tab again through
            // initLayout.
            bindTab(mainTabView, mainTabBean);
            // The subordinate fragment is handed the tab's label view.
            if (fragment instanceof SubordinateFragment) {
                ((SubordinateFragment) fragment).setMainTabText(mainTabView.getRtv_TabText());
            }
        }
        return mainTabViewGroup;
    }

    /**
     * 设置tab相关信息
     *
     * @param code           code
     * @param mTabType       tab类型
     * @param title_name     title
     * @param nav_parameters nav_parameter
     */

    public static NewsTab createNewsTab(String code, String nav_parameters, String title_name, int mTabType) {
        // Copies the arguments into a new NewsTab; a null code or title stays null.
        NewsTab newsTab = new NewsTab();
        newsTab.tab_type = mTabType;
        newsTab.code = code;

        newsTab.name = title_name;
        newsTab.nav_parameter = nav_parameters;
        return newsTab;
    }

    /**
     * Parses a color given as #RGB, #RRGGBB, #AARRGGBB or a JSON object with a, r, g and b
     * integers; empty input or any failure gives opaque black.
     */
    public static int parseColor(String colorText) {
        int color = 0xff000000;
        try {
            if (!TextUtils.isEmpty(colorText)) {
                if (colorText.startsWith("#")) {
                    // Short form: each hex digit is multiplied by 17, so "#f80" gives 255, 136, 0;
                    // characters past the fourth are ignored, and strings shorter than 4
                    // characters throw and fall back to black.
                    if (colorText.length() < 7)
                        color = Color.argb(255, (int) Long.parseLong(colorText.substring(1, 2), 16) * 17,
                                (int) Long.parseLong(colorText.substring(2, 3), 16) * 17,
                                (int) Long.parseLong(colorText.substring(3, 4), 16) * 17);
                    else
                        color = Color.parseColor(colorText);
                } else {
                    // Text not starting with # is read as JSON; a missing or invalid channel ends
                    // in the catch and gives black.
                    JSONObject colorJson = JSONObject.parseObject(colorText);
                    color = Color.argb(colorJson.getInteger("a"), colorJson.getInteger("r"), colorJson.getInteger("g"), colorJson.getInteger("b"));
                }
            }
        } catch (Exception e) {
            color = 0xff000000;
        }
        return color;
    }

    /**
     * tab设置文字， 文字颜色 ，以及图标
     *
     * @param tabView
     * @param bean
     */
    public static void bindTab(MainTabView tabView, MainTabBean bean) {
        // Text and colors are applied before icons, so initLayout has settled the label visibility
        // that setCheck later relies on.
        tabView.initLayout(bean.tabName, parseColor(bean.tabColor_select), parseColor(bean.tabColor_default), bean.tabType);
        loadTabIcons(tabView, bean);
    }

    public static void loadTabIcons(MainTabView tabView, MainTabBean bean) {
        // With no icon urls the tab keeps its XML image until setCheck hides it.
        if (TextUtils.isEmpty(bean.tabImg_select) && TextUtils.isEmpty(bean.tabImg_default)) return;
        if (!TextUtils.isEmpty(bean.tabImg_select)) {
            // submit().get() blocks the calling thread until the image loads or fails.
            FutureTarget<Drawable> futureTarget = GlideApp.with(XSBApplication.getInstance()).asDrawable().load(bean.tabImg_select).submit();
            if (futureTarget != null) {
                try {
                    Drawable drawable = futureTarget.get();
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tabView.setSelectDrawable(drawable);
                } catch (InterruptedException e) {
                    // A failed load only prints the stack trace and leaves that drawable null, so
                    // the icon is hidden in that state.
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!TextUtils.isEmpty(bean.tabImg_default)) {
            // Same blocking load for the unchecked icon.
            FutureTarget<Drawable> futureTarget = GlideApp.with(XSBApplication.getInstance()).asDrawable().load(bean.tabImg_default).submit();
            try {
                Drawable drawable = futureTarget.get();
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tabView.setDefaultDrawable(drawable);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
    }
}
