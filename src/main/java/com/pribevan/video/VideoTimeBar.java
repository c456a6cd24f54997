/*
 * Extends DefaultTimeBar so one bar can mirror position, buffered position and duration onto a
 * second bar set with setBottomBar. Each public setter runs on the main thread, either directly
 * when already there or posted to the view otherwise. It updates this bar through super and then
 * calls the same setter on the bottom bar.
 */
package com.pribevan.video;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;

/**
 * Description ：对DefaultTimeBar扩展，实现setPosition对多TimeBar实例的支持
 */

public class VideoTimeBar extends DefaultTimeBar {
    
    public VideoTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Optional mirror; when null, updates stop at this bar.
     */
    VideoTimeBar bottomBar;
    
    public void setBottomBar(VideoTimeBar bottomBar) {
        this.bottomBar = bottomBar;
    }
    
    /**
     * Runs only on the main thread, so the bottom bar's setter, called from here, takes its direct
     * branch.
     */
    private void setPositionMainThread(long position) {
        super.setPosition(position);
        if (bottomBar != null) {
            bottomBar.setPosition(position);
        }
    }
    
    @Override
    public void setPosition(final long position) {
        // Comparing loopers tells whether the caller is on the main thread. From any other thread,
        // the update is posted to run later on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            setPositionMainThread(position);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    setPositionMainThread(position);
                }
            });
        }
        
    }
    
    private void setBufferedPositionMainThread(long bufferedPosition) {
        super.setBufferedPosition(bufferedPosition);
        if (bottomBar != null) {
            bottomBar.setBufferedPosition(bufferedPosition);
        }
    }
    
    @Override
    public void setBufferedPosition(final long bufferedPosition) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            setBufferedPositionMainThread(bufferedPosition);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    setBufferedPositionMainThread(bufferedPosition);
                }
            });
            
        }
    }
    
    private void setDurationMainThread(long duration) {
        super.setDuration(duration);
        if (bottomBar != null) {
            bottomBar.setDuration(duration);
        }
    }
    
    @Override
    public void setDuration(final long duration) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            setDurationMainThread(duration);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    setDurationMainThread(duration);
                }
            });
        }
        
    }
    
}
