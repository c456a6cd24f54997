// 一种条目类型的视图创建与绑定，注册到 MultiTypeAdapter 使用
package com.pribevan.multitype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ItemBinder {
    private OnItemClickListener onItemClickListener;

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup parent);

    public abstract void onBindViewHolder(BaseViewHolder holder, Object item);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseViewHolder holder, Object item);
    }
}
