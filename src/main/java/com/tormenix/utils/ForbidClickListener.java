/*
 * Drops clicks that arrive within an interval of the last accepted click and calls
 * onClickForbidden for them. Accepted clicks go to onClickAllowed, or to onClickAllowedAt when a
 * position other than -1 is set.
 */
package com.tormenix.utils;

import android.view.View;

public class ForbidClickListener implements android.view.View.OnClickListener {

    private static final int defaultInterval = 1000;//means 1000ms

    /**
     * Starts at 0, so the first click is always accepted: the current time minus 0 is far above
     * 1000.
     */
    private long lastClickTime;

    /**
     * -1 means "no position" and selects onClickAllowed.
     */
    private int clickPosition = -1;


    @Override
    public void onClick(View v) {
        final long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime < getInterval())
            onClickForbidden();
        else {
            // Only accepted clicks restart the window. A burst of forbidden clicks therefore does
            // not push back the next allowed one.
            lastClickTime = curClickTime;
            if (clickPosition == -1) {
                onClickAllowed(v);
            } else {
                onClickAllowedAt(v, clickPosition);
            }
        }
    }

    protected int getInterval() {
        return defaultInterval;
    }

    protected void onClickAllowedAt(View v, int position) {
        //do nothing
    }

    protected void onClickAllowed(View v) {
        //do nothing
    }

    protected void onClickForbidden() {
        //do nothing
    }
}
