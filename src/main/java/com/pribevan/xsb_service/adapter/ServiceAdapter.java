/*
 * Lays out the service list as header rows and service items, choosing a three-per-row or
 * four-per-row item layout from the service_item_count string resource. View types are the layout
 * ids themselves, so onCreateViewHolder inflates the type directly and then picks the matching
 * holder. Item rows get click listeners that report the data stored in the view's tag.
 */
package com.pribevan.xsb_service.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.adapter.viewholder.ServiceItemFourViewHolder;
import com.pribevan.xsb_service.adapter.viewholder.ServiceItemViewHolder;
import com.pribevan.xsb_service.adapter.viewholder.ServiceTitleViewHolder;
import com.pribevan.xsb_service.adapter.viewholder.ServiceViewHolder;
import com.pribevan.xsb_service.bean.ServiceBean;

public class ServiceAdapter extends BaseRecyclerAdapter<ServiceBean, ServiceViewHolder>
{
    public static final int TYPE_TITLE = R.layout.item_service_title;
    public static final int TYPE_ITEM = R.layout.item_service;
    public static final int TYPE_ITEM_FOUR= R.layout.item_service_four;

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == TYPE_TITLE) {

            return new ServiceTitleViewHolder(view, viewType);
        }else if(viewType == TYPE_ITEM){
            return new ServiceItemViewHolder(view,viewType);
        }else{
            return new ServiceItemFourViewHolder(view,viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no data, every position is treated as a plain item.
        if (getData() == null || getData().isEmpty()) {
            return TYPE_ITEM;
        }
        if (getData().get(position).isHeader) {
            return TYPE_TITLE;
        } else {
            String itemCount  = XSBCoreApplication.getInstance().getResources().getString(R.string.service_item_count);
            // Only the exact string "3" selects TYPE_ITEM; any other value, such as "4", gives
            // TYPE_ITEM_FOUR.
            if (TextUtils.equals(itemCount,"3")){
                return TYPE_ITEM;
            }else{
                return TYPE_ITEM_FOUR;
            }

        }
    }

    @Override
    protected void setViewData(final ServiceViewHolder holder, final ServiceBean data, final int position) {
        holder.itemView.setTag(R.id.item_data, data);
        holder.bindServiceBean(data,position);
        // Headers get no click listener; a click reads the data back from the tag set above,
        // together with the position captured at bind time.
        if (getItemViewType(position) ==  TYPE_ITEM || getItemViewType(position) == TYPE_ITEM_FOUR) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.itemView, holder.itemView.getTag(R.id.item_data), position);
                    }
                }
            });
        }
    }


}
