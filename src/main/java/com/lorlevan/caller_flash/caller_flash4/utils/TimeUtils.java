/*
 * Converts epoch-millisecond timestamps to formatted strings and back with SimpleDateFormat, in
 * the default locale and time zone, building a new formatter on every call.
 */
package com.lorlevan.caller_flash.caller_flash4.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * Timestamp to date
     */
    public static String getStrTime(String str){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A non-numeric str makes Long.valueOf throw NumberFormatException.
        return sdf.format(new Date(Long.valueOf(str)));
    }

    public static String getStrTimeForYMD(long l){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(l));
    }

    /**
     * Date to timestamp
     */
    public static long getTimeStamp(String timeStr,String pattern){
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Stays 0 when parsing fails, so a failed parse looks the same as the epoch itself.
        long timeStamp = 0;
        try {
            timeStamp = format.parse(timeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }
}
