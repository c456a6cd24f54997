/*
 * Service entry built from the server fields, plus list-layout fields. Its natural order is
 * ascending sort_number.
 */
package com.pribevan.xsb_service.bean;

import android.support.annotation.NonNull;

public class ServiceBean implements Comparable<ServiceBean> {

    public String id;

    public String name;

    public String pic_url;

    public String service_url;

    public Long sort_number;

    public Long created_at;

    /**
     * These four layout fields are not read anywhere in the code here.
     */
    public boolean isHeader;
    public int tabPos;
    public int itemPosition;
    public int servicePos;

    @Override
    public int compareTo(@NonNull ServiceBean o) {
        // Compares the boxed sort numbers. A null on either side throws NullPointerException.
        return sort_number.compareTo(o.sort_number);
    }
}
