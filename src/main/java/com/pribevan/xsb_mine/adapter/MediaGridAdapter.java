/*
 * Backs a grid of square cells showing picked media, where a trailing null entry stands for the
 * add-picker slot. Cells are sized in onCreateViewHolder. bindMedia draws the thumbnail, gives the
 * null slot the picker icon, and shows a mm:ss duration for videos. insertItem, removeItem and
 * moveItem edit the adapter's data list and notify the view. Insert and remove drop or re-add the
 * trailing null slot against maxCount. A long press reports the cell's stored position to the
 * listener as a removal request.
 */
package com.pribevan.xsb_mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MediaBean;
import com.pribevan.xsb_mine.utils.ImageLoader;

public class MediaGridAdapter extends BaseRecyclerAdapter implements View.OnLongClickListener {
    private Context context;
    private int itemSize;
    private int maxCount;
    private MediaPositionListener listener;
    /**
     * Holder kept for callers through the getter and setter; nothing in this class reads it.
     */
    private RecyclerView.ViewHolder trackedHolder;

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, Object data, int position) {
        bindMedia(holder, (MediaBean) data, position);
    }

    public MediaGridAdapter(Context context, int layoutId, int itemSize, int maxCount, OnItemClickListener<MediaBean>
            onItemClickListener, MediaPositionListener positionListener) {
        super(layoutId);
        this.context = context;
        this.itemSize = itemSize;
        this.maxCount = maxCount;
        this.onItemClickListener = onItemClickListener;
        this.listener = positionListener;
    }

    /**
     * The new limit only affects later insertItem and removeItem calls; the current list is
     * neither trimmed nor padded.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecycleViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Forces every cell to an itemSize by itemSize square, whatever the inflated layout
        // declares.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
        return holder;
    }

    protected void bindMedia(BaseRecycleViewHolder holder, MediaBean bean, int position) {
        // The position is stored on the item view so that onLongClick can report which cell was
        // pressed.
        holder.itemView.setTag(R.id.xsb_view_tag_item_position, position);
        holder.itemView.setOnLongClickListener(this);
        ImageView image = (ImageView) holder.getView(R.id.iv_photo);
        String path = bean != null ? bean.getFile() : null;
        // The last cell with a null bean is the picker slot. It gets no placeholder colour (0)
        // and, just below, the picker icon as its background. Every other cell gets the grey
        // placeholder and no background.
        ImageLoader.loadImage(context, path, itemSize, itemSize, image, position == getItemCount() - 1 && bean == null
                ? 0 : R.color.color_img_bg_line);
        image.setBackgroundResource(position == getItemCount() - 1 && bean == null ? R.mipmap
                .newsinformantspage_item_imagepicker_default : 0);
        TextView tvDuration = (TextView) holder.getView(R.id.tv_duration);
        if (bean != null && bean.getType() == MediaBean.Type.Video) {
            // Duration is in milliseconds. For example, 125000 gives second = 125 % 60 = 5 and
            // minute = 2, shown as 02:05. Minutes are not capped at 59, so 3725000 shows 62:05.
            int second = (int) (bean.getDuration() / 1000 % 60);
            int minute = (int) (bean.getDuration() / 60 / 1000);
            tvDuration.setText(String.format("%s:%s", minute < 10 ? "0" + minute : String.valueOf(minute), second < 10
                    ? "0" + second : String.valueOf(second)));
            tvDuration.setVisibility(View.VISIBLE);
        } else {
            tvDuration.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only a view whose id is fl_photo raises the request, so the item root must carry that
        // id. The method returns true, which consumes the long press.
        if (v.getId() == R.id.fl_photo && listener != null)
            listener.onItemRemoveRequest((int) v.getTag(R.id.xsb_view_tag_item_position));
        return true;
    }

    public RecyclerView.ViewHolder getTrackedHolder() {
        return trackedHolder;
    }

    public void setTrackedHolder(RecyclerView.ViewHolder trackedHolder) {
        this.trackedHolder = trackedHolder;
    }

    public void moveItem(int fromPosition, int toPosition) {
        // Removes the item and then reinserts it, so indices shift as in a drag. For example,
        // moving 0 to 2 in [A,B,C] gives [B,C,A].
        MediaBean bean = (MediaBean) getData().remove(fromPosition);
        getData().add(toPosition, bean);
        notifyItemMoved(fromPosition, toPosition);
    }

    public void insertItem(int position, MediaBean bean) {
        getData().add(position, bean);
        notifyItemInserted(position);
        // Rebinds every cell from the insert point on, because their stored position tags have
        // moved by one.
        notifyItemRangeChanged(position, getItemCount() - position);
        // If the insert pushes the list past maxCount and the last entry is the null picker slot,
        // that slot is dropped. For example, with maxCount 3, inserting c at 2 into [a,b,null]
        // gives [a,b,c,null] and then [a,b,c].
        if (getItemCount() > maxCount && getData().get(getItemCount() - 1) == null) {
            removeItem(getItemCount() - 1);
        }
    }

    public MediaBean removeItem(int position) {
        MediaBean resource = (MediaBean) getData().remove(position);
        notifyItemRemoved(position);
        // Rebinds all cells so that their position tags match again.
        notifyItemRangeChanged(0, getItemCount());
        // Re-adds the picker slot when the list is empty, or when a real item is last and the
        // count is below maxCount. The nested insertItem then stays at or under maxCount, so it
        // does not remove the slot again.
        if (getItemCount() == 0 || (getItemCount() < maxCount && getData().get(getItemCount() - 1) != null)) {
            insertItem(getItemCount(), null);
        }
        return resource;
    }

    public void clearItems() {
        // Resets the list to only the picker slot, whatever maxCount is.
        getData().clear();
        getData().add(null);
        notifyDataSetChanged();
    }

    public interface MediaPositionListener {
        void onItemRemoveRequest(int position);
    }
}
