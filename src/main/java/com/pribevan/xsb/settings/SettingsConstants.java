/*
 * Shared-preference keys and defaults; font size is stored as small 0, medium 1, large 2.
 */
package com.pribevan.xsb.settings;

/**
 * 设置SP存储
 *
 */

public interface SettingsConstants {

    String WAYWARD_MODE_KEY = "wayward_mode";

    String FONT_SIZE_KEY = "font_size";

    boolean DEFAULT_FLAG = false;

    int SIZE_SMALL = 0;
    int SIZE_MEDIUM = 1;
    int SIZE_LARGE = 2;
    int SIZE_DEFAULT = 1;
}
