/*
 * Local news entry screen. It gives the NewsSubordinateActivity base a LocalFragment, returns
 * false from isInitUpData and uses news_local_title as the default title.
 */
package com.pribevan.xsb_local.activity;

import com.pribevan.subordinate.activity.NewsSubordinateActivity;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_news.R;

/**
 *本地入口
 */

public class NewsLocalActivity extends NewsSubordinateActivity {

    @Override
    public SubordinateFragment getFragment() {
        return new LocalFragment();
    }

    @Override
    public boolean isInitUpData() {
        return false;
    }

    @Override
    public String getDefaultTitle() {
        return getString(R.string.news_local_title);
    }

}
