/*
 * Declares one method through which callers obtain an Activity instance.
 */
package com.pribevan.xsb_news_common;

import android.app.Activity;

/**
 * Activity获取器
 */

public interface ActivityProvider {
    Activity getActivity() ;
}
