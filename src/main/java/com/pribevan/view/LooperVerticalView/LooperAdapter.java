/*
 * Supplies a LooperVerticalView with its item list, item layout and timing, and binds each item
 * into a view that it inflates. Setting data while the adapter is linked to a view resets that
 * view's loop so it starts again from the first item.
 */
package com.pribevan.view.LooperVerticalView;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class LooperAdapter<T>{

    /**
     * Called each time the view refills one of its two slots; position is the item index already
     * wrapped by the list size.
     */
    public abstract void setViewData(T t,View view,int position);

    private List<T> data;
    public void setData(List<T> data){
        this.data = data;
        // Clearing isInit makes start() rebuild both children and both animations. Resetting
        // curTipIndex restarts from item 0, and a lastTimeMillis of 0 lets the next animation end
        // pass the 1000 ms check.
        if (looperVerticalView!=null){
            looperVerticalView.isInit=false;
            looperVerticalView.isStart=false;
            if (looperVerticalView.tip_in!=null)
                looperVerticalView.tip_in.clearAnimation();
            if (looperVerticalView.tip_out!=null)
                looperVerticalView.tip_out.clearAnimation();
            if (looperVerticalView.anim_out!=null)
                looperVerticalView.anim_out.cancel();
            if (looperVerticalView.anim_in!=null)
                looperVerticalView.anim_in.cancel();
            looperVerticalView.curTipIndex = 0;
            looperVerticalView.lastTimeMillis = 0;
            looperVerticalView.removeAllViews();
            looperVerticalView.start();
        }
    }

    public List<T> getData(){
        return data;
    }
    private LooperVerticalView looperVerticalView;
    public void setLooperVerticalView(LooperVerticalView looperVerticalView) {
        this.looperVerticalView = looperVerticalView;
    }


    private int layout;
    public LooperAdapter(@LayoutRes int layout){
        this.layout = layout;
    }
    public View getView(Context context, ViewGroup parent){
        return LayoutInflater.from(context).inflate(layout, parent,false);
    }

    public int getSize() {
        // A null list counts as empty, so the view builds no children.
        if (getData() == null)
            return 0;
        return getData().size();
    }

    /**
     * Start offset in milliseconds: each slide waits this long before it moves, so an item stays
     * in view for about 3000 ms plus the 700 ms slide.
     */
    public int getANIM_DELAYED_MILLIONS(){
        return 3000;
    }

    public int getANIM_DURATION(){
        return 700;
    }
}
