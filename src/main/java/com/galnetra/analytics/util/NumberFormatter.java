/*
 * Formats numbers with six decimals under Locale.US, so the separator is always a dot; for
 * example, 1.5 gives "1.500000".
 */
package com.galnetra.analytics.util;

import java.util.Locale;

/**
 * Utils to format data
 */
public class NumberFormatter {
    public static String formatDouble(double d) {
        return String.format(Locale.US, "%.6f", d);
    }

    public static String formatFloat(float f) {
        return String.format(Locale.US, "%.6f", f);
    }
}
