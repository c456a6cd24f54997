/*
 * Carries media-selection parameters as raw strings and checks, in isEmpty, that the required ones
 * are present.
 */
package com.pribevan.web.bean;

import android.text.TextUtils;

public class Zjrb_cp_select_media
{
    public String size;
    public String count;
    public String type, isedit, minDuration, maxDuration;

    @Override
    public String toString()
    {
        return "Zjrb_cp_select_media{" + "size='" + size + '\'' + ", count=" + count + ", type='" + type + '\'' + ", isedit="
                + isedit + ", maxDuration=" + maxDuration + ", minDuration=" + minDuration + '}';
    }

    public boolean isEmpty()
    {
        // Because && binds before ||, a blank count always counts as empty; for type "video", a
        // blank isedit, minDuration or maxDuration also does, while other types need only count.
        return TextUtils.isEmpty( count ) || "video".equals( type ) && (TextUtils.isEmpty( isedit ) || TextUtils
                .isEmpty( minDuration ) || TextUtils.isEmpty( maxDuration ));
    }
}
