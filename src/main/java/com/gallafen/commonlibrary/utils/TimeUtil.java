/*
 * Time helpers that turn epoch-millisecond or epoch-second values into Chinese relative labels,
 * duration strings and formatted dates. The two cached patterns come from per-thread
 * SimpleDateFormat instances that are created lazily, while the other formatting methods build a
 * new formatter on each call. Relative labels compare against System.currentTimeMillis(), and
 * getFriendlyTimeSpanByMills also uses getWeeOfToday() to split today from yesterday. All calendar
 * work uses the default time zone and locale.
 */
package com.gallafen.commonlibrary.utils;

import com.gallafen.commonlibrary.log.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static final long TIME_YEAR_MILLIS = 365 * 24 * 3600 * 1000L;

    public static final long TIME_DAY_MILLIS = 24 * 3600 * 1000L;

    public static final long TIME_HOUR_MILLIS = 3600 * 1000L;

    public static final long TIME_MINUTE_MILLIS = 60 * 1000L;

    public static final long TIME_SECOND_MILLIS = 1000L;

    /**
     * One formatter per thread, because a SimpleDateFormat instance must not be shared across
     * threads.
     */
    public static ThreadLocal<SimpleDateFormat> sFormatter_yyyyMMddHHmm = new ThreadLocal<>();

    public static ThreadLocal<SimpleDateFormat> sFormatter_HHddHHmm = new ThreadLocal<>();

    public static boolean belongCalendar(Date date, Date starTime, Date endTime) {

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(date);

        Calendar beginCalendar = Calendar.getInstance();
        beginCalendar.setTime(starTime);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endTime);

        LogUtil.d("test", "date = " + nowCalendar.getTime() +
            ", begin = " + beginCalendar.getTime() +
            ", endTime = " + endCalendar.getTime());

        // Both bounds are exclusive: a date equal to starTime or endTime returns false.
        if (nowCalendar.after(beginCalendar) && nowCalendar.before(endCalendar)) {
            return true;
        } else {
            return false;
        }
    }

    public static SimpleDateFormat getFormatterMMddHHmm() {
        SimpleDateFormat simpleDateFormat = sFormatter_HHddHHmm.get();
        // The first call on a thread creates the formatter and stores it, and later calls on that
        // thread reuse it.
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
            sFormatter_HHddHHmm.set(simpleDateFormat);
        }

        return simpleDateFormat;
    }

    public static SimpleDateFormat getFormatter_yyyyMMddHHmm() {
        SimpleDateFormat simpleDateFormat = sFormatter_yyyyMMddHHmm.get();
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            sFormatter_yyyyMMddHHmm.set(simpleDateFormat);
        }

        return simpleDateFormat;
    }

    /**
     * 转化时间
     *
     * @param time 发布时间（秒）
     */
    public static String getPublishTime(long time) {
        //发布时间
        long publishTime = time * 1000;
        //当前时间
        long now = System.currentTimeMillis();
        //当前本地时间与发布时间差
        long dt = now - publishTime;

        // Any exception is only printed, so the caller then gets the empty string.
        String timeStr = "";
        try {
            // A publish time in the future gives a negative dt and also falls into this branch.
            if (dt < 60 * 1000) {
                timeStr = "刚刚";
            } else if (dt < 60 * 60 * 1000) {
                // Minutes are rounded up; for example, dt of 90,000 ms is 1.5 minutes, which
                // becomes "2分钟前".
                double minLong = (double) dt * 1.0 / (60 * 1000);
                timeStr = String.format("%d分钟前", (int) (Math.ceil(minLong)));
            } else if (dt >= 60 * 60 * 1000 && dt < 24 * 60 * 60 * 1000) {
                // Hours are also rounded up, so 61 minutes shows as 2 hours.
                double hourLong = (double) dt * 1.0 / (60 * 60 * 1000);
                timeStr = String.format("%d小时前", (int) (Math.ceil(hourLong)));
            } else if (dt >= 24 * 60 * 60 * 1000 && dt < 2 * 24 * 60 * 60 * 1000) {
                timeStr = "昨天";
            } else if (dt >= 2 * 24 * 60 * 60 * 1000 && dt < 3 * 24 * 60 * 60 * 1000) {
                timeStr = "前天";
            } else if (dt >= 3 * 24 * 60 * 60 * 1000 && dt < 365L * 24 * 60 * 60 * 1000) {
                // From three days up to a year, the label is month-day plus time; anything older
                // also includes the year.
                timeStr = TimeUtil.getFormatterMMddHHmm().format(publishTime);
            } else {
                timeStr = getFormatter_yyyyMMddHHmm().format(publishTime);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeStr;
    }

    public static String formatDateTime(long time) {
        // A 0 timestamp is treated as unset and yields an empty string.
        if (0 == time) {
            return "";
        }

        return getFormatterMMddHHmm().format(new Date(time));
    }

    public static String takeDuring(long dtime) {
        long sec_time = dtime; //持续的毫秒数
        // The input is in milliseconds; for example, 90,061,000 splits into 1 day, 1 hour, 1
        // minute and 1 second.
        long day = sec_time / TIME_DAY_MILLIS;
        long hour = (sec_time % TIME_DAY_MILLIS) / TIME_HOUR_MILLIS;
        long minute = (sec_time % TIME_HOUR_MILLIS) / TIME_MINUTE_MILLIS;
        long second = (sec_time % TIME_MINUTE_MILLIS) / 1000;

        StringBuffer sb = new StringBuffer();
        // Zero parts are skipped, so anything under one second returns an empty string, and
        // non-empty results end with a space.
        if (day > 0) {
            sb.append(day + "天 ");
        }

        if (hour > 0) {
            sb.append(hour + "时 ");
        }

        if (minute > 0) {
            sb.append(minute + "分 ");
        }

        if (second > 0) {
            sb.append(second + "秒 ");
        }

        return sb.toString();
    }

    /***
     * 获取两个时间之间相差多少天。
     * @param timeStart 开始的时间
     * @param timeEnd 结束的时间
     * @return 相差的天数
     */
    public static int getTimeIntervalDays(long timeStart, long timeEnd) {
        //天数
        return (int) ((timeEnd - timeStart) / (TIME_DAY_MILLIS));
    }

    public static String getTimeStamp() {
        // A fresh formatter is built on each call, so this is safe to use from any thread.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(new Date());

    }

    public static String getDateTimeString(String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date());
    }

    public static long compareTime(Date date1, Date date2) {
        // Null input returns 0, which cannot be told apart from two dates less than a day apart.
        if (date1 == null || date2 == null) {
            return 0;
        }

        // Integer division truncates toward zero, so 1.9 days gives 1 and -1.9 days gives -1.
        long diff = (date1.getTime() - date2.getTime()) / (TIME_DAY_MILLIS);

        return diff;
    }

    public static String getFriendlyTimeSpanByMills(long timeMills) {
        long now = System.currentTimeMillis();
        long span = now - timeMills;

        // A future timestamp is shown as a full date and time instead of a relative label.
        if (span < 0) {
            return String.format("%tc", timeMills);
        }

        // The units are cut off rather than rounded; for example, a span of 125,000 ms gives
        // "2分钟前".
        if (span < TIME_SECOND_MILLIS) {
            return "刚刚";
        } else if (span < TIME_MINUTE_MILLIS) {
            return String.format(
                Locale.getDefault(),
                "%d秒前",
                span / TIME_SECOND_MILLIS
            );
        } else if (span < TIME_HOUR_MILLIS) {
            return String.format(
                Locale.getDefault(),
                "%d分钟前",
                span / TIME_MINUTE_MILLIS
            );
        }

        //获取当天00:00
        long wee = getWeeOfToday();

        // Past one hour the label depends on the calendar day: since midnight gives today plus
        // HH:mm, the previous 24 hours give yesterday, and anything older gives yyyy-MM-dd.
        if (timeMills >= wee) {
            return String.format("今天%tR", timeMills);
        } else if (timeMills >= wee - TIME_DAY_MILLIS) {
            return String.format("昨天%tR", timeMills);
        } else {
            return String.format("%tF", timeMills);
        }
    }

    /**
     * 取得当天凌晨0:00时间戳
     */
    public static long getWeeOfToday() {
        // Midnight is taken in the default time zone for the current date.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /***
     * 获得当前日期前后若干天的日期
     *
     */
    public static Date getDateBeforeOrAfter(int day) {
        // A negative day moves backwards, and Calendar handles month and year rollover.
        Calendar cal = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        cal.setTime(date);
        // 按天数偏移
        cal.add(Calendar.DAY_OF_MONTH, day);
        Date monday = cal.getTime();
        return monday;
    }

}
