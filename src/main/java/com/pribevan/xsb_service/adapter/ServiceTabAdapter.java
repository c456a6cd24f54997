/*
 * Supplies tab titles from a list of ServiceTab entries to a ViewPagerTabLayout, inflating one
 * rounded text view per tab that shows its category_name.
 */
package com.pribevan.xsb_service.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.view.RoundTextView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.ServiceTab;

import java.util.ArrayList;
import java.util.List;

/**
 * description：栏目适配器
 */

public class ServiceTabAdapter extends ViewPagerTabLayout.TabAdapter {
    //tab数据
    private List<ServiceTab> tabList = new ArrayList<>();


    /**
     * The given list is kept by reference, not copied; null is replaced with an empty list so
     * getCount and getPageTitle keep working, and the layout is then told to refresh.
     */
    public void setTabs(List<ServiceTab> tabs) {
        tabList = tabs;
        if (tabList == null) {
            tabList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public List<ServiceTab> getTabs(){
        return tabList;
    }

    @Override
    public View initItemView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_tab, parent, false);
        RoundTextView  rtvClassify  = (RoundTextView) view.findViewById(R.id.rtv_classify_name);
        rtvClassify.setText(getPageTitle(position));
        return view;
    }

    @Override
    public int getCount() {
        return tabList != null ? tabList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must lie within the list; an out-of-range index throws from List.get.
        if (tabList != null) {
            return tabList.get(position).category_name;
        } else {
            return "";
        }
    }
}
