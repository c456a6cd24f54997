/*
 * Item binder that inflates the category row layout and shows a child tag's name in the row's text
 * view.
 */
package com.pribevan.xsb_mine.binder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.multitype.BaseViewHolder;
import com.pribevan.multitype.ItemBinder;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.response.TagsAndChannelsResponse;

/**
 * desc   : 频道二级
 */
public class CategoryItemBinder extends ItemBinder {

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull Object data) {
        // The cast is unchecked, so this binder must only receive ChildrenBean items; any other
        // type throws ClassCastException here.
        bindChild(holder, (TagsAndChannelsResponse.TagsBean.ChildrenBean) data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false so the list adapter, not the inflater, adds the row to parent.
        return inflater.inflate(R.layout.xsb_mine_item_category, parent, false);
    }

    public void bindChild(@NonNull BaseViewHolder holder, @NonNull TagsAndChannelsResponse.TagsBean.ChildrenBean data) {
        holder.setText(R.id.text, data.tagName);
    }


}
