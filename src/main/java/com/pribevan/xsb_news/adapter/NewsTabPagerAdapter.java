/*
 * Keeps one NewsTabFragment per NewsTab and shows them in a ViewPager, adding fragments through
 * the FragmentManager when a page is first needed. setTabs must run before the pager asks for
 * pages. It removes fragments of tabs no longer listed, reuses and refreshes fragments of tabs
 * still present, creates fragments for new tabs, and rebuilds the tab-to-fragment map in the new
 * order. Fragments stay added when pages leave the screen and are removed only by setTabs.
 * getItemPosition forces every page to be fetched again after notifyDataSetChanged, and
 * setPrimaryItem records the visible fragment.
 */
package com.pribevan.xsb_news.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.utils.ViewUtils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.NewsTabFactory;
import com.pribevan.xsb_news.fragment.NewsTabFragment;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;
import java.util.List;

public class NewsTabPagerAdapter extends PagerAdapter {

    /**
     * Lookups depend on NewsTab's equals and hashCode, and iteration follows the order of the last
     * tab list.
     */
    private LinkedHashMap<NewsTab, NewsTabFragment> tabFragments = new LinkedHashMap<>();
    private List<NewsTab> tabs;

    public List<NewsTab> getTabs() {
        return tabs;
    }


    private FragmentManager fragmentManager;

    public NewsTabPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setTabs(List<NewsTab> tabList, boolean changeData) {
        // removeAll changes the old list in place so it holds only dropped tabs. Because matching
        // uses equals, a tab equal to one in the new list keeps its fragment.
        if (tabs != null) {
            if (tabList != null)
                tabs.removeAll(tabList);

            // The removal commits at once and is allowed even after the host's state has been
            // saved.
            Observable.fromIterable(tabs).subscribe(new Consumer<NewsTab>() {
                @Override
                public void accept(NewsTab newsTab) throws Exception {
                    NewsTabFragment tabFragment = tabFragments.get(newsTab);
                    if (tabFragment != null && tabFragment.isAdded())
                        fragmentManager.beginTransaction().remove(tabFragment).commitNowAllowingStateLoss();
                }
            });
        }
        // With a null tabList the map ends up empty and getCount returns 0.
        tabs = tabList;

        final LinkedHashMap<NewsTab, NewsTabFragment> newTabFragments = new LinkedHashMap<>();
        //创建栏目过程
        if (tabs != null) {
            // The iteration order of tabList becomes the order of the rebuilt map.
            Observable.fromIterable(tabList).subscribe(new Consumer<NewsTab>() {
                @Override
                public void accept(NewsTab tab) throws Exception {
                    // Looks up the old map, which is still intact here because it is cleared only
                    // after this loop.
                    NewsTabFragment tabFragment = tabFragments.get(tab);
                    if (tabFragment == null)//不存在，新建
                        tabFragment = NewsTabFactory.createTabFragment(tab);
                    else { //存在这个栏目
                        NewsTab oldTab = tabFragment.getTab();
                        // A changed nav_type rebuilds the list even when nothing else changed, and
                        // the tab stored in the arguments is left as it was.
                        if (!oldTab.nav_type.equals(tab.nav_type))//nav_type变化，需要重新初始化RecyclerAdapter
                            tabFragment.initRecyclerView();

                        //重置数据
                        if (oldTab.enabled != tab.enabled || !ViewUtils.isEqual(oldTab.nav_parameter, tab.nav_parameter)) {
                            Bundle arguments = tabFragment.getArguments();
                            if (arguments != null) {
                                // Replaces the stored tab so the fragment reads the new one from
                                // its arguments.
                                arguments.remove("NewsTab");
                                arguments.putParcelable("NewsTab", tab);
                            } else {
                                arguments = new Bundle();
                                arguments.putParcelable("NewsTab", tab);
                                tabFragment.setArguments(arguments);
                            }
                            // hasLoad is cleared before loadData runs.
                            tabFragment.hasLoad = false;

                            //不同会重新初始化Adapter
                            if (!ViewUtils.isEqual(oldTab.nav_parameter, tab.nav_parameter))
                                tabFragment.initRecyclerView();

                            tabFragment.loadData(LoadType.LOAD);
                        }
                    }

                    newTabFragments.put(tab, tabFragment);
                }
            });
        }
        tabFragments.clear();
        // Clears and refills the same map so the old order and dropped tabs are gone while the
        // field keeps its instance.
        tabFragments.putAll(newTabFragments);
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        Fragment fragment = (Fragment) o;
        View fragmentView = fragment.getView();
        // Matches the pager's child view against the fragment's root view.
        return fragmentView == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NewsTab tab = tabs.get(position);
        // Relies on setTabs having made a fragment for this tab. It is added by the container's id
        // synchronously, so its view exists before isViewFromObject checks it.
        NewsTabFragment fragment = tabFragments.get(tab);
        if (!fragment.isAdded())
            fragmentManager.beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();
        return fragment;
    }

    @Override
    public int getCount() {
        if (tabs == null)
            return 0;
        else
            return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).name;
    }

    public NewsTabFragment getTabFragment(int position) {
        // Bounds come from the map's size, which after setTabs holds one entry per distinct tab.
        if (position < 0 || position >= tabFragments.size())
            return null;
        NewsTab newsTab = tabs.get(position);
        return tabFragments.get(newsTab);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager passes the object instantiateItem returned for the current page.
        currentTabFragment = (NewsTabFragment) object;
    }

    public NewsTabFragment getCurrentTabFragment() {
        return currentTabFragment;
    }

    NewsTabFragment currentTabFragment;

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so notifyDataSetChanged makes the pager fetch each page
        // again through instantiateItem.
        return PagerAdapter.POSITION_NONE;
    }
}
