/*
 * Formats a second count as zero-padded minutes and seconds, using US locale so digits stay ASCII.
 */
package com.lz.localgamessxl.utils;

import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeFormatUtil {

    /**
     * 秒数转成 "分:秒", 例如 65 -> "01:05", 3600 -> "60:00"
     */
    public static String second2TimeSecond(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
