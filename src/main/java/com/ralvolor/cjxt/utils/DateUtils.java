/*
 * Reformats date and time strings. Every call builds its own SimpleDateFormat with Locale.CHINA,
 * so no formatter is shared between threads.
 */
package com.ralvolor.cjxt.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述: 日期字符串的转换
 */
public class DateUtils {

    /**
     * 把 fromPattern 格式的日期改写成 toPattern 格式; 为空时返回 "", 解析不了时原样返回
     */
    public static String string2string(String src, String fromPattern, String toPattern) {
        if (src == null || src.isEmpty()) {
            return "";
        }
        try {
            // An invalid pattern throws IllegalArgumentException and unparsable text throws
            // ParseException; in both cases src comes back unchanged.
            Date date = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(src);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(date);
        } catch (ParseException | IllegalArgumentException e) {
            return src;
        }
    }

    /**
     * "HH:mm:ss" -> "HH:mm"; 已是 "HH:mm" (含 "24:00") 的原样返回
     */
    public static String hms2hm(String hms) {
        if (hms == null) {
            return "";
        }
        String[] parts = hms.split(":");
        // Example: "08:30:00" gives "08:30". Text with no colon, such as "abc", splits into one
        // part and is returned as is.
        return parts.length >= 2 ? parts[0] + ":" + parts[1] : hms;
    }

    /**
     * 毫秒值按 pattern 格式化
     */
    public static String longToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
