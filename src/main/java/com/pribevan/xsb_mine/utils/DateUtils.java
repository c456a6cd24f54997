/*
 * Turns timestamps into display strings: relative labels such as "刚刚", minutes ago, today or
 * yesterday, and fixed date patterns. Two units are used side by side. formatSmartDateWith and
 * formatSmartDate take milliseconds, while formatDateTime, formatDate, formatTime, formatTimeAgo
 * and formatMinutesAgo take seconds. The shared static formatters use Locale.CHINA, and the
 * yyyy-MM-dd helpers create a new SimpleDateFormat on each call.
 */
package com.pribevan.xsb_mine.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm", Locale.CHINA);
    public static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("M月d日 H:mm", Locale.CHINA);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("y年M月d日", Locale.CHINA); // 默认格式 1分钟内为‘刚刚’，1小时内为‘xx分钟前’，今天为‘今天 16:50’，昨天为‘昨天 16:50’，其他为2012年12月12日
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("y年M月d日 H:mm:ss", Locale.CHINA);

    /**
     * 获取现在的时间戳
     */
    public static long currentTimeSeconds() {
        // Integer division drops the milliseconds, so 1,999 ms counts as 1 s.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 格式化为日期时间
     *
     * @param dateTime       需要格式化的时间
     * @param dateTimeFormat 日期时间的格式
     * @return 返回格式化后的日期时间
     */
    public static String formatSmartDateWith(long dateTime, SimpleDateFormat dateTimeFormat) {
        // A timestamp of zero returns null instead of a string, so callers must handle null.
        if (dateTime == 0) return null;
        // The difference is in milliseconds, and the elapsed-time branches are tested before the
        // calendar-day checks. Something 30 minutes ago therefore shows minutes even when it falls
        // on the same day.
        long mDiffTime = new Date().getTime() - dateTime;
        //获取今天以来
        Calendar calendar = Calendar.getInstance();
        // Today's day-of-year and year must be read before the shared Calendar is moved to
        // dateTime below.
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        int todayYear = calendar.get(Calendar.YEAR);
        //获取date以来
        calendar.setTimeInMillis(dateTime);
        // The variable day holds the year of dateTime and is the value compared with todayYear.
        int day = calendar.get(Calendar.YEAR);
        int dayofYear = calendar.get(Calendar.DAY_OF_YEAR);

        if (mDiffTime <= 1 * 60 * 1000) {
            return "刚刚";
        } else if (mDiffTime <= 1 * 60 * 60 * 1000) {
            // Integer division truncates. For example, 1,800,000 ms / 60,000 = 30 gives "30分钟前",
            // and 59.9 minutes shows as 59.
            long minutes = (mDiffTime / (1 * 60 * 1000));
            String result = String.format(Locale.CHINA, "%d分钟前", Math.round(minutes));
            return result;
        } else if (today == dayofYear && todayYear == day) {
            // Calendar.HOUR 是12小时制,Calendar.HOUR_OF_DAY是24小时制
            return String.format("今天 %s", timeFormat.format(dateTime));
        } else if (today - dayofYear == 1 && todayYear == day) {
            // Yesterday requires the same year and a day-of-year exactly one lower.
            return String.format("昨天 %s", timeFormat.format(dateTime));
        } else {
            // Older times use the caller's pattern; formatSmartDate passes dateFormat, giving
            // output like 2012年12月12日.
            return dateTimeFormat.format(dateTime);
        }
    }

    /**
     * 格式化为日期时间 默认格式：1分钟内为‘刚刚’，1小时内为‘xx分钟前’，今天为‘今天 16:50’，昨天为‘昨天 16:50’，其他为2012年12月12日
     *
     * @param dateTime
     * @return 返回格式化后的日期时间
     */
    public static String formatSmartDate(long dateTime) {
        return formatSmartDateWith(dateTime, dateFormat);
    }

    /**
     * 获取昨天日期,YYYY-MM-DD格式
     */
    public static String yesterdayDate() {
        // Calendar.add rolls the month and year back as needed, so March 1 becomes the last day of
        // February.
        Calendar ca = Calendar.getInstance();
        //得到当前日期
        ca.add(Calendar.DATE, -1);
        //由于是获取昨天的日期，所以取负数
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDate.format(ca.getTime());
    }

    /**
     * 获取当前日期,YYYY-MM-DD格式
     */
    public static String todayDate() {
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
        return simple.format(new Date());
    }


    /**
     * 参数为秒
     * 时间格式为 2012-12-12 12:12:51
     */
    public static String formatDateTime(long dateTime) {
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Seconds are multiplied by 1000 because DateFormat.format treats a Number as epoch
        // milliseconds.
        return simple.format(dateTime * 1000);
    }

    /**
     * 参数为秒
     * 时间格式为 2016-01-10
     */
    public static String formatDate(long dateTime) {
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
        return simple.format(dateTime * 1000);
    }

    /**
     * 参数为秒
     * 从日期时间中取时间（先转换成yyyy-MM-dd HH:mm:ss 格式，再以空格为分隔符取得格式为HH:mm:ss 时间）
     * 2017-01-10 12:25:18
     */
    public static String formatTime(long dateTime) {
        String time = null;
        // yyyy-MM-dd HH:mm:ss格式
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Output such as "2017-01-10 12:25:18" is split on whitespace, and the second part,
        // "12:25:18", is returned; time stays null only when no whitespace is found.
        String formartStr = simple.format(dateTime * 1000);
        String[] strings = formartStr.split("\\s");
        if (strings.length > 1) {
            time = strings[1];
        }
        return time;
    }

    /**
     * 返回时间 多少分钟前，多少小时前、天前等
     *
     * @param last 秒
     */
    public static String formatTimeAgo(long last) {
        long now = System.currentTimeMillis() / 1000;
        // The value is positive for past times. A future time gives a negative value, which
        // matches no range and falls through to the final "刚刚".
        long time_ago = now - last;
        if (time_ago < 60L && time_ago >= 0) return "刚刚";
        else if (time_ago >= 60L && time_ago < 3600L) {
            return time_ago / 60L + "分钟前";
        } else if (time_ago >= 3600L && time_ago < 86400L) {
            return time_ago / 3600L + "小时前";
        } else if (time_ago >= 86400L && time_ago < 2592000L) {
            // For example, 100,000 s gives 100000/3600 = 27, then 27/24 = 1, so the result is
            // "1天前".
            return time_ago / 3600L / 24L + "天前";
        } else if (time_ago >= 2592000L && time_ago < 31104000L) {
            // A month is a fixed 30 days (2,592,000 s), and a year is 12 such months (31,104,000
            // s, which is 360 days).
            return time_ago / 3600L / 24L / 30L + "个月前";
        } else if (time_ago >= 31104000L) {
            return time_ago / 3600L / 24L / 30L / 12 + "年前";
        }
        return "刚刚";
    }

    /**
     * 返回XX分钟前
     *
     * @param last 秒
     */
    public static String formatMinutesAgo(long last) {
        long now = System.currentTimeMillis() / 1000;
        long time_ago = now - last;
        // Returns only the truncated minute count with no suffix; 150 s ago gives "2".
        return time_ago / 60L + "";
    }
}
