package com.pribevan.xsb_mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.Avatar;
import com.pribevan.xsb_mine.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐头像列表：单选，选中的头像显示选中标记
 */
public class MineAvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final int mLayoutId;
    private final OnAvatarClickListener mListener;
    private final List<Avatar> mAvatars = new ArrayList<>();
    private Avatar mSelectedAvatar;

    public MineAvatarAdapter(Context context, int layoutId, OnAvatarClickListener listener) {
        mContext = context;
        mLayoutId = layoutId;
        mListener = listener;
    }

    public List<Avatar> getAvatars() {
        return mAvatars;
    }

    public Avatar getSelectedAvatar() {
        return mSelectedAvatar;
    }

    public void setSelectedAvatar(Avatar avatar) {
        mSelectedAvatar = avatar;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Avatar avatar = mAvatars.get(position);
        ImageLoader.loadCircleImage(mContext, avatar.image_url, (ImageView) holder.itemView.findViewById(R.id.iv_avatar));
        holder.itemView.findViewById(R.id.v_selected).setVisibility(avatar.selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedAvatar != null) mSelectedAvatar.selected = false;
                avatar.selected = true;
                mSelectedAvatar = avatar;
                notifyDataSetChanged();
                if (mListener != null) mListener.onAvatarClick(avatar, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAvatars.size();
    }

    public interface OnAvatarClickListener {
        void onAvatarClick(Avatar avatar, int position);
    }
}
