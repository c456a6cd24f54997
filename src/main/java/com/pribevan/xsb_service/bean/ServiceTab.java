/*
 * Serializable tab model carrying a category's id, name and sort number. The fragment reads the id
 * and name for tab-switch statistics.
 */
package com.pribevan.xsb_service.bean;

import java.io.Serializable;

public class ServiceTab implements Serializable {
    public String category_id;
    public String category_name;
    public Long category_sort_number;

    public ServiceTab() {
    }

    /**
     * The primitive long parameter is autoboxed into the Long field, so a tab built this way never
     * has a null sort number.
     */
    public ServiceTab(String category_id,String category_name,long category_sort_number){
        this.category_id = category_id;
        this.category_name = category_name;
        this.category_sort_number = category_sort_number;
    }
}
