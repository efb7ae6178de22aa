/*
 * Formats millisecond timestamps as date strings in GMT and byte counts as two-decimal numbers.
 * Each call builds its own formatter, so nothing is shared between calls or threads.
 */
package com.prisatec.cainfun.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class FormatUtil {
    public static String getTime(long timestamp, boolean isByHour) {
        Date date = new Date(timestamp);
        SimpleDateFormat simpleDateFormat;
        if (isByHour) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        } else {
            simpleDateFormat = new SimpleDateFormat("");
        }
        // GMT is set explicitly, so the same timestamp gives the same text on any device, whatever
        // its local time zone.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat.format(date);
    }

    public static String getTime(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat.format(date);
    }

    /**
     * Tries gigabytes, then megabytes, then kilobytes, returning the first scaled value that is at
     * least 1, with no unit attached; for example 1572864 bytes gives about 0.0015 as gigabytes,
     * then 1.5 as megabytes, so the result is "1.50".
     */
    public static String getFormatSize(long size) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        double temp = size / 1024.0 / 1024 / 1024;
        if (temp >= 1) {
            return decimalFormat.format(temp) + "";
        }
        temp = size / 1024.0 / 1024;
        if (temp >= 1) {
            return decimalFormat.format(temp) + "";
        }
        temp = size / 1024.0;
        if (temp >= 1) {
            return decimalFormat.format(temp) + "";
        }
        // Sizes below 1024, and negative sizes, fall through every check and come back as the raw
        // integer, such as "512".
        return size + "";
    }
}
