/*
 * Converts between formatted dates and second-based Unix timestamps held as strings, using
 * SimpleDateFormat in the default time zone.
 */
package com.daltaro.wenlvronghe.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期和时间戳（秒）互转
 */
public class DateUtils {

    /**
     * 日期转时间戳（秒），无法解析时返回 ""
     */
    public static String date2TimeStamp(String date, String pattern) {
        try {
            // Milliseconds are divided by 1000, which drops any sub-second part.
            return new SimpleDateFormat(pattern).parse(date).getTime() / 1000 + "";
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 时间戳（秒）转日期
     */
    public static String timeStamp2Date(String timeStamp, String pattern) {
        // A null or non-numeric timeStamp throws NumberFormatException.
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(timeStamp) * 1000));
    }
}
