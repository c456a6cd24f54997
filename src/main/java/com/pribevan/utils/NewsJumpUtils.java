/*
 * Opens a news item from a list and builds the fragment for a news tab. jumpToNews routes the
 * item's url through JumpUtils from a Fragment or Context and marks the item and its title as
 * read; createTabFragment picks one of four fragment classes by whether the tab is an
 * external-link tab and which platform is asked for.
 */
package com.pribevan.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news.NewsTabFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.HomeNewsTabFragment;
import com.pribevan.xsb_news.fragment.HomeNewsWebTabFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.fragment.NewsTabWebFragment;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * 新闻跳转
 *
 */

public class NewsJumpUtils {

    public static final String KEY_PARENT_ID = "parent_id";
    public static final String KEY_ID = "id";
    public static final String KEY_STRING = "STRING_KEY";
    public static final String KEY_INT = "INT_KEY";
    public static final String KEY_TYPE = "TYPE_KEY";
    public static final String KEY_STRING_ARRAY = "STRING_ARRAY_KEY";
    public static final String KEY_USER_NAME = "userName";

    public static final String KEY_FROM_CHANNEL = "from_channel";
    /**
     * Request code handed to JumpUtils.activityJump on every jump from jumpToNews.
     */
    public static final int REQUEST_CODE_JUMP = 10101;

    public static void markTitleRead(View itemView, NewsBean bean) {
        // If the item has no view with id tv_title, or that view is not a TextView, nothing
        // changes.
        View tvTitle = itemView.findViewById(R.id.tv_title);
        if (tvTitle instanceof TextView) {
            ((TextView) tvTitle).setTextColor(itemView.getContext().getResources()
                    .getColor(R.color.news_listTitleTextColor_hasRead));
        }
    }

    public static void jumpToNewsFromContext(NewsBean model, Context context) {
        jumpToNews(model, context, null);
    }

    public static void jumpToNewsFromFragment(NewsBean model, Fragment fragment) {
        jumpToNews(model, fragment, null);
    }

    /**
     * A null model and list_type 112 are ignored entirely. The jump and mark_read = 1 happen only
     * when url is non-empty, but the title is recolored whenever itemView is given. A Fragment is
     * tested first so it uses the fragment overload; any other Context, Activity included, uses
     * the context overload, and any other object skips the jump yet still gets mark_read set.
     */
    public static void jumpToNews(NewsBean model, Object contextOrFragment, View itemView) {
        if (model == null) return;
        if (model.list_type == 112) {
            return;
        }
        if (!TextUtils.isEmpty(model.url)) {
            if (contextOrFragment instanceof Fragment) {
                JumpUtils.activityJump((Fragment) contextOrFragment, model.url, REQUEST_CODE_JUMP);
            } else if (contextOrFragment instanceof Activity) {
                JumpUtils.activityJump((Context) contextOrFragment, model.url, REQUEST_CODE_JUMP);
            } else if (contextOrFragment instanceof Context) {
                JumpUtils.activityJump((Context) contextOrFragment, model.url, REQUEST_CODE_JUMP);
            }
            model.mark_read = 1;
        }
        if (itemView != null) {
            markTitleRead(itemView, model);
        }
    }

    /**
     * Returns null for a null tab. Platform 0 gives the plain tab fragments; any other value gives
     * the Home variants and also sets tab_type to 2 on the passed tab before it is stored. The tab
     * is put into the arguments under the key NewsTab, reusing the Bundle the new fragment already
     * has, if any.
     */
    public static NewsTabFragment createTabFragment(NewsTab tab,int platform){
        NewsTabFragment fragment = null;
        if(tab!=null) {
            if(isWebTab(tab)){
                if(platform == 0){
                    fragment = new NewsTabWebFragment();
                }else{
                    tab.tab_type = 2;
                    fragment = new HomeNewsWebTabFragment();
                }
            } else if(platform == 0){
                fragment = new NewsTabFragment();
            }else {
                tab.tab_type = 2;
                fragment = new HomeNewsTabFragment();
            }
            Bundle args = fragment.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putParcelable("NewsTab", tab);
            fragment.setArguments(args);
        }
        return fragment;
    }

    public static boolean isWebTab(NewsTab tab) {
        return NewsTabFactory.isExternalLinkTab(tab);
    }
}
