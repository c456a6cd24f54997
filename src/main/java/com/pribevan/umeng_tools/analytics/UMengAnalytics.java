/*
 * Static wrappers around MobclickAgent covering analytics rules, user sign-in and sign-off, manual
 * page tracking, error and location reports, and two fluent event builders. The page methods that
 * take an Activity pair a named page call with onResume or onPause, so onPageStart and onPageEnd
 * should be called as a pair with the same name when auto tracking is off. CountEvent and
 * CalculateEvent collect an id and extras through the UMengEvent setters. Their record methods let
 * the base class validate the id and then choose which MobclickAgent call to make.
 */
package com.pribevan.umeng_tools.analytics;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.umeng.analytics.MobclickAgent;
import com.pribevan.umeng_tools.analytics.builder.UMengEvent;
import com.pribevan.umeng_tools.common.AnalyticsType;

import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

@SuppressWarnings("unused")
public class UMengAnalytics {
    //
    //  设置规则
    //

    /**
     * 请根据不同场景设置相关的规则
     */
    public static void setAnalyticsType(Context context, AnalyticsType type) {
        // A null type fails with NullPointerException at getType; only the value from getType
        // reaches the SDK.
        MobclickAgent.setScenarioType(context, type.getType());
    }

    /**
     * 设置统计暗码
     */
    public static void setAnalyticsSecret(Context context, String secret) {
        MobclickAgent.setSecret(context, secret);
    }

    /**
     * 设置前后台切换的session连续时长
     *
     * @param millis 大于0，如果参数小于0，则不进行设置。等于0，切换到后台就是一次新的session
     */
    public static void setAnalyticsSessionTimeout(long millis) {
        MobclickAgent.setSessionContinueMillis(millis);
    }

    /**
     * 设置账号信息，利于后期分析，一般发生在登录的时候，只有当userid有变化的情况下才去设置一次
     *
     * @param userid 用户唯一标识，长度小于64字节
     */
    public static void setAnalyticsWithUser(String userid) {
        MobclickAgent.onProfileSignIn(userid);
    }

    /**
     * 自定义账号信息类型
     *
     * @param provider 自定义账号类型，如果用友盟+统计分析，请设置使用以下类型:
     *                 1、微博：wb  2、QQ：qq 3、微信：wx 4、其他：other. 如果第三方账号类型不属于以上几类，可自定义，长度需要小于等于4。
     *                 自定义类型必须以下划线“_”开头
     * @param userid   用户账户id，长度小于64字节
     */
    public static void setAnalyticsWithUser(String provider, String userid) {
        MobclickAgent.onProfileSignIn(provider, userid);
    }

    /**
     * 注销用户
     */
    public static void setAnalyticsWithoutUser() {
        // This is the counterpart to both setAnalyticsWithUser overloads; UMengTools has no
        // forwarder for it, so it is called here directly.
        MobclickAgent.onProfileSignOff();
    }

    /**
     * 是否自动统计Activity页面
     * 具体请注意：setAnalyticsAutoTrack(false)需要手动 onPageStart/onPageEnd
     */
    public static void setAnalyticsAutoTrack(boolean auto) {
        MobclickAgent.openActivityDurationTrack(auto);
    }

    //
    //  统计相关
    //

    /**
     * setAnalyticsAutoTrack为false时，页面统计
     */
    public static void onPageStart(@NonNull Activity activity, @Nullable String pageName) {
        // A null Activity makes the whole call a silent no-op, including onResume, unlike
        // reportError, which throws on null input.
        if (activity == null) {
            return;
        }
        // A null or blank name skips only the named page and onResume still runs; for example "  "
        // trims to length 0 and is skipped.
        if (pageName != null && pageName.trim().length() > 0) {
            MobclickAgent.onPageStart(pageName);
        }
        MobclickAgent.onResume(activity);
    }

    public static void onPageEnd(@NonNull Activity activity, @Nullable String pageName) {
        if (activity == null) {
            return;
        }
        if (pageName != null && pageName.trim().length() > 0) {
            MobclickAgent.onPageEnd(pageName);
        }
        // This runs even for a blank name, so it stays balanced with the onResume that onPageStart
        // always makes for a non-null Activity.
        MobclickAgent.onPause(activity);
    }

