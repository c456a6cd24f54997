/*
 * Downloads videos into a shared on-disk ExoPlayer cache before playback and builds players and
 * media sources that read from it. preCacheUrl and cacheAll record each URL in pendingUrls and run
 * cacheUrl on a thread pool. cacheUrl writes through getCache and the per-URL factory from
 * getDataSourceFactory, keyed by the URL string. createMediaSource reads progressive media through
 * the same cache and key, so earlier downloads are reused, while HLS, SmoothStreaming and DASH
 * bypass it. The remove and clear methods find what to delete through pendingUrls, and the static
 * helpers prepare a player and attach it to a VideoPlayerView.
 */
package com.pribevan.video;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description: 视频缓存管理类
 */

public class VideoCacheManager {
    
    /**
     * 最大缓存
     */
    public static final long MAX_CACHE_BYTES = 512 * 1024;
    private static final String CACHE_DIR_NAME = "video";
    /**
     * Set lazily by getInstance. Static helpers such as createMediaSource, and
     * getCachedPercentage, go through it, so they use the singleton's cache even when another
     * instance exists, since the constructor is public.
     */
    private static volatile VideoCacheManager instance;
    /**
     * Created once by getCache and reused. ExoPlayer allows only one SimpleCache per folder at a
     * time, so building a second one for the same directory would fail.
     */
    private SimpleCache cache;
    /**
     * One factory per distinct URL, all built the same way. Entries are never removed, so the map
     * grows with each new URL.
     */
    private Map<String, DefaultDataSourceFactory> dataSourceFactories;
    /**
     * Holds URLs queued for download or already downloaded, until removeCache drops them; cacheUrl
     * never removes an entry when it finishes or fails. It stops the same URL from being queued
     * twice and is the list the clear methods walk.
     */
    private List<String> pendingUrls;
    /**
     * Fixed pool of seven threads, so at most seven queued download tasks run at once and the rest
     * wait in the pool's queue.
     */
    public ExecutorService executor;

    public VideoCacheManager() {
        dataSourceFactories = new ConcurrentHashMap<>();
        pendingUrls = new ArrayList<>();
        executor = Executors.newFixedThreadPool(7);
    }

    public static VideoCacheManager getInstance() {
        if (instance == null) {
            instance = new VideoCacheManager();
        }
        return instance;
    }

    /**
     * Returns the stored factory for url, or builds one with a user agent formed from the app's
     * string resource. The method is synchronized, so two threads asking for the same new URL get
     * one shared factory.
     */
    public synchronized DataSource.Factory getDataSourceFactory
            (Context context,
             String url) {
        DefaultDataSourceFactory mediaDataSourceFactory = null;
        if (dataSourceFactories.containsKey(url))
            mediaDataSourceFactory = dataSourceFactories.get(url);
        if (mediaDataSourceFactory == null) {
            mediaDataSourceFactory = new DefaultDataSourceFactory
                    (context, Util.getUserAgent
                            (context, context.getString
                                    (R.string.xsb_view_webView_userAgent_extra)));
            dataSourceFactories.put(url, mediaDataSourceFactory);
        }
        return mediaDataSourceFactory;
    }

