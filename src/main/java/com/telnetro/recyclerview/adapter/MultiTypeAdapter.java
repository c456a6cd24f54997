// 多类型 RecyclerView 适配器：以条目的 type（布局 id）创建视图，子类在 onBindView 中绑定数据
package com.telnetro.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnetro.recyclerview.item.DataItem;
import com.telnetro.recyclerview.viewholder.ViewHolderForRecyclerView;

public abstract class MultiTypeAdapter extends RecyclerView.Adapter<ViewHolderForRecyclerView> {
    private static final long ANIM_DURATION = 300;
    private final MultiTypeData data;
    private int lastAnimatedPosition = -1;

    public MultiTypeAdapter(MultiTypeData data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.isSingleType() ? data.get(position).getType() : position;
    }

    @Override
    public ViewHolderForRecyclerView onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutRes = data.isSingleType() ? viewType : data.get(viewType).getType();
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        final ViewHolderForRecyclerView holder = new ViewHolderForRecyclerView(view, offset());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataItem item = holder.getItem();
                int position = holder.getItemPosition();
                if (item == null || position < 0) return;
                if (item.getData() == null && !data.isEmptyClickable()) return;
                onItemClick(holder, position, item);
            }
        });
        initComponent(holder, parent, layoutRes);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolderForRecyclerView holder, int position) {
        DataItem item = data.get(position);
        holder.setItem(item);
        if (data.isAnimEnabled() && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            View root = holder.getRootView();
            root.setAlpha(0f);
            root.animate().alpha(1f).setDuration(ANIM_DURATION).start();
        }
        onBindView(holder, item, position, item.getType());
    }

    /**
     * 创建 ViewHolder 后调用一次，可在此设置子 View 的点击等
     */
    protected void initComponent(ViewHolderForRecyclerView holder, ViewGroup parent, int viewType) {
    }

    protected abstract void onBindView(ViewHolderForRecyclerView holder, DataItem item, int position, int viewType);

    /**
     * 整个条目被点击
     */
    protected void onItemClick(ViewHolderForRecyclerView holder, int position, DataItem item) {
    }

    /**
     * 本适配器之前另有的条目数（如外层包装的头部），点击时从位置中减去
     */
    protected int offset() {
        return 0;
    }
}
