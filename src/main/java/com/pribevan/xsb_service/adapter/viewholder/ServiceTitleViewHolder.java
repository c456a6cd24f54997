/*
 * Binds a category heading row: it sets the title text and shows or hides a divider view depending
 * on the row's position.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.view.View;

import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.ServiceBean;

public class ServiceTitleViewHolder extends ServiceViewHolder {
    private View line;

    public ServiceTitleViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        line = itemView.findViewById(R.id.view_line);
    }

    @Override
    public void bindServiceBean(ServiceBean serviceBean, int position) {
        // The divider is gone only for the row at adapter position 0. Every later heading shows
        // it.
        line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        setText(R.id.rtv_service_title, serviceBean.name);
    }
}
