/*
 * Static helpers for the news module. They cover null-tolerant visibility changes that move to the
 * main thread, number formatting into 万/亿 units, relative time labels, mm:ss durations, launching
 * a video preview screen with a shared-element transition, reading a file size from a URI query,
 * and a login gate. The date formats are shared static SimpleDateFormat instances used by both
 * time-display methods. The toPreviewVideoActivity overloads delegate to the seven-argument
 * version, filling absent values with null or -1.
 */
package com.pribevan.xsb_news_common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

public class NewsCommonUtils {
    public static <V> WeakReference<V> getWeakReference(V tV) {
        return new WeakReference<V>(tV);
    }
    //扩展：显示
    public static <T extends View> T setVisibility(final T view, final int visibility) {
        if (view == null) {
            return null;
        }
        // On the main thread the change is applied at once. From any other thread it is posted to
        // the view's queue, so the method can return before the visibility actually changes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // An equal value is skipped to avoid a redundant setVisibility call.
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        } else {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (view.getVisibility() != visibility) {
                        view.setVisibility(visibility);
                    }
                }
            });
        }
        return view;
    }

    //判断集合数组是否为空
    public static boolean isListEmpty(Collection<?> c) {
        return c == null || c.size() == 0;
    }

    /**
     * Below 10000 the result is the same as parserLongNum; from 10000 up, "+" is appended. For
     * example, 25000 becomes "2.5万+".
     */
    public static String parserLongNumGenera(long likeNum) {
        if (likeNum < 10000) {
            return String.valueOf(likeNum);
        }
        return parserLongNum(likeNum) + "+";
    }
  //扩展：实现格式化多少万
    public static String parserLongNum(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        }

        // Above 100000 the 万 count drops its fraction (150000 gives "15万"). Values from 10000 to
        // 100000 inclusive keep one decimal unless exact: 12345 gives "1.2万" and 100000 gives
        // "10万".
        if (num > 100000) {
            if (num < 100000000) {
                return String.format(Locale.CHINA, "%d万", num / 10000);

            }
            // From above 1亿 up to 10亿 inclusive, one decimal is kept unless the value is exact
            // (150000000 gives "1.5亿"). Above 10亿 only the integer quotient is shown.
            if (num <= 1000000000) {
                if (num % 100000000 == 0) {
                    return String.format(Locale.CHINA, "%d亿", num / 100000000);
                }
                return String.format(Locale.CHINA, "%s亿", getNum(num, 100000000));
            }
            return String.format(Locale.CHINA, "%d亿", num / 100000000);
        }

        if (num % 10000 == 0) {
            return String.format(Locale.CHINA, "%d万", num / 10000);
        }
        return String.format(Locale.CHINA, "%s万", getNum(num, 10000));
    }
    //获取实现格式化多少万
    public static String getNum(float bigNum, float num1) {
        String stringNum = String.valueOf(bigNum / num1);
        if (stringNum.contains(".")) {
            stringNum = stringNum.substring(0, stringNum.indexOf(".") + 2);
        }
        return stringNum;
    }

    public static final SimpleDateFormat simpleDateFormat_ymd = new SimpleDateFormat("y年M月d日", Locale.CHINA);
    public static final SimpleDateFormat simpleDateFormat_HHmm = new SimpleDateFormat("H:mm", Locale.CHINA);
    public static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M月d日 H:mm", Locale.CHINA);
  //获取几分钟前
    public static String displayTimeByMS(long timeMS) {
        // Zero is treated as "no timestamp" and yields null.
        if (timeMS == 0) {
            return null;
        }
        final long ntMS = new Date().getTime();
        //刚刚
        long resMS_justNow = 1000 * 60 * 1;
        long resMS_min = ntMS - timeMS;
        Calendar ntCalendar = Calendar.getInstance();
        int nowyear_DAY = ntCalendar.get(Calendar.DAY_OF_YEAR);
        int nowyear_year = ntCalendar.get(Calendar.YEAR);
        // calendar is the same object as ntCalendar. Today's day-of-year and year must be read
        // before setTimeInMillis overwrites it with the target time.
        Calendar calendar = ntCalendar;
        calendar.setTimeInMillis(timeMS);
        // Anything within one minute, including a future timestamp (a negative difference), is
        // shown as "刚刚".
        if (resMS_min <= resMS_justNow) {
            return "刚刚";
        }
        long resMS_hour = 1000 * 60 * 60;
        //小于一小时
        if (resMS_min <= resMS_hour) {
            // The division is long division, floored before Math.round. For example, 150000 ms
            // gives 2, so the result is "2分钟前".
            String str_resMin = String.format(Locale.CHINA, "%d分钟前", Math.round(resMS_min / resMS_justNow));
            return str_resMin;
        }
        int year = calendar.get(Calendar.YEAR);
        int year_day = calendar.get(Calendar.DAY_OF_YEAR);
        if (nowyear_DAY == year_day && nowyear_year == year) {//同年同一天，显示时间 (大于60分钟)
            return String.format("今天 %s", simpleDateFormat_HHmm.format(timeMS));
        }
        // Day-of-year is compared only within the same year. So Dec 31 seen on Jan 1 falls through
        // to the full year-month-day format.
        int margins = nowyear_DAY - year_day;
        if (margins == 1 && nowyear_year == year) {//同年相邻一天，显示时间 (大于60分钟)
            return String.format("昨天 %s", simpleDateFormat_HHmm.format(timeMS));
        }

        if (nowyear_year == year) {//同年
            return simpleDateFormat.format(timeMS);
        }

        //显示 年月日
        return simpleDateFormat_ymd.format(timeMS);
    }

    /**
     * 返回：y年M月d日格式
     */
    public static String displayTimeByMS_YMD(long timeMS) {
        String str = simpleDateFormat_ymd.format(timeMS);
        return str;
    }

    /**
     * position is in seconds. Minutes are not capped at 59, so 3725 gives "62:05" and 7 gives
     * "00:07".
     */
    public static String getStringForTime(long position) {
        if (position < 60) {
            return "00:" + (position < 10 ? "0" + position : position);
        } else {
            int a = (int) (position / 60);
            int b = (int) (position - a * 60);
            return String.format(Locale.getDefault(), "%02d:%02d", a, b);
        }
    }

    //是否地方号栏目
    public static boolean isDiFangHao(NewsBean data) {
        // data must be non-null, otherwise the field access throws. The result is true only when
        // category_code starts with the prefix "difanghao".
        return (!TextUtils.isEmpty(data.category_code) && data.category_code.startsWith("difanghao"));
    }

    //视频
    public static final String TO_PreviewVideoActivityNewsBeanKey = "toPreviewVideoActivityNewsBeanKey";
    public static final String COMMUNITY_VIDEO_URI_KEY = "COMMUNITY_VIDEO_URI_KEY";
    public static final String COMMUNITY_VIDEO_COVER_URI_KEY = "COMMUNITY_VIDEO_COVER_URI_KEY";
    public static final String COMMUNITY_VIDEO_URI_SHOW_RIGHT_KEY = "COMMUNITY_VIDEO_URI_SHOW_RIGHT_KEY";
    public static final String COMMUNITY_VIDEO_URI_SHOW_LEFT_KEY = "COMMUNITY_VIDEO_URI_SHOW_LEFT_KEY";
    public static void toPreviewVideoActivity(Object obj, String route, View openView, String videoUri) {
        toPreviewVideoActivity(obj, route, openView, null, videoUri);
    }

    public static void toPreviewVideoActivity(Object object, String route, View clickView, NewsBean newsBean) {
        toPreviewVideoActivity(object, route, clickView, newsBean, null);
    }

    public static void toPreviewVideoActivity(Object obj, String route, View openView, String videoUri, int topViewRight) {
        toPreviewVideoActivity(obj, route, openView, null, videoUri, -1, topViewRight);
    }

    public static void toPreviewVideoActivity(Object object, String route, View clickView, NewsBean newsBean, String videoUri) {
        toPreviewVideoActivity(object, route, clickView, newsBean, videoUri, -1, -1);
    }

    /**
     * If the route resolves to no intent, nothing happens. The click view's context is cast to
     * Activity to build the scene transition, with the share_photo string as the shared-element
     * name, so the view must belong to an Activity.
     */
    public static void toPreviewVideoActivity(Object object, String route, View clickView, NewsBean newsBean, String videoUri, int topViewRight, int requestCode) {
        Intent intent = JumpUtils.queryIntent(clickView.getContext(), route);
        if (intent != null) {
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) clickView.getContext(), clickView, clickView.getResources().getString(R.string.share_photo));
            if (newsBean != null) {
                intent.putExtra(NewsCommonUtils.TO_PreviewVideoActivityNewsBeanKey, newsBean);
            }
            if (!TextUtils.isEmpty(videoUri)) {
                intent.putExtra(NewsCommonUtils.COMMUNITY_VIDEO_URI_KEY, videoUri);
            }
            intent.putExtra(NewsCommonUtils.COMMUNITY_VIDEO_URI_SHOW_RIGHT_KEY, topViewRight);
            // A requestCode of -1 means a plain start; any other value starts the screen for a
            // result. object must be a support Fragment or an Activity; any other type starts
            // nothing.
            if (requestCode == -1) {
                if (object instanceof Fragment) {
                    ((Fragment) object).startActivity(intent, compat.toBundle());
                } else if (object instanceof Activity) {
                    // Starting an Activity with an options Bundle needs API 16 (JELLY_BEAN). Older
                    // versions start without the transition.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        ((Activity) object).startActivity(intent, compat.toBundle());
                    } else {
                        ((Activity) object).startActivity(intent);
                    }
                }
            } else {
                if (object instanceof Fragment) {
                    ((Fragment) object).startActivityForResult(intent, requestCode, compat.toBundle());
                } else if (object instanceof Activity) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        ((Activity) object).startActivityForResult(intent, requestCode, compat.toBundle());
                    } else {
                        ((Activity) object).startActivityForResult(intent, requestCode);
                    }
                }
            }
        }
    }

    /**
     * The size comes from the "fsize" query parameter, so "...mp4?fsize=2048" gives 2048. An empty
     * URI, a missing parameter or a non-numeric value gives 0.
     */
    public static long getVideoSizeBytes(String videoUri) {
        if (TextUtils.isEmpty(videoUri)) {
            return 0L;
        }
        Uri uri = Uri.parse(videoUri);
        String fi = uri.getQueryParameter("fsize");
        if (TextUtils.isEmpty(fi)) {
            return 0L;
        }
        Long fsize = 0L;
        try {
            fsize = Long.parseLong(fi);
        } catch (Exception e) {

        }
        return fsize;
    }

    /**
     * Returns the app-wide login state at once. When logged out, it also opens the login route
     * with requestCode so the caller can react to the result later.
     */
    public static boolean checkLogin(Context context, int requestCode) {
        boolean isLogin = XSBCoreApplication.getInstance().isLogin();
        if (!isLogin) {
            JumpUtils.activityJump(context, R.string.loginregister_login_path, requestCode);
        }

        return isLogin;
    }
}
