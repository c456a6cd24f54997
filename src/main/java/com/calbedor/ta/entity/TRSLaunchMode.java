package com.calbedor.ta.entity;

/**
 * How the application was brought to the foreground: a fresh start or back after a long stay in background.
 * An activity may set it as the intent extra named by the class's simple name.
 */
public enum TRSLaunchMode {
    DEFAULT,
    FROM_BACKGROUND
}
