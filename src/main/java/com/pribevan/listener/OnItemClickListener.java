package com.pribevan.listener;

import android.view.View;

/**
 * 列表项点击
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, T item, int position);
}
