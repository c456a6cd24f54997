/*
 * Callback for the tab-editing screen closing, either with the edited tab lists and a reload flag,
 * or with a single position.
 */
package com.pribevan.xsb_news.adapter.editnewstab;

import com.pribevan.xsb_news.bean.NewsTab;

import java.util.List;

public interface EditFragmentDismissListener {

    void onEditFragmentDismiss(List<NewsTab> newsTabs, List<NewsTab> specialTabs, boolean reloadTabs);

    void onEditFragmentDismiss(int position);
}
