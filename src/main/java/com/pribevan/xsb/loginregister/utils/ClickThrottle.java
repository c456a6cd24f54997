/*
 * Reports whether a click repeats the previous one from the same call site within an interval, so
 * the caller can ignore it. The call site is found by walking the current stack trace to the first
 * frame outside this class. Its class name and line number form a key into a 15-entry LRU cache of
 * soft-referenced timestamp holders. When no key can be built, a single static timestamp is used
 * instead. Timestamps come from SystemClock.uptimeMillis, so they keep increasing regardless of
 * wall-clock changes.
 */
package com.pribevan.xsb.loginregister.utils;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LruCache;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

/**
 *
 *         Description：防重复点击
 */
public class ClickThrottle {


    /**
     *  间隔0.5时间
     */
    private static final long THROTTLE_INTERVAL_MS = 500L;
    /**
     * 最大独立点击缓存数
     */
    private static final int MAX_CACHE_SIZE = 15;


    /**
     * 无具体行数的默认
     */
    private static long lastClickTime;
    /**
     * 有具体行号的点击时间
     */
    private static final LruCache<String, SoftReference<ClickThrottle>> cache = new LruCache<String, SoftReference<ClickThrottle>>(MAX_CACHE_SIZE);
    /**
     * Soft references created in obtainReference are registered with this queue; obtainReference
     * polls it when it has no existing holder to reuse.
     */
    private static ReferenceQueue<ClickThrottle> referenceQueue = new ReferenceQueue<ClickThrottle>();
    private long timestamp;

    protected ClickThrottle(long timestamp) {
        super();
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns null when the key is absent or the soft reference has been cleared; either case is
     * treated as a first click.
     */
    private static ClickThrottle findCachedEntry(String className) {
        if (className == null) {
            return null;
        }
        final SoftReference<ClickThrottle> clickThrottleRef = cache.get(className);
        if (clickThrottleRef != null && clickThrottleRef.get() != null) {
            return clickThrottleRef.get();
        }
        return null;
    }

    /**
     * Reuses the given holder when there is one, otherwise tries a polled reference, otherwise
     * allocates. In every case the result carries the new timestamp and gets a fresh SoftReference
     * tied to the queue.
     */
    private static SoftReference<ClickThrottle> obtainReference(ClickThrottle clickThrottle, long currentTimeMillis) {
        if (clickThrottle == null) {
            Reference<? extends ClickThrottle> releasedReference = referenceQueue.poll();
            if (releasedReference != null) {
                clickThrottle = releasedReference.get();
            }
        }

        if (clickThrottle == null) {
            clickThrottle = new ClickThrottle(currentTimeMillis);
        } else {
            clickThrottle.setTimestamp(currentTimeMillis);
        }

        return new SoftReference<ClickThrottle>(clickThrottle, referenceQueue);
    }

    public static boolean isRepeatedClick() {
        return isRepeatedClick(THROTTLE_INTERVAL_MS);
    }

    /**
     * Only a click that is not a repeat updates the stored time, so rapid taps are measured from
     * the last accepted click, not the last tap.
     */
    public static boolean isRepeatedClick(long interval) {
        boolean isRepeated = false;
        long currentTimeMillis = SystemClock.uptimeMillis();
        String thisClassName = ClickThrottle.class.getName();
        String key = null;
        try {
            // 以调用方的类名和行号作为点击标识
            StackTraceElement[] stackTraceElement = Thread.currentThread().getStackTrace();
            boolean isThisClass = false;
            // Frames before the first ClickThrottle frame belong to the stack-trace machinery. The
            // frame after the last ClickThrottle frame is the caller, which skips both overloads
            // of this method.
            for (final StackTraceElement element : stackTraceElement) {
                if (isThisClass) {
                    if (!thisClassName.equals(element.getClassName())) {
                        key = element.getClassName()+ element.getLineNumber();
                        break;
                    }
                } else if (thisClassName.equals(element.getClassName())) {
                    isThisClass = true;
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Fallback when the stack walk failed or found no caller: every such click shares the
        // single lastClickTime.
        if (TextUtils.isEmpty(key)) {
            if (currentTimeMillis - lastClickTime < interval) {
                isRepeated = true;
            } else {
                lastClickTime = currentTimeMillis;
            }
        } else {
            ClickThrottle clickThrottle = findCachedEntry(key);
            // Example with an interval of 500: an accepted click at 1000 makes a click at 1300 a
            // repeat (300 < 500). A click at 1600 is accepted (600 >= 500) and stores 1600.
            if (clickThrottle != null && currentTimeMillis - clickThrottle.getTimestamp() < interval) {
                isRepeated = true;
            } else {
                // Putting the key back also marks it as recently used in the LRU cache; beyond 15
                // keys, the least recently used one is evicted and its next click is treated as
                // new.
                cache.put(key, obtainReference(clickThrottle, currentTimeMillis));
            }
        }
        return isRepeated;
    }
}
