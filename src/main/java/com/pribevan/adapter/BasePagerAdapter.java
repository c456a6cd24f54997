/*
 * Base PagerAdapter that pages over a list of items and builds each page in one of two ways. It
 * either inflates a fixed layout and passes it to initViewData, or asks the subclass for a
 * finished view through initViewAndBind. In looping mode it reports a very large count and maps
 * each pager position back onto the list with a modulo, so positions keep cycling through the same
 * items. Each page view is added to and removed from the container directly and also serves as the
 * page's key object.
 */
package com.pribevan.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter {
    protected List<T> data;
    private int layoutId;
    /**
     * When true, getCount reports a large virtual count instead of the list size.
     */
    boolean isLooper;

    public void setData(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    public BasePagerAdapter(List<T> data) {
        // A layoutId of 0 means nothing is inflated and initViewAndBind must supply the view.
        this(data, 0);
    }

    public BasePagerAdapter(List<T> data, int layoutId) {
        this.data = data;
        this.layoutId = layoutId;
    }

    public BasePagerAdapter(boolean isLooper) {
        this(null);
        this.isLooper = isLooper;
    }

    public BasePagerAdapter<T> setLooper(boolean looper) {
        isLooper = looper;
        return this;
    }

    /**
     * 两种方式
     * 1 构造方法传入layoutId，重写 initViewData()
     * 2 构造方法不用传入layoutId，重写 initViewAndBind()
     */
    @Override
    public int getCount() {
        int size = 0;
        if (isLooper) {
            size = data == null ? 0 : data.size();
            if (size != 0) {
                // A single item is not looped. One item gives count 1, while three items give
                // 1000000, and position 7 then maps to item 7 % 3 = 1.
                size = size == 1 ? 1 : 1000000;
            }
        } else {
            size = data == null ? 0 : data.size();
        }
        return size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        position = position % data.size();
        T itemData = data.get(position);
        View convertView = null;
        if (layoutId != 0) {
            convertView = LayoutInflater.from(container.getContext()).inflate(layoutId, null);
            initViewData(convertView, itemData, position);
        } else
            convertView = initViewAndBind(itemData, position);
        // Both hooks have no-op defaults, so a subclass that overrides neither ends up here.
        if (convertView == null)
            throw new IndexOutOfBoundsException("Please override method initViewData()or initViewAndBind");
        container.addView(convertView);
        return convertView;
    }

    protected void initViewData(View convertView, T data, int position) {
    }

    protected View initViewAndBind(T data, int position) {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
