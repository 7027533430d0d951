package com.gallafen.mall.imnative.util;

import com.gallafen.commonlibrary.utils.DateUtils;

import java.util.Calendar;

/**
 * The time label shown above a chat message.
 */
public class TimeFormatter {

    /** A message shows its time when more than this has passed since the one before it. */
    public static final long SHOW_GAP_MILLIS = 15 * 60 * 1000L;

    /**
     * Returns "" when the message follows the previous one within {@link #SHOW_GAP_MILLIS};
     * otherwise today "HH:mm", yesterday "昨天  HH:mm", this year "M月d日  HH:mm", else with the year.
     */
    public static String formatTime(long msgTime, long preTime) {
        if (msgTime - preTime <= SHOW_GAP_MILLIS) {
            return "";
        }
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(msgTime);
        int diffDay = DateUtils.dayDiff(today, day);
        if (diffDay == 0) {
            return DateUtils.format(msgTime, "HH:mm");
        }
        if (diffDay == 1) {
            return "昨天  " + DateUtils.format(msgTime, "HH:mm");
        }
        return DateUtils.format(msgTime, DateUtils.yearDiff(today, day) == 0 ? "M月d日  HH:mm" : "yyyy年M月d日  HH:mm");
    }
}
