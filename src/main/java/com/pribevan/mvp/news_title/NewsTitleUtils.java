/*
 * Holds one shared, insertion-ordered map from tab url to its BaseTitleFragment, so title bars can
 * be found and refreshed by url. Tabs register through either put overload, and lookups return
 * null when the url is not registered. inflateTitleView routes a MainTabBean to the fragment
 * registered for its url. A second put with the same url replaces the fragment but keeps the key's
 * original position.
 */
package com.pribevan.mvp.news_title;

import android.text.TextUtils;

import com.pribevan.mvp.BaseTitleFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 标题栏工具类
 * 主要用于存放  对应链接的标题fragment类
 */
public class NewsTitleUtils {
    private volatile static NewsTitleUtils newsTitleUtils;

    private NewsTitleUtils() {
    }

    public static NewsTitleUtils getInstance() {
        if (newsTitleUtils == null) {
            newsTitleUtils = new NewsTitleUtils();
        }
        return newsTitleUtils;
    }

    private Map<String, BaseTitleFragment> fragmentMap = new LinkedHashMap<>();

    public Map<String, BaseTitleFragment> getFragmentMap() {
        // Returns the live map, so changes made through it change the registry itself.
        return fragmentMap;
    }

    public NewsTitleUtils put(String url, BaseTitleFragment fragment) {
        // Only a null url is skipped; an empty string is a valid key here, unlike in the
        // MainTabBean overload, and the fragment may be null.
        if (url != null) {
            fragmentMap.put(url, fragment);
        }
        return this;
    }

    public NewsTitleUtils put(MainTabBean mainTabBean, BaseTitleFragment fragment) {
        if (mainTabBean != null && !TextUtils.isEmpty(mainTabBean.url)) {
            fragmentMap.put(mainTabBean.url, fragment);
            // fragment must be non-null whenever the bean has a url, because setMainTab is called
            // on it.
            fragment.setMainTab(mainTabBean);
        }
        return this;
    }

    public BaseTitleFragment getBaseTitleFragment(MainTabBean mainTabBean) {
        // A null bean or blank url gives null without reading the map.
        return mainTabBean != null && !TextUtils.isEmpty(mainTabBean.url) && fragmentMap.containsKey(mainTabBean.url) ? fragmentMap.get(mainTabBean.url) : null;
    }

    public BaseTitleFragment getBaseTitleFragment(String url) {
        return url != null && fragmentMap.containsKey(url) ? fragmentMap.get(url) : null;
    }

    /**
     * 同步设置标题栏或天气
     */
    public void inflateTitleView(MainTabBean mainTabBean) {
        if (mainTabBean != null) {
            // The lookup uses the url alone, so any bean with the same url reaches the same
            // fragment.
            BaseTitleFragment baseTitleFragment = getBaseTitleFragment(mainTabBean.url);
            if (baseTitleFragment != null) {
                //因为可能是不同对象，所以需要重新设置mainTabBean
                baseTitleFragment.setMainTab(mainTabBean);
                baseTitleFragment.inflateTitleView(mainTabBean);
            }
        }
    }
}