    public synchronized SimpleCache getCache(Context context) {
        if (cache != null) {
            return cache;
        }
        // The resource integer caps the cache size; least recently used spans are evicted once the
        // cap is exceeded.
        int maxCacheSize = context.getResources().getInteger(R.integer.video_cacheSize);
        File cacheDir;
        // Prefers the external cache directory when storage is mounted and that directory exists;
        // otherwise it falls back to the internal cache.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (context.getExternalCacheDir() != null) {
                cacheDir = new File(context.getExternalCacheDir().getAbsolutePath(), CACHE_DIR_NAME);
            } else {
                cacheDir = new File(context.getCacheDir(), CACHE_DIR_NAME);
            }
        } else {
            cacheDir = new File(context.getCacheDir(), CACHE_DIR_NAME);
        }
        // The database provider stores the index that SimpleCache keeps of its cached spans.
        com.google.android.exoplayer2.database.ExoDatabaseProvider databaseProvider =
                new com.google.android.exoplayer2.database.ExoDatabaseProvider(context);
        cache = new SimpleCache(cacheDir, new LeastRecentlyUsedCacheEvictor(maxCacheSize),
                databaseProvider);
        return cache;
    }

    /**
     * 获取url当前缓存百分比
     *
     * @return 该url对应当前已缓存的百分比
     */
    public synchronized double getCachedPercentage(Context context, String url) {
        // Passes C.LENGTH_UNSET (-1), so the divisor becomes the content length stored in the
        // cache metadata for url.
        return getCachedPercentage(context, url, -1L);
    }

    /**
     * 获取url当前缓存百分比
     *
     * @param maxCacheSize 要缓存的最大大小
     * @return 该url对应当前已缓存的百分比
     */
    public synchronized double getCachedPercentage(Context context, String url, long maxCacheSize) {
        // Pairs the divisor (maxCacheSize, or the stored content length when it is unset) with the
        // bytes cached from position 0. For example, 300 cached bytes against a limit of 1200
        // gives 300 * 100 / 1200 = 25.
        Pair<Long, Long> cachedBytesAndPercentage = Pair.create(maxCacheSize != C.LENGTH_UNSET ? maxCacheSize : com.google.android.exoplayer2.upstream.cache.ContentMetadata.getContentLength(VideoCacheManager.getInstance().getCache(context).getContentMetadata(url)), VideoCacheManager.getInstance().getCache(context).getCachedBytes(url, 0, maxCacheSize));
        // Long division, so the result is a whole percentage: 299 of 1200 gives 24, not 24.9. A
        // divisor of zero throws ArithmeticException.
        return cachedBytesAndPercentage.second * 100 / cachedBytesAndPercentage.first;
    }

    /**
     * 缓存所有url
     */
    public synchronized void cacheAll(Context context, List<String> urls) {
        // -1 (C.LENGTH_UNSET) downloads each URL to its end.
        cacheAll(context, urls, -1L);
    }

    /**
     * 缓存所有url
     *
     * @param maxCacheSize 要缓存的最大大小
     */
    public synchronized void cacheAll(final Context context, final List<String> urls, final long maxCacheSize) {
        if (urls == null) {
            return;
        }
        // Removes already pending URLs from the caller's own list, so the list must be modifiable
        // and is changed for the caller. For example, [a, b] with a pending leaves [b].
        urls.removeAll(pendingUrls);
        if (urls.size() == 0) {
            return;
        }
        // Marks the remaining URLs pending before the task runs, so a second call made meanwhile
        // skips them.
        pendingUrls.addAll(urls);
        // One task downloads the whole list in order, unlike preCacheUrl, which submits one task
        // per URL.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    cacheUrl(context, url, maxCacheSize);
                }
            }
        });

    }

    /**
     * Blocks the calling thread until the download ends. It is not synchronized, so pool threads
     * run several downloads in parallel.
     */
    public void cacheUrl(Context context, String url, long maxCacheSize) {
        try {
            Uri uri = Uri.parse(url);
            // Reads from offset 0 for maxCacheSize bytes, where -1 means to the end. Data is
            // stored under the URL as cache key, the same key getCachedBytes and removeResource
            // use.
            DataSpec dataSpec = new DataSpec(uri, 0, maxCacheSize, url);
            DataSource dataSource = getDataSourceFactory(context, url)
                    .createDataSource();
            // CacheWriter reads through the CacheDataSource, which fetches missing ranges from the
            // network and writes them to the cache; ranges already cached are not downloaded
            // again.
            new CacheWriter(new com.google.android.exoplayer2.upstream.cache.CacheDataSource(getCache(context), dataSource), dataSpec, null, null).cache();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public synchronized void preCacheUrl(final Context context, final String url,
                                         final long maxCacheSize) {
        // Empty URLs and URLs already pending are ignored, so repeated calls queue at most one
        // download per URL.
        if (TextUtils.isEmpty(url) || pendingUrls.contains(url)) {
            return;
        }
        pendingUrls.add(url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                cacheUrl(context, url, maxCacheSize);
            }
        });
    }

    public synchronized void preCacheUrl(final Context context, final String url) {
        // -1 downloads the whole resource.
        preCacheUrl(context, url, -1L);
    }

    /**
     * 清除所有已经缓存的视频
     */
    public void clearAllCache(Context context) {
        // Copies the list first because removeCache deletes from pendingUrls inside the loop. Only
        // queued URLs are cleared; bytes written during playback through createMediaSource are not
        // in pendingUrls and stay on disk.
        List<String> urls = new ArrayList<>(pendingUrls);
        int size = urls.size();
        for (int i = 0; i < size; i++) {
            removeCache(context, urls.get(i));
        }
    }

    /**
     * 清除除指定视频外的视频
     */
    public void clearOtherCache(Context context, String url) {
        List<String> urls = new ArrayList<>(pendingUrls);
        int size = urls.size();
        String pendingUrl;
        for (int i = 0; i < size; i++) {
            pendingUrl = urls.get(i);
            if (TextUtils.equals(url, pendingUrl)) {
                continue;
            }
            // The kept URL stays both in the cache and in pendingUrls.
            removeCache(context, pendingUrl);
        }
    }

    public void removeCache(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Dropping the URL from pendingUrls lets preCacheUrl queue it again later.
        pendingUrls.remove(url);
        // Makes sure the cache exists, so removal works even before any download or playback has
        // opened it.
        if (cache == null) {
            cache = getCache(context);
        }
        // Deletes every cached span stored under the URL key.
        cache.removeResource(url);
    }

    /**
     * 创建播放器
     */
    public static SimpleExoPlayer createPlayer(Context context, boolean loop, boolean autoPlay) {
        // Measures bandwidth during playback. Can be null if not required.
        // 使用缓冲
        DefaultBandwidthMeter loadControl = new DefaultBandwidthMeter.Builder(context)
                .build();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        DefaultLoadControl renderersFactory =
                new DefaultLoadControl();
        com.google.android.exoplayer2.DefaultRenderersFactory extractorsFactory =
                new com.google.android.exoplayer2.DefaultRenderersFactory(context);
        // Assembles the player from the default components above. autoPlay only sets
        // playWhenReady, so nothing plays until a media source is prepared.
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context, extractorsFactory)
                .setLoadControl(renderersFactory)
                .setTrackSelector(trackSelector)
                .setBandwidthMeter(loadControl)
                .build();
        player.setPlayWhenReady(autoPlay);
        // EventLogger writes player events and selected tracks to the log.
        player
                .addAnalyticsListener(new com.google.android.exoplayer2.util.EventLogger(trackSelector));
        if (loop) {
            // REPEAT_MODE_ALL restarts the media after it ends.
            player.setRepeatMode(SimpleExoPlayer.REPEAT_MODE_ALL);
        }
        return player;
    }

    /**
     * 创建缓存的MediaSource
     */
    public static MediaSource createMediaSource
            (Context context, String url) {
        // the path of video or m3u8
        // 解析Uri
        Uri uri = Uri.parse(url);
        // 枚举{TYPE_DASH, TYPE_SS, TYPE_HLS, TYPE_OTHER}
        int type = MediaTypeUtil.inferContentType(uri);
        // Uses the same user agent as getDataSourceFactory, but this factory is new and reaches
        // the network without the cache.
        String userAgent = Util
                .getUserAgent(context,
                        context.getString
                                (R.string
                                        .xsb_view_webView_userAgent_extra));
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, userAgent);
        // HLS, SmoothStreaming and DASH stream straight from the network. Each uses
        // DefaultLoadErrorHandlingPolicy with a minimum retry count of 3.
        if (type == C.TYPE_HLS) {
            // HLS type
            return new HlsMediaSource
                    .Factory
                    (dataSourceFactory)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy
                            (3))
                    .createMediaSource(Uri.parse(url));
        } else if (type == C.TYPE_SS) {
            return new SsMediaSource
                    .Factory
                    (new DefaultSsChunkSource
                            .Factory
                            (dataSourceFactory),
                            dataSourceFactory)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy
                            (3))
                    .createMediaSource(Uri.parse(url));
        } else if (type == C.TYPE_DASH) {
            return new DashMediaSource
                    .Factory
                    (new DefaultDashChunkSource
                            .Factory
                            (dataSourceFactory),
                            dataSourceFactory)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy
                            (3))
                    .createMediaSource(Uri.parse(url));
        }
        // Every other type is treated as a progressive file and read through the shared cache.
        SimpleCache cache = VideoCacheManager.getInstance().getCache(context);
        // A Long.MAX_VALUE fragment size means written data is not split into size-limited cache
        // files.
        com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory cacheSinkFactory = new com.google.android.exoplayer2.upstream
                .cache
                .CacheDataSinkFactory(cache, Long.MAX_VALUE);
        // Reuses the per-URL factory that cacheUrl downloads with, so playback and pre-caching
        // fetch the same URL the same way.
        DataSource.Factory
                upstreamDataSourceFactory = VideoCacheManager.getInstance().getDataSourceFactory
                (context, url);
        // Reads cached spans with a FileDataSource, fetches the rest through the upstream factory
        // and writes it back through the sink. A partly pre-cached video therefore plays from disk
        // first and then continues from the network.
        com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory cacheDataSourceFactory = new com
                .google
                .android
                .exoplayer2
                .upstream
                .cache
                .CacheDataSourceFactory(cache, upstreamDataSourceFactory,
                new FileDataSource
                        .Factory(),
                cacheSinkFactory,
                3, null);
        return new ProgressiveMediaSource
                .Factory(cacheDataSourceFactory)
                .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy
                        (3))
                .createMediaSource(Uri.parse(url));
    }

    /**
     * 绑定MediaSource并设置到VideoPlayerView
     */
    public static void setPlayerSource
            (String url,
             VideoPlayerView simpleExoPlayerView,
             SimpleExoPlayer player,
             MediaSource
                     mediaSource) {
        // Returns quietly on an empty URL, a null player or a null source; the view itself is not
        // checked.
        if (TextUtils
                .isEmpty
                        (url) || player == null) {
            return;
        }
        if (mediaSource == null) {
            return;
        }
        // The two false arguments keep the current position and state instead of resetting them.
        player
                .prepare(mediaSource, false, false);
        // Does not start playback here, unlike attachPlayer, which also calls play on the view.
        simpleExoPlayerView.setPlayer(url, player, mediaSource);
    }

    /**
     * 非自动播放，省掉 创建player,绑定MediaSource步骤
     *
     * @return PlayerHolder
     */
    public static PlayerHolder createPlayerHolder(Context context, String url) {
        // Returns null for an empty URL, so callers must check the result.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Builds a looping player that does not start on its own. Preparing it right away begins
        // buffering before any view is attached, so attachPlayer can later show it and call play.
        SimpleExoPlayer player = VideoCacheManager.createPlayer(context, true, false);
        MediaSource mediaSource = VideoCacheManager.createMediaSource(context, url);
        player
                .prepare(mediaSource, false, false);
        return new PlayerHolder(url, player, mediaSource);
    }

    /**
     * 关联播放器并开始播放
     */
    public static void attachPlayer(VideoPlayerView simpleExoPlayerView, PlayerHolder playerHolder) {
        // Same checks as bindPlayer: a null holder or any missing part returns quietly.
        if (playerHolder == null || TextUtils
                .isEmpty
                        (playerHolder.url) || playerHolder.player == null) {
            return;
        }
        if (playerHolder.mediaSource == null) {
            return;
        }
        // Unlike bindPlayer, this also starts playback on the view right after binding.
        simpleExoPlayerView.setPlayer(playerHolder.url, playerHolder.player, playerHolder.mediaSource);
        simpleExoPlayerView.play();
    }

    /**
     * 设置播放器
     */
    public static void bindPlayer(VideoPlayerView simpleExoPlayerView, PlayerHolder playerHolder) {
        if (playerHolder == null || TextUtils
                .isEmpty
                        (playerHolder.url) || playerHolder.player == null) {
            return;
        }
        if (playerHolder.mediaSource == null) {
            return;
        }
        simpleExoPlayerView.setPlayer(playerHolder.url, playerHolder.player, playerHolder.mediaSource);
    }
    
    
}
