/*
 * Service category holding its own list of services. Categories order by category_sort_number and
 * can be serialized.
 */
package com.pribevan.xsb_service.bean;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class ServiceCategoryBean implements Serializable,Comparable<ServiceCategoryBean> {

    public String category_id;

    public String category_name;

    public Long category_sort_number;

    /**
     * The services in this category. The fragment passes the category list to the presenter to
     * build both the tabs and the flat list.
     */
    public List<ServiceBean> web_link_list;

    @Override
    public int compareTo(@NonNull ServiceCategoryBean o) {
        // As with the other beans, a null category_sort_number throws NullPointerException during
        // sorting.
        return category_sort_number.compareTo(o.category_sort_number);
    }
}
