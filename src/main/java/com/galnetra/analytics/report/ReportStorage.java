package com.galnetra.analytics.report;

import android.content.Context;

import org.apache.commons.io.FileUtils;

import java.io.File;

/**
 * 上报数据与频控的本地存储
 */
public class ReportStorage {

    /**
     * 超过频控：重置时间之前不再上报（与 RateLimiter 同一份记录）
     */
    public static void setRateLimit(Context context, long resetTime) {
        context.getSharedPreferences("zyanalytics", Context.MODE_PRIVATE).edit()
                .putLong("reset", resetTime)
                .putInt("remain", 0)
                .apply();
    }

    /**
     * 读不出的数据文件：丢弃
     */
    public static void discard(Context context, File file) {
        FileUtils.deleteQuietly(file);
    }

    /**
     * 服务器拒收的数据文件：移到 failed 目录，不再上报
     */
    public static void saveFailed(Context context, File file) {
        File failed = new File(context.getFilesDir(), "shw_reports/failed");
        failed.mkdirs();
        file.renameTo(new File(failed, file.getName()));
    }
}
