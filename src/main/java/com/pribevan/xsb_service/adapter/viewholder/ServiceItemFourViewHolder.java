/*
 * Binds one service cell: it puts the service name into the name text view and loads the icon
 * image into a circular image view. Names longer than five characters go through UIUtils.splitStr
 * first.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.view.View;

import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.utils.ImageUtils;
import com.pribevan.xsb_service.utils.UIUtils;

public class ServiceItemFourViewHolder extends ServiceViewHolder {
    private CircleImageView icon;

    public ServiceItemFourViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        icon = itemView.findViewById(R.id.civ_service_icon);
    }

    @Override
    public void bindServiceBean(ServiceBean serviceBean, int position) {
        // Only names longer than five characters are passed to splitStr with 4. For example, a
        // six-character name is split, while a five-character name is shown exactly as stored.
        setText(R.id.rtv_service_name, serviceBean.name.length() > 5 ? UIUtils.splitStr(serviceBean.name, 4)
                : serviceBean.name);
        ImageUtils.loadImage(itemView.getContext(), serviceBean.pic_url, icon);
    }
}
