package com.pribevan.swipeback;

import android.view.LayoutInflater;
import android.view.View;

/**
 * setContentView, getLayoutInflater and findViewById use the same names and parameters as
 * Activity's methods. An Activity can satisfy them by inheritance.
 */
public interface SwipeBackDelegate {
    /**
     * The layout resource
     */
    int layoutId();


    /**
     * Automatically generated the SwipeBackView.
     * @param layoutId layout id
     */
     View createSwipeBackView(final int layoutId);
     void setContentView(final int layoutId);
     void setContentView(final View view);
     void setTitleView(final View view);
     LayoutInflater getLayoutInflater();
     <T extends View> T findViewById(final int id);


}
