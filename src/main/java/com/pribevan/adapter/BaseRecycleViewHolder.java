/*
 * RecyclerView view holder that caches child views by id after their first lookup and offers
 * chainable setters for text and image resources. Each setter returns the holder and does nothing
 * when the target view is not found.
 */
package com.pribevan.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressWarnings("unused")
public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {
  /**
   * Keyed by view id. Only found views are stored, so a missing id is searched for again on every
   * call.
   */
  private final SparseArray<View> mViews = new SparseArray<>();


    public BaseRecycleViewHolder(View itemView,int position) {
        super(itemView);
    }


    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null)
                mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller's assignment.
        return (T) view;
    }


    public BaseRecycleViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        if (tv == null) {
            return this;
        }
        // Null or empty text shows a single space instead of clearing the view.
        if (TextUtils.isEmpty(text)) {
            tv.setText(" ");
        } else {
            tv.setText(text);
        }

        return this;
    }

    public BaseRecycleViewHolder setImageRes(int viewId, int resId) {
        // Resource id 0 is treated as no image and leaves the view unchanged.
        if (resId == 0)
            return this;
        ImageView view = getView(viewId);
        if (view != null) {
            view.setImageResource(resId);
        }
        return this;
    }

}
