/*
 * Banner entry whose natural order is ascending sort_number, which lets a banner list be sorted
 * with Collections.sort.
 */
package com.pribevan.xsb_service.bean;

import android.support.annotation.NonNull;

public class BannerBean implements Comparable<BannerBean> {

    public String id;

    public String pic_url;

    public String service_url;

    public Long sort_number;

    @Override
    public int compareTo(@NonNull BannerBean o) {
        // A null sort_number on either side throws NullPointerException, so every banner must
        // carry one before sorting.
        return sort_number.compareTo(o.sort_number);
    }
}
