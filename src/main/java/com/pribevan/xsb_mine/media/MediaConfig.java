/*
 * Holds the constants for picking and processing photos and videos. Fields initialized from
 * XSBCoreApplication resources or cache paths are read when the interface is first initialized, so
 * the application instance must exist before any of them is used. Plain literal constants are
 * compile-time constants and do not trigger that initialization.
 */
package com.pribevan.xsb_mine.media;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.utils.FileUtils;

/**
 * 资源选择相关配置
 */
public interface MediaConfig {
    /**
     * 可选图片
     */
    int PICK_MODE_PHOTO = 1;
    int PICK_MODE_VIDEO = 1 << 1;//可选视频
    /**
     * The pick modes are bit flags: photo 1, video 2, mixed 1 | 2 = 3. Test a mode with a bitwise
     * AND.
     */
    int PICK_MODE_MIXED = PICK_MODE_PHOTO | PICK_MODE_VIDEO;//混合选择
    float MAX_IMAGE_WIDTH = 1280;
    float MAX_IMAGE_HEIGHT = 1280;
    int COMPRESS_QUALITY = 90;
    String DCIM_DIR = FileUtils.getCachePath(XSBCoreApplication.getInstance()) + "/DCIM";
    String WEB_APP_CACHE_DIR = FileUtils.getCachePath(XSBCoreApplication.getInstance()) + "/WEB_APP_CACHE";
    int RETRY_COUNT = 10;//最大重试次数
    int GRID_COLUMN_LIMIT = 9;
    int MEDIA_MAX_NUMBER = XSBCoreApplication.getInstance().getResources().getInteger(R.integer.xsb_mine_media_max_number);
    int PHOTO_MAX_SIZE = XSBCoreApplication.getInstance().getResources().getInteger(R.integer.xsb_mine_photo_max_size);
    int VIDEO_MIN_DURATION = XSBCoreApplication.getInstance().getResources().getInteger(R.integer.xsb_mine_video_min_duration);
    int VIDEO_MAX_DURATION = XSBCoreApplication.getInstance().getResources().getInteger(R.integer.xsb_mine_video_max_duration);
    int VIDEO_MAX_SIZE = XSBCoreApplication.getInstance().getResources().getInteger(R.integer.xsb_mine_video_max_size);
    int ALBUM_SPAN_COUNT = XSBCoreApplication.getInstance().getResources().getInteger(R.integer.xsb_mine_media_album_item_span_count);
    boolean VIDEO_EDITABLE = XSBCoreApplication.getInstance().getResources().getBoolean(R.bool.xsb_mine_video_editable);
    int DELAY_MILLIS = 2000;
    /**
     * The presenters' MinePageRequest calls pass a literal 20 rather than this constant, so
     * changing it does not change their page size.
     */
    int PAGE_SIZE = 20;
}
