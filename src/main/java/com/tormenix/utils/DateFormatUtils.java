/*
 * Formats epoch milliseconds as year, month and day with 24-hour time through one shared
 * SimpleDateFormat.
 */
package com.tormenix.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatUtils {

    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("y年M月d日 HH:mm", Locale.CHINA);

    public static String formatTime(long time){

        return dateFormat.format(time);
    }
}
