/*
 * Turns a count of seconds into a duration string with 时, 分 and 秒 units, and unitFormat pads each
 * number to two digits.
 */
package com.gallafen.mall.tortemex.commom.util;

import com.gallafen.mall.tortemex.utils.LogUtilPlugin;

public class TimeFormatUtil {

    public static  String secToTime(int time) {
        LogUtilPlugin.d("TimeFormatUtil", "time=" + time);
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Zero or negative input returns the fixed 0秒 string, with no padding.
        if (time <= 0) {
            return "0秒";
        } else {
            minute = time / 60;
            // Under one hour, 125 gives minute 2 and second 5, so 02分05秒, while 45 gives minute 0
            // and only 45秒.
            if (minute < 60) {
                second = time % 60;
                if (minute <= 0)
                    timeStr = unitFormat(second) + "秒";
                else
                    timeStr = unitFormat(minute) + "分" + unitFormat(second) + "秒";
            } else {
                hour = minute / 60;
                // The limit is above 99 hours, so for example 360000 seconds (hour 100) returns
                // the fixed maximum string.
                if (hour > 99)
                    return "99时59分59秒";
                minute = minute % 60;
                // Seconds are what remains after whole hours and minutes: 3725 gives hour 1,
                // minute 2 and second 5, so 01时02分05秒.
                second = time - hour * 3600 - minute * 60;
                if (hour <= 0)
                    timeStr = unitFormat(minute) + "分" + unitFormat(second) + "秒";
                else timeStr = unitFormat(hour) + "时" + unitFormat(minute) + "分" + unitFormat(second) + "秒";
            }
        }
        return timeStr;
    }

    public static  String unitFormat(int i) {
        String retStr = null;
        // Only 0 to 9 get a leading zero, so 7 becomes 07, while negatives and values of 10 or
        // more are returned as plain decimal.
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }
}
