/*
 * Common base for the service list's holders. Each subclass receives the view type at construction
 * and fills its own views in bindServiceBean.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.view.View;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.xsb_service.bean.ServiceBean;

public abstract class ServiceViewHolder extends BaseRecycleViewHolder {

    public ServiceViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    /**
     * pos is the adapter position. ServiceTitleViewHolder reads it to decide whether its divider
     * is visible.
     */
    public abstract void bindServiceBean(ServiceBean serviceBean,int pos);

}
