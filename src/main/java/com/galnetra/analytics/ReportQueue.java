package com.galnetra.analytics;

import android.content.Context;

import com.galnetra.analytics.util.Logger2;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 待上报数据的本地队列：按优先级写入批次文件（一个文件一个 JSON 数组，满 BATCH_SIZE 条另起一个）
 */
public class ReportQueue {
    private static final String TAG = "SHWQueue";
    private static final String OPEN = "open.json";
    static final int BATCH_SIZE = 50;

    public enum Priority {
        PRIORITIZED, NORMAL
    }

    private static File root;
    private static long sealed;

    static synchronized void init(Context context) {
        root = new File(context.getFilesDir(), "shw_reports");
    }

    static synchronized void add(Priority priority, JSONObject report) {
        File open = new File(new File(root, priority.name()), OPEN);
        try {
            JSONArray batch = open.exists()
                    ? new JSONArray(FileUtils.readFileToString(open, Charsets.UTF_8)) : new JSONArray();
            batch.put(report);
            FileUtils.write(open, batch.toString(), Charsets.UTF_8);
            if (batch.length() >= BATCH_SIZE) {
                seal(open);
            }
        } catch (IOException | JSONException e) {
            Logger2.errorWithException(TAG, "unable to queue report", e);
        }
    }

    /**
     * 各优先级待上报的批次文件（正在写入的文件就此封存），旧的在前
     */
    public static synchronized Map<Priority, ReportBatch> getBatchesByPriority() {
        Map<Priority, ReportBatch> batches = new EnumMap<>(Priority.class);
        for (Priority priority : Priority.values()) {
            File dir = new File(root, priority.name());
            seal(new File(dir, OPEN));
            File[] files = dir.listFiles();
            List<File> list = new ArrayList<>(files != null ? Arrays.asList(files) : Collections.<File>emptyList());
            Collections.sort(list);
            batches.put(priority, new ReportBatch(list));
        }
        return batches;
    }

    private static void seal(File open) {
        if (open.exists()) {
            open.renameTo(new File(open.getParentFile(), String.format("%013d-%04d.json",
                    System.currentTimeMillis(), ++sealed % 10000)));
        }
    }

    public static class ReportBatch {
        private final List<File> files;

        ReportBatch(List<File> files) {
            this.files = files;
        }

        public Collection<File> getFiles() {
            return files;
        }
    }
}
