// 多类型列表的 ViewHolder：缓存子 View，提供设置文字、颜色和子 View 点击的方法
package com.telnetro.recyclerview.viewholder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.telnetro.recyclerview.item.DataItem;

public class ViewHolderForRecyclerView extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final int offset;
    private DataItem item;

    /**
     * @param offset 适配器之前另有的条目数，算位置时减去
     */
    public ViewHolderForRecyclerView(View itemView, int offset) {
        super(itemView);
        this.offset = offset;
    }

    public View getRootView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public void setText(int id, CharSequence text) {
        TextView textView = getView(id);
        textView.setText(text);
    }

    public void setTextViewColor(int id, int color) {
        TextView textView = getView(id);
        textView.setTextColor(color);
    }

    /**
     * 子 View 被点击时回调当前条目和它的位置
     */
    public void setViewClickListener(int id, final OnViewClickListener listener) {
        getView(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getItemPosition();
                if (item != null && position >= 0) {
                    listener.onViewClick(v, item, position);
                }
            }
        });
    }

    /**
     * 绑定时由适配器设置当前条目
     */
    public void setItem(DataItem item) {
        this.item = item;
    }

    public DataItem getItem() {
        return item;
    }

    /**
     * 条目在数据中的位置，未在列表中时为 -1
     */
    public int getItemPosition() {
        int position = getAdapterPosition();
        return position == RecyclerView.NO_POSITION ? RecyclerView.NO_POSITION : position - offset;
    }

    public interface OnViewClickListener {
        void onViewClick(View view, DataItem item, int position);
    }
}
