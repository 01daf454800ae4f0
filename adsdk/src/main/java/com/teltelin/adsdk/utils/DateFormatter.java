package com.teltelin.adsdk.utils;

import java.util.Locale;

public class DateFormatter {

    /**
     * @param seconds the time left, in seconds
     * @return the time as minutes and seconds, such as 01:05
     */
    public static String format(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
