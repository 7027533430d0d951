package com.gallafen.mall.ui.swplay;

import java.util.Locale;

/**
 * Formats the remaining play time for the play menus as colon-separated fields, hours first and
 * only when there are any.
 */
public class SWPlayTimeFormatter {

    /**
     * @param millis    remaining time in milliseconds (negative counts as 0)
     * @param digits    each field is zero-padded to this many digits
     * @param precision 1 shows hours and whole minutes, 2 also the seconds
     *                  (e.g. 3,725,000 ms with (2, 1) gives "01:02", with (2, 2) "01:02:05")
     */
    public static String format(long millis, int digits, int precision) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        String field = "%0" + Math.max(1, digits) + "d";
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(String.format(Locale.US, field, hours)).append(':');
        }
        sb.append(String.format(Locale.US, field, minutes));
        if (precision >= 2) {
            sb.append(':').append(String.format(Locale.US, field, seconds % 60));
        }
        return sb.toString();
    }
}
