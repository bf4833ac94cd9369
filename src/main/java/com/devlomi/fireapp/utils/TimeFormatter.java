package com.devlomi.fireapp.utils;

import android.text.format.DateUtils;

public class TimeFormatter {
    /** The time of day of the timestamp (ms), e.g. "3:45 PM". */
    public static String formatTimestamp(long timestamp) {
        return DateUtils.formatDateTime(MyApp.getInstance(), timestamp, DateUtils.FORMAT_SHOW_TIME);
    }
}