    /**
     * 适用于 setAnalyticsAutoTrack(false)，但是非 Activity 的 View
     */
    public static void onPageStart(@NonNull String pageName) {
        // Only the named page is recorded; no onResume or onPause call is made here.
        if (pageName != null && pageName.trim().length() > 0) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    public static void onPageEnd(@NonNull String pageName) {
        if (pageName != null && pageName.trim().length() > 0) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    /**
     * 是否启用友盟未捕获异常推送服务
     */
    public static void setCatchUncaughtExceptions(boolean enabled) {
        MobclickAgent.setCatchUncaughtExceptions(enabled);
    }

    /**
     * 错误反馈
     *
     * @param context Context
     * @param error   错误信息，不能为空
     */
    public static void reportError(@NonNull Context context, @NonNull String error) {
        // Unlike the page methods, bad input throws here, and a whitespace-only message counts as
        // empty.
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (error == null || error.trim().length() == 0) {
            throw new IllegalArgumentException("error is null or empty");
        }
        MobclickAgent.reportError(context, error);
    }

    public static void reportError(@NonNull Context context, @NonNull Throwable e) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (e == null) {
            throw new IllegalArgumentException("Throwable is null");
        }
        MobclickAgent.reportError(context, e);
    }

    /**
     * 若想统计到地域数据，则需要手动传入经纬度
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public static void reportLocation(double latitude, double longitude) {
        MobclickAgent.setLocation(latitude, longitude);
    }

    /**
     * 统计OpenGL FPS指标
     *
     * @param gl OpenGL ES 时，通过此方法传入当前的GL10对象。
     */
    public static void setOpenGLContext(@NonNull GL10 gl) {
        // Throws on null before the SDK sees the object.
        if (gl == null) {
            throw new IllegalArgumentException("GL10 context is null");
        }
        MobclickAgent.setOpenGLContext(gl);
    }

    /**
     * 进程退出前调用，保存统计数据
     */
    public static void onKillProcess(@NonNull Context context) {
        // Throws on null rather than skipping, so a missing Context is reported before the SDK
        // call.
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        MobclickAgent.onKillProcess(context);
    }

    //
    //  事件统计
    //

    /**
     * 事件统计类别
     */
    public static class CountEvent extends UMengEvent {

        /**
         * Stays null unless label is called; record reads it only when no extras were added.
         */
        private String mLable;// 类别明细（附加类别）

        public CountEvent(@NonNull Context context) {
            super(context);
        }

        @Override
        public CountEvent id(@NonNull String eventId) {
            super.id(eventId);
            return this;
        }

        /**
         * 类别明细（附加类别）
         */
        public CountEvent label(@NonNull String label) {
            // A whitespace-only label is rejected here, so a set label is never blank when record
            // reads it.
            if (label == null || label.trim().length() == 0) {
                throw new IllegalArgumentException("label is null or empty");
            }
            mLable = label;
            return this;
        }

        @Override
        public CountEvent with(@NonNull String key, @Nullable String value) {
            super.with(key, value);
            return this;
        }


        @Override
        public CountEvent withMap(@NonNull Map<String, String> map) {
            super.withMap(map);
            return this;
        }

        @Override
        public void record() {
            // Throws before any SDK call if id was never set or is blank.
            super.record();
            // Extras take priority over the label: with both set, only the map is sent and the
            // label is dropped. With neither set, the event is sent with its id alone.
            if (mExtras != null) {
                MobclickAgent.onEvent(mContext, mEventId, mExtras);
            } else if (mLable != null) {
                MobclickAgent.onEvent(mContext, mEventId, mLable);
            } else {
                MobclickAgent.onEvent(mContext, mEventId);
            }
        }
    }

    /**
     * 事件统计持续时间
     */
    public static class CalculateEvent extends UMengEvent {

        /**
         * Defaults to 0 when duration is never called; any int is accepted.
         */
        private int mDuration;//持续时间

        public CalculateEvent(@NonNull Context context) {
            super(context);
        }

        /**
         * 事件持续时间
         */
        public CalculateEvent duration(int duration) {
            mDuration = duration;
            return this;
        }

        @Override
        public CalculateEvent id(@NonNull String eventId) {
            super.id(eventId);
            return this;
        }

        @Override
        public CalculateEvent with(@NonNull String key, @Nullable String value) {
            super.with(key, value);
            return this;
        }

        @Override
        public CalculateEvent withMap(@NonNull Map<String, String> map) {
            super.withMap(map);
            return this;
        }

        @Override
        public void record() {
            super.record();
            // Always uses onEventValue with the id, the extras and the duration; this builder has
            // no label option.
            MobclickAgent.onEventValue(mContext, mEventId, mExtras, mDuration);
        }
    }
}
