package com.calbedor.ta;

import android.app.Activity;

import com.calbedor.ta.entity.TRSAppEvent;

/**
 * Listener of the application's start, resume and suspend events, called before each is recorded.
 */
public interface ApplicationEventListener {

    /**
     * @param activity the activity that started or stopped
     * @param event the event about to be recorded
     * @return the event to record (an event equal to the given one replaces it)
     */
    TRSAppEvent onEvent(Activity activity, TRSAppEvent event);
}
