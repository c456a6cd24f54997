/*
 * Base RecyclerView adapter that inflates item views, binds them through the subclass's
 * setViewData and reports clicks on any item to one shared listener. Binding stores the item and
 * its position as tags on the item view. The click handler reads those tags back, so a click
 * reports the data from the latest bind. The list can be given at construction or later through
 * setData, which refreshes the whole list.
 */
package com.pribevan.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.view.R;

import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends BaseRecycleViewHolder>
        extends RecyclerView.Adapter<VH> {
    protected OnItemClickListener onItemClickListener;

    /**
     * Null counts as empty: getItemCount reports 0.
     */
    private List<T> data;

    /**
     * 0 means each view type is itself treated as a layout id when inflating.
     */
    private int layoutResId;


    protected BaseRecyclerAdapter(List<T> data, int layoutResId) {
        this.data = data;
        this.layoutResId = layoutResId;
    }

    protected BaseRecyclerAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected BaseRecyclerAdapter() {
    }

    public BaseRecyclerAdapter setData(List<T> list) {
        this.data = list;
        notifyDataSetChanged();
        return this;
    }

    public BaseRecyclerAdapter setRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        return this;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Override to return a custom holder. A null result falls back to a plain
     * BaseRecycleViewHolder, and the default casts a plain holder to VH.
     */
    protected VH getViewHolder(View view, int viewType) {
        return (VH) new BaseRecycleViewHolder(view, viewType);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layoutResId == 0 ? viewType : layoutResId, parent, false);
        VH baseHolder = getViewHolder(itemView, viewType);
        if (baseHolder == null) {
            baseHolder = (VH) new BaseRecycleViewHolder(itemView, viewType);
        }
        if (itemView != null) {
            // One listener is attached per created view. It reads the tags at click time instead
            // of capturing a position, because holders are reused for different positions.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        Object object = v.getTag(R.id.xsb_view_tag_item);
                        Object pos = v.getTag(R.id.xsb_view_tag_item_position);
                        // Without an Integer position tag, the listener receives -1.
                        int position = -1;
                        if (pos instanceof Integer)
                            position = (int) pos;
                        onItemClickListener.onItemClick(v, object, position);
                    }

                }
            });
        }
        return baseHolder;
    }

    @Override
    public void onBindViewHolder(VH holder, @SuppressLint("RecyclerView") int position) {
        final T itemData = data.get(position);
        setViewData(holder, itemData, position);
        // These two tags are what the click listener set in onCreateViewHolder reports.
        holder.itemView.setTag(R.id.xsb_view_tag_item, itemData);
        holder.itemView.setTag(R.id.xsb_view_tag_item_position, position);
    }

    protected abstract void setViewData(VH holder, T itemData, int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
