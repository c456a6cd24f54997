package com.pribevan.view.xrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * XRecyclerView 的 header/footer/空布局 所用的ViewHolder
 */
public class XRecycleViewExtraHolder extends RecyclerView.ViewHolder {

    /**
     * 创建时的viewType(header为负数, 其余为布局id)
     */
    int type;

    public XRecycleViewExtraHolder(View itemView, int type) {
        super(itemView);
        this.type = type;
    }

    /**
     * 在itemView中查找子控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) itemView.findViewById(id);
    }
}
