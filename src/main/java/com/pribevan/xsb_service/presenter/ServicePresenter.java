/*
 * Requests the service link data and turns the returned category list into two lists that stay in
 * step: one for the tab strip and one flat grid list of header rows, each followed by its items.
 * Both handlers sort the input the same way and skip categories that are null or have no links. As
 * a result, the nth tab and the header whose tabPos is n describe the same category.
 */
package com.pribevan.xsb_service.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_service.application.ServiceApplication;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.bean.ServiceCategoryBean;
import com.pribevan.xsb_service.bean.ServiceTab;
import com.pribevan.xsb_service.fragment.ServiceFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServicePresenter extends IBasePresenter<ServiceFragment> {

    public void getService() {
        getHttpData(ServiceApplication.getService().getWebLinkInfo(), 1);
    }

    public List<ServiceTab> handleServiceCategoryList(List<ServiceCategoryBean> list) {
        List<ServiceTab> tabList = new ArrayList<>();
        // Sorts the caller's list in place by ServiceCategoryBean's natural order, the same order
        // handleServiceList uses, so tab indexes line up with headers.
        Collections.sort(list);
        for (ServiceCategoryBean data : list) {
            if (data == null || data.web_link_list == null || data.web_link_list.isEmpty()) {
                continue;
            }
            // category_sort_number is unboxed here, so a null value throws NullPointerException.
            tabList.add(new ServiceTab(data.category_id, data.category_name, data.category_sort_number.longValue()));
        }
        return tabList;
    }

    /**
     * Flattens categories into rows for a grid of spanCount columns. Example with spanCount 3,
     * category A with 2 links and B with 4: A's header gets tabPos 0 and servicePos 0, and its
     * items get servicePos 1 to 2 with itemPosition 0 and 1. B's header gets tabPos 1 and
     * servicePos 3, and its items get servicePos 4 to 7 with itemPosition 0, 1, 2, 0.
     */
    public List<ServiceBean> handleServiceList(List<ServiceCategoryBean> list, int spanCount) {
        List<ServiceBean> serviceList = new ArrayList<>();
        Collections.sort(list);
        int tabPos = 0;
        int servicePos = 0;
        for (ServiceCategoryBean data : list) {
            if (data == null || data.web_link_list == null || data.web_link_list.isEmpty()) {
                continue;
            }
            ServiceBean header = new ServiceBean();
            header.id = data.category_id;
            header.name = data.category_name;
            header.isHeader = true;
            header.tabPos = tabPos;
            header.servicePos = servicePos;
            // -1 matches none of the column cases in the grid decorations.
            header.itemPosition = -1;
            serviceList.add(header);
            tabPos++;
            servicePos++;
            final int length = data.web_link_list.size();
            // Items are the link beans themselves, sorted in place and then changed, so the
            // caller's data carries these positions afterwards.
            Collections.sort(data.web_link_list);
            for (int i = 0; i < length; i++) {
                ServiceBean item = data.web_link_list.get(i);
                item.isHeader = false;
                item.servicePos = servicePos;
                // i counts from each category's first item, so columns restart at 0 under every
                // header; a spanCount of 0 throws ArithmeticException.
                item.itemPosition = i % spanCount;
                serviceList.add(item);
                servicePos++;
            }
        }
        return serviceList;
    }
}
