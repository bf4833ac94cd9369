/*
 * Formats a millisecond timestamp as a time of day, using the application instance as its context.
 */
package com.devlomi.fireapp.utils;

import android.text.format.DateUtils;

public class TimeFormatter {
    public static String formatTimestamp(long timestamp) {
        return DateUtils.formatDateTime(MyApp.getInstance(), timestamp, DateUtils.FORMAT_SHOW_TIME);
    }
}
