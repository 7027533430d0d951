/*
 * Static helpers that turn epoch milliseconds or seconds, Date objects and text in several fixed
 * patterns into one another, test the current time against parsed timestamps, and build Chinese
 * labels for relative time. Formatters are shared in three ways: per-thread SimpleDateFormat
 * instances cached in ThreadLocal fields by the getFormatter* methods, a few static DateFormat
 * fields created on first use and locked while formatting, and one shared sSimpleDateFormat whose
 * pattern getSimpleDateFormat swaps. Most parse paths catch the failure and return null, 0 or
 * false instead of throwing. The Calendar-based labels compare against the device clock in the
 * default time zone.
 */
package com.r2.diablo.arch.component.maso.core.util;

import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {
  /**
   * 一小时换算成秒
   */
  public static final int ONE_HOUR = 60 * 60;

  /**
   * 一分钟换算成秒
   */
  public static final int ONE_MINUTE = 60;

  /**
   * These millisecond constants are computed in int arithmetic; the largest, one week, is
   * 604,800,000 and still fits under Integer.MAX_VALUE (2,147,483,647), whereas a 30-day span
   * would not, which is why isIn30Days uses a long factor.
   */
  public static final int ONE_WEEK_IN_MILLISECONDS = 7 * 24 * 60 * 60 * 1000;

  public static final int TWENTY_FOUR_HOURS_IN_MILLISECONDS = 24 * 60 * 60 * 1000;
  public static final int FOUTHTY_EIGHT_HOURS_IN_MILLISECONDS = 48 * 60 * 60 * 1000;
  public static final int HALF_DAY_HOURS_IN_MILLISECONDS = 12 * 60 * 60 * 1000;
  public static final int HOURS_IN_MILLISECONDS = 60 * 60 * 1000;
  public static final int MINUTE_IN_MILLISECONDS = 60 * 1000;

  /**
   * Pattern for timestamps exchanged as text; getPlayerNumWithTime and getTimeFromString parse
   * with it.
   */
  public static final String SERVER_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
  /**
   * Each of these static formatters is created on the first call of its format method and then
   * used only inside synchronized on itself, because a SimpleDateFormat keeps mutable state while
   * formatting.
   */
  public static DateFormat TIME_24_FORMAT;
  public static DateFormat TIME_24_FORMAT_HH_MM_SS;
  public static DateFormat YYYY_MM_DD_DATE_FORMAT;
  public static DateFormat YYYY_MM_DD_HH_MM_SS_FORMAT;
  public static DateFormat YYYY_MM_DD_HH_MM_SS_FORMAT_FOR_SERVER;
  /**
   * Each thread gets its own formatter from the matching getter on first use, so callers may
   * format or parse without locking, as long as the instance stays on the thread that obtained it.
   */
  public static ThreadLocal<SimpleDateFormat> sFormattersForPrecisionDate =
      new ThreadLocal<SimpleDateFormat>();
  public static ThreadLocal<SimpleDateFormat> sFormattersForPrecisionMinute =
      new ThreadLocal<SimpleDateFormat>();
  public static ThreadLocal<SimpleDateFormat> sFormattersForPrecisionSecond =
      new ThreadLocal<SimpleDateFormat>();
  public static ThreadLocal<SimpleDateFormat> sFormattersForPrecisionCn =
      new ThreadLocal<SimpleDateFormat>();
  public static ThreadLocal<SimpleDateFormat> sFormattersForPrecisionYm =
      new ThreadLocal<SimpleDateFormat>();
  public static ThreadLocal<SimpleDateFormat> sFormattersForMilliSecond =
      new ThreadLocal<SimpleDateFormat>();
  public static ThreadLocal<SimpleDateFormat> sFormattersForHour =
      new ThreadLocal<SimpleDateFormat>();

  public static ThreadLocal<SimpleDateFormat> sFormatterHHmm =
      new ThreadLocal<SimpleDateFormat>();

  public static ThreadLocal<SimpleDateFormat> sFormatterHHddHHmm =
      new ThreadLocal<SimpleDateFormat>();
  public static ThreadLocal<SimpleDateFormat> sFormatterHHddHHmmss =
      new ThreadLocal<SimpleDateFormat>();
  /**
   * Single instance whose pattern getSimpleDateFormat replaces; formatDate holds its lock across
   * applyPattern and format so another thread cannot swap the pattern in between.
   */
  public static SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat();

  public static final String DISPLAY_TIME_FORMAT = "MM月dd日";
  public final static long TIME_YEAR_MILLIS = 1471228928L;
  public final static int  TIME_SECOND_MILLIS = 1000;
  public final static int  TIME_MINUTE_MILLIS = 60*1000;
  public final static int  TIME_HOUR_MILLIS = 3600*1000;
  public final static int  TIME_DAY_MILLIS = 24*60*60*1000;
  public final static int  TIME_WEEK_MILLIS = 7*24*60*60*1000;

  /**
   * Returns true only when now is strictly before the parsed instant; a null or unparseable string
   * is logged and also yields false.
   */
  public static boolean beforeTime(String time) {

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    try {
      Date del_after_time = sdf.parse(time);
      if (new Date().before(del_after_time)) {
        return true;
      }
    } catch (Exception e) {
      Log.w("MagaManager", e);
    }
    return false;
  }

  /**
   * Mirror of beforeTime: true only when now is strictly after the parsed instant, false on any
   * parse failure.
   */
  public static boolean afterTime(String time) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    try {
      Date del_after_time = sdf.parse(time);
      if (new Date().after(del_after_time)) {
        return true;
      }
    } catch (Exception e) {
      Log.w("MagaManager", e);
    }
    return false;
  }

  /**
   * Both ends are exclusive, and if begin is not earlier than end no instant qualifies, so the
   * result is false.
   */
  public static boolean betweenTimeRange(String begin,String end){
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    try {
      Date del_after_time = sdf.parse(begin);
      Date del_before_time = sdf.parse(end);
      Date current_time = new Date();
      if (current_time.after(del_after_time)&&current_time.before(del_before_time)) {
        return true;
      }
    } catch (Exception e) {
      Log.w("MagaManager", e);
    }
    return false;
  }


  /**
   * Counts whole fixed 86,400,000 ms periods, truncated toward zero, not calendar dates: 23:00 to
   * 01:00 the next day gives 0, 47 hours gives 1, and an earlier bdate gives a negative count. The
   * body never throws the declared ParseException, but callers must still handle it.
   */
  public static long daysBetween(Date smdate, Date bdate) throws ParseException {
    Calendar cal = Calendar.getInstance();
    cal.setTime(smdate);
    long time1 = cal.getTimeInMillis();
    cal.setTime(bdate);
    long time2 = cal.getTimeInMillis();
    long between_days = (time2 - time1) / (1000 * 3600 * 24);
    return between_days;
  }

  /**
   * The pattern is applied to the shared formatter under its lock, so the pattern and the format
   * call always belong to the same request.
   */
  public static String formatDate(long time, String fixFormat) {
    synchronized (sSimpleDateFormat) {
      return getSimpleDateFormat(fixFormat).format(new Date(time));
    }
  }

  /**
   * The "M月dd日" pattern leaves single-digit months unpadded but pads the day, e.g. March 5 gives
   * "3月05日".
   */
  public static String formatMonthAndDayFromMilliseconds(long timeInMillis) {
    return getFormatterForCnDate().format(new Date(timeInMillis));
  }

  public static String formatTime24(long timeInMillis) {
    if (TIME_24_FORMAT == null) {
      TIME_24_FORMAT = new SimpleDateFormat("HH:mm");
    }
    synchronized (TIME_24_FORMAT) {
      return TIME_24_FORMAT.format(timeInMillis);
    }
  }

  public static String formatTimeDate(long timeInMillis) {
    if (YYYY_MM_DD_DATE_FORMAT == null) {
      YYYY_MM_DD_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
    }
    synchronized (YYYY_MM_DD_DATE_FORMAT) {
      return YYYY_MM_DD_DATE_FORMAT.format(timeInMillis);
    }
  }

  public static String formatTimeForMilliSeconds(long timeInMillis) {
    return getFormatterForMilliSecond().format(timeInMillis);
  }

  /**
   * Builds a new formatter per call, so any pattern is allowed and nothing is shared, at the cost
   * of an allocation each time.
   */
  public static String formatTimeForStyle(long timeInMillis, String style) {
    return new SimpleDateFormat(style).format(new Date(timeInMillis));
  }

  /**
   * The formatter is pinned to GMT+0, so a duration in milliseconds prints as elapsed hours,
   * minutes and seconds rather than a local clock time: 3,725,000 gives "01:02:05". Spans of a day
   * or more wrap, so 90,000,000 gives "01:00:00".
   */
  public static String formatTimeHH_MM_SS(long timeInMillis) {
    if (TIME_24_FORMAT_HH_MM_SS == null) {
      TIME_24_FORMAT_HH_MM_SS = new SimpleDateFormat("HH:mm:ss");
      TIME_24_FORMAT_HH_MM_SS.setTimeZone(TimeZone.getTimeZone("GMT+0"));
    }
    synchronized (TIME_24_FORMAT_HH_MM_SS) {
      return TIME_24_FORMAT_HH_MM_SS.format(timeInMillis);
    }
  }

  /**
   * Takes seconds and emits only the non-zero units: 3725 gives "1小时02分05秒", 3600 gives "1小时", 65
   * gives "01分05秒", and 0 or a negative value gives an empty string. Hours are not padded; minutes
   * and seconds are padded to two digits.
   */
  public static String formatTimeInSecond(int time) {
    StringBuilder result = new StringBuilder();
    if (time >= ONE_HOUR) {
      result.append(time / ONE_HOUR);
      result.append("小时");
      time = time % ONE_HOUR;
    }

    if (time >= ONE_MINUTE) {
      // `second` here holds whole minutes; the remainder is then reduced to the leftover seconds.
      int second = time / ONE_MINUTE;
      if (second >= 10) {
        result.append(second);
      } else {
        result.append('0');
        result.append(second);
      }
      result.append("分");
      time = time % ONE_MINUTE;
    }
    if (time > 0) {
      if (time >= 10) {
        result.append(time);
      } else {
        result.append('0');
        result.append(time);
      }
      result.append("秒");
    }

    return result.toString();
  }

  /**
   * Produces the same "yyyy-MM-dd HH:mm" text as formatTimePrecisionMinute, through the same
   * per-thread formatter.
   */
  public static String formatTimeMilliseconds(long timeInMillis) {
    return getFormatterForPrecisionMinute().format(new Date(timeInMillis));
  }

  public static String formatTimePrecisionMinute(long timeInMillis) {
    return getFormatterForPrecisionMinute().format(new Date(timeInMillis));
  }

  public static String formatTime_YYYY_MM_DD_HH_MM_SS(long timeInMillis) {
    if (YYYY_MM_DD_HH_MM_SS_FORMAT == null) {
      YYYY_MM_DD_HH_MM_SS_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
    }
    synchronized (YYYY_MM_DD_HH_MM_SS_FORMAT) {
      return YYYY_MM_DD_HH_MM_SS_FORMAT.format(timeInMillis);
    }
  }

  /**
   * Parses a "yyyy-MM-dd" date to local midnight and returns null on failure. parse(String) need
   * not consume the whole text, so "2020-01-05 12:00" still parses to midnight of that day.
   */
  public static Date getDateFromString(String time) {
    SimpleDateFormat simpleDateFormat = getFormatterForPrecisionDate();
    try {
      return simpleDateFormat.parse(time);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return  null;
  }

  /**
   * android.text.format.Time set from milliseconds uses the default time zone; monthDay runs from
   * 1 to 31.
   */
  public static int getDay(long timeInMillis) {
    Time time = new Time();
    time.set(timeInMillis);
    return time.monthDay;
  }

  public static String getFormattedTimeForYMD(long timeInMillis) {
    return getFormatterForYMDate().format(new Date(timeInMillis));
  }

  /**
   * This getter and the ones below follow one pattern: read the thread's cached formatter and, on
   * first use in that thread, create it with a fixed pattern and store it.
   */
  public static SimpleDateFormat getFormatterForCnDate() {
    SimpleDateFormat formatter = sFormattersForPrecisionCn.get();
    if (formatter == null) {
      formatter = new SimpleDateFormat("M月dd日");
      sFormattersForPrecisionCn.set(formatter);
    }
    return formatter;
  }

  public static SimpleDateFormat getFormatterForHour() {
    SimpleDateFormat formatter = sFormattersForHour.get();
    if (formatter == null) {
      formatter = new SimpleDateFormat("yyyyMMddHH");
      sFormattersForHour.set(formatter);
    }
    return formatter;
  }

  public static SimpleDateFormat getFormatterForMilliSecond() {
    SimpleDateFormat formatter = sFormattersForMilliSecond.get();
    if (formatter == null) {
      formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
      sFormattersForMilliSecond.set(formatter);
    }
    return formatter;
  }

  public static SimpleDateFormat getFormatterForPrecisionDate() {
    SimpleDateFormat formatter = sFormattersForPrecisionDate.get();
    if (formatter == null) {
      formatter = new SimpleDateFormat("yyyy-MM-dd");
      sFormattersForPrecisionDate.set(formatter);
    }
    return formatter;
  }

  public static SimpleDateFormat getFormatterForPrecisionMinute() {
    SimpleDateFormat formatter = sFormattersForPrecisionMinute.get();
    if (formatter == null) {
      formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      sFormattersForPrecisionMinute.set(formatter);
    }
    return formatter;
  }

  public static SimpleDateFormat getFormatterForPrecisionSecond() {
    SimpleDateFormat formatter = sFormattersForPrecisionSecond.get();
    if (formatter == null) {
      formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      sFormattersForPrecisionSecond.set(formatter);
    }
    return formatter;
  }

  public static SimpleDateFormat getFormatterForYMDate() {
    SimpleDateFormat formatter = sFormattersForPrecisionYm.get();
    if (formatter == null) {
      formatter = new SimpleDateFormat("yyyy年M月dd日");
      sFormattersForPrecisionYm.set(formatter);
    }
    return formatter;
  }

  public static SimpleDateFormat getFormatterHHmm() {
    SimpleDateFormat formatter = sFormatterHHmm.get();
    if (formatter == null) {
      formatter = new SimpleDateFormat("HH:mm");
      sFormatterHHmm.set(formatter);
    }
    return formatter;
  }

  public static SimpleDateFormat getFormatterMMddHHmm() {
    SimpleDateFormat formatter = sFormatterHHddHHmm.get();
    if (formatter == null) {
      formatter = new SimpleDateFormat("MM-dd HH:mm");
      sFormatterHHddHHmm.set(formatter);
    }
    return formatter;
  }

  public static SimpleDateFormat getFormatterMMddHHmmss() {
    SimpleDateFormat formatter = sFormatterHHddHHmmss.get();
    if (formatter == null) {
      formatter = new SimpleDateFormat("MM-dd HH:mm:ss");
      sFormatterHHddHHmmss.set(formatter);
    }
    return formatter;
  }

  /**
   * Time.month is zero-based, so January returns 0.
   */
  public static int getMonth(long timeInMillis) {
    Time time = new Time();
    time.set(timeInMillis);
    return time.month;
  }

  /**
   * Labels a past instant relative to local days: today, yesterday, the day before, then "N天前" up
   * to 30, otherwise null. currentMiuSec is how far today has run since midnight, built from hour,
   * minute and second, so the current millisecond is dropped. Example at 10:00 for an event three
   * days earlier at 20:00: the gap is 62 h against 10 h, which is neither under 34 h nor under 58
   * h, and the loop stops at index 3, giving "3天前". A future instant gives a negative gap and is
   * labelled today.
   */
  public static String getNearTime(long time) {
    try {
      String nearTime = null;
      String today = "今天";
      String yesterday = "昨天";
      String beAyesterday = "前天";
      String anotherDay = "天前";
      String dataFormat = "yyyy-MM-dd HH:mm:ss";

      SimpleDateFormat sdf = new SimpleDateFormat(dataFormat);
      Calendar Cal = Calendar.getInstance();
      long toDayHour = Cal.get(Calendar.HOUR_OF_DAY) * 3600;
      long toDayMiu = Cal.get(Calendar.MINUTE) * 60;
      long toDaySec = Cal.get(Calendar.SECOND);
      long currentMiuSec = (toDayHour + toDayMiu + toDaySec) * 1000;
      long currentTime = Cal.getTimeInMillis() - time;
      if (currentTime < currentMiuSec) {
        nearTime = today;
      } else if (currentTime < (currentMiuSec + 24 * 3600 * 1000)) {
        nearTime = yesterday;
      } else if (currentTime < (currentMiuSec + 24 * 3600 * 1000 * 2)) {
        nearTime = beAyesterday;
      } else {
        int index = 0;
        // The 1000L keeps this product in long arithmetic; the loop exits at index 31 at the
        // latest, which the following check turns into a null result.
        while (currentTime > currentMiuSec + index * 24 * 3600 * 1000L && index <= 30) {
          index++;
        }
        if (index <= 30) {
          nearTime = index + anotherDay;
        }
      }
      return nearTime;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Start instant for getPlayerNumWithTime; it is public and mutable, so assigning it moves the
   * counter's origin.
   */
  public static String initTime = "2015-6-25 00:00:00";

  /**
   * Returns 8000 plus 13 for every minute since initTime, with thousands commas, but only while
   * the whole-day difference is between 1 and 25; otherwise null. If initTime fails to parse,
   * playTime stays at now, dayDiff is 0, and the result is null.
   */
  public static String getPlayerNumWithTime() {
    SimpleDateFormat simpleDateFomat = new SimpleDateFormat(SERVER_TIME_FORMAT);
    Date playTime = new Date();
    try {
      playTime = simpleDateFomat.parse(initTime);
    } catch (ParseException e) {
      Log.w("MagaManager", e);
    }
    Date currentTime = new Date();
    long dayDiff = 0;
    long minutes_diff = 0;
    try {
      dayDiff = daysBetween(playTime, currentTime);
      minutes_diff = minutesBetween(playTime, currentTime);

    } catch (ParseException e) {
      Log.w("MagaManager", e);
    }
    long initNumber = 8000;
    if ((dayDiff < 26) && (dayDiff > 0)) {
      // For example, 1,000 minutes gives 8000 + 13,000 = 21000, which the grouping below turns
      // into "21,000".
      long currentNumber = initNumber + 13 * minutes_diff;
      String temp = String.valueOf(currentNumber);
      String temp2 = new StringBuilder(temp).reverse().toString();
      String str2 = "";
      // insert a comma every three digits, counting from the right
      for (int i = 0; i < temp2.length(); i++) {
        if (i * 3 + 3 > temp2.length()) {
          str2 += temp2.substring(i * 3, temp2.length());
          break;
        }
        str2 += temp2.substring(i * 3, i * 3 + 3) + ",";
      }
      // When the digit count is a multiple of three the loop leaves a trailing comma: "654321"
      // becomes "654,321,", so the comma is removed before the final reverse.
      if (str2.endsWith(",")) {
        str2 = str2.substring(0, str2.length() - 1);
      }
      String result_str = new StringBuilder(str2).reverse().toString();
      return result_str;
    } else {
      return null;
    }

  }

  /**
   * Parses a date-only string to epoch seconds at local midnight; a parse failure returns 0, the
   * same value as the epoch itself.
   */
  public static long getSecondFromString(String time) {
    SimpleDateFormat simpleDateFormat = getFormatterForPrecisionDate();
    try {
      Date date = simpleDateFormat.parse(time);
      long timeLong = date.getTime();
      return timeLong / 1000;
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Same as getSecondFromString but for "yyyy-MM-dd HH:mm" input; the result is truncated to whole
   * seconds.
   */
  public static long getSecondFromStringWithHourAndMinute(String time) {
    SimpleDateFormat simpleDateFormat = getFormatterForPrecisionMinute();
    try {
      Date date = simpleDateFormat.parse(time);
      long timeLong = date.getTime();
      return timeLong / 1000;
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Same again for "yyyy-MM-dd HH:mm:ss" input, returning 0 when parsing fails.
   */
  public static long getSecondFromStringWithHourMinuteAndSecond(String time) {
    SimpleDateFormat simpleDateFormat = getFormatterForPrecisionSecond();
    try {
      Date date = simpleDateFormat.parse(time);
      long timeLong = date.getTime();
      return timeLong / 1000;
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * 将毫秒数描述为天/小时/分钟/秒
   */
  public static String getSemanticTime(long tm) {

    // Chooses the largest unit whose threshold tm reaches and truncates: 59,999 gives "59秒",
    // 90,000 gives "1分钟", 7,200,000 gives "2小时", and 172,800,000 gives "2天".
    String text =
        tm < 86400000L ? tm < 60000L ? String.format("%d秒", tm / 1000L) : tm < 3600000L ? String
            .format("%d分钟", tm / 60000L) : String.format("%d小时", tm / 3600000L) : String.format(
            "%d天", tm / 86400000L);

    return text;
  }

  /**
   * 获取以过去多久时间描述的文本
   */
  public static String getSemanticTimeForElapsedTime(long time) {

    // Under twelve hours ago the text is relative: under a minute gives "刚刚", then whole minutes,
    // then whole hours, so 13 hours ago falls to the date branch. A future time gives a negative
    // tm and also shows "刚刚".
    long now = System.currentTimeMillis();

    long tm;
    CharSequence text;
    // 半天以上 日期显示
    if ((tm = now - time) < HALF_DAY_HOURS_IN_MILLISECONDS) {
      text = // 半天
          tm < 60000L ? "刚刚"// 一分钟
              : tm < HOURS_IN_MILLISECONDS ? String.format("%d分钟前", tm / 60000L)// 一小时
                  : String.format("%d小时前", tm / HOURS_IN_MILLISECONDS);
    } else {
      StringBuilder builder = new StringBuilder();
      Calendar calendarThisYear = Calendar.getInstance();
      Calendar calendarThatYear = Calendar.getInstance();
      // now - tm equals the original time, so this calendar holds the event instant in the default
      // zone.
      calendarThatYear.setTimeInMillis(now - tm);
      // The year prefix is added only when the event is in an earlier year than now, e.g.
      // "2023-12-31" seen in 2024 but "3-7" within the same year.
      if (calendarThisYear.get(Calendar.YEAR) > calendarThatYear.get(Calendar.YEAR)) {
        builder.append(calendarThatYear.get(Calendar.YEAR)).append('-');
      }
      builder.append(calendarThatYear.get(Calendar.MONTH) + 1).append('-')
          .append(calendarThatYear.get(Calendar.DAY_OF_MONTH));
      text = builder;
    }
    return text.toString();
  }

  /**
   * Changes the pattern of the single shared instance and returns it, so a later call changes what
   * an earlier caller holds; code outside formatDate that uses it from several threads must lock
   * sSimpleDateFormat as formatDate does.
   */
  public static SimpleDateFormat getSimpleDateFormat(String format) {
    sSimpleDateFormat.applyPattern(format);
    return sSimpleDateFormat;
  }

  /**
   * Today gives a period word plus HH:mm (凌晨 before 6, 早上 before 11, 中午 before 14, 下午 before 18,
   * otherwise 晚上); yesterday gives "昨天"; up to seven days back gives a weekday name when it falls
   * in the current week; everything else gives year minus 2000, month and day, e.g. "19-3-7
   * 14:05".
   */
  public static String getTimeDisplay(Date date) {
    if (date == null) {
      return null;
    }
    Calendar curCalendar = Calendar.getInstance();
    Date curDate = new Date();
    curCalendar.setTime(curDate);

    Calendar targetCalendar = Calendar.getInstance();
    targetCalendar.setTime(date);

    String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
    int week = targetCalendar.get(Calendar.DAY_OF_WEEK) - 1;

    if (week < 0) {
      week = 0;
    }

    // Only the date, hour, minute and second are set on a fresh calendar, so the millisecond field
    // keeps the current clock value.
    Calendar calendarToday = Calendar.getInstance();
    calendarToday.set(Calendar.YEAR, curCalendar.get(Calendar.YEAR));
    calendarToday.set(Calendar.MONTH, curCalendar.get(Calendar.MONTH));
    calendarToday.set(Calendar.DATE, curCalendar.get(Calendar.DATE));
    calendarToday.set(Calendar.HOUR_OF_DAY, 0);
    calendarToday.set(Calendar.MINUTE, 0);
    calendarToday.set(Calendar.SECOND, 0);

    // Today's weekday, with 0 meaning Sunday, to match the WEEK array.
    int dayOfWeek = calendarToday.get(Calendar.DAY_OF_WEEK) - 1;
    if (dayOfWeek < 0) {
      dayOfWeek = 0;
    }

    Calendar calendarYesterday = Calendar.getInstance();
    calendarYesterday.setTime(curDate);
    calendarYesterday.add(Calendar.DATE, -1);

    calendarYesterday.set(Calendar.HOUR_OF_DAY, 0);
    calendarYesterday.set(Calendar.MINUTE, 0);
    calendarYesterday.set(Calendar.SECOND, 0);

    Calendar calendarBegin = Calendar.getInstance();
    calendarBegin.setTime(curDate);
    calendarBegin.add(Calendar.DATE, -7);

    calendarBegin.set(Calendar.HOUR_OF_DAY, 0);
    calendarBegin.set(Calendar.MINUTE, 0);
    calendarBegin.set(Calendar.SECOND, 0);

    int year = targetCalendar.get(Calendar.YEAR);
    int month = targetCalendar.get(Calendar.MONTH);
    int dayOfMonth = targetCalendar.get(Calendar.DAY_OF_MONTH);
    int hourOfDay = targetCalendar.get(Calendar.HOUR_OF_DAY);
    int minute = targetCalendar.get(Calendar.MINUTE);
    String hourMinute = String.format("%02d:%02d", hourOfDay, minute);
    String currentDate = "";
    if (targetCalendar.after(calendarToday)) {
      if (hourOfDay < 6) {
        currentDate = "凌晨 " + hourMinute;
      } else if (hourOfDay < 11) {
        currentDate = "早上 " + hourMinute;
      } else if (hourOfDay < 14) {
        currentDate = "中午 " + hourMinute;
      } else if (hourOfDay < 18) {
        currentDate = "下午 " + hourMinute;
      } else {
        currentDate = "晚上" + " " + hourMinute;
      }
    } else if (targetCalendar.before(calendarToday) && targetCalendar.after(calendarYesterday)) {
      currentDate = "昨天" + " " + hourMinute;
    } else if (targetCalendar.before(calendarYesterday) && targetCalendar.after(calendarBegin)) {
      // Weeks run Monday to Sunday here: on a Sunday every one of the last seven days shows its
      // weekday, and on other days only a target from Monday up to the day before today does. With
      // today Thursday (4), a Tuesday (2) shows "星期二"; a Saturday (6) or Sunday (0) falls back to
      // the date form.
      if (dayOfWeek == 0 || (week > 0 && week < dayOfWeek)) {
        currentDate = WEEK[week] + " " + hourMinute;
      } else {
        currentDate = (year - 2000) + "-" + (month + 1) + "-" + dayOfMonth + " " + hourMinute;
      }
    } else {
      currentDate = (year - 2000) + "-" + (month + 1) + "-" + dayOfMonth + " " + hourMinute;
    }
    return currentDate;
  }


  /**
   * The argument is multiplied by 1000, so it is read as epoch seconds and formatted as
   * "yyyy-MM-dd".
   */
  public static String getTimeFromSecond(long timeInMillis) {
    SimpleDateFormat simpleDateFormat = getFormatterForPrecisionDate();
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeInMillis * 1000);
    String currentTime = simpleDateFormat.format(calendar.getTime());
    return currentTime;
  }

  /**
   * A null or empty string and a parse failure both return 0. The class lock covers both the lazy
   * creation of the server formatter and each parse, so one instance serves all threads.
   */
  public static long getTimeFromString(String time) {
    if (TextUtils.isEmpty(time)) {
      return 0;
    }
    long timeInMillis = 0;
    synchronized (TimeUtil.class) {
      if (YYYY_MM_DD_HH_MM_SS_FORMAT_FOR_SERVER == null) {
        YYYY_MM_DD_HH_MM_SS_FORMAT_FOR_SERVER = new SimpleDateFormat(SERVER_TIME_FORMAT);
      }
      try {
        timeInMillis = YYYY_MM_DD_HH_MM_SS_FORMAT_FOR_SERVER.parse(time).getTime();
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    return timeInMillis;
  }

  public static int getYear(long timeInMillis) {
    Time time = new Time();
    time.set(timeInMillis);
    return time.year;
  }

  /**
   * The 1000L makes the 30-day span 2,592,000,000 in long arithmetic, which is beyond the int
   * range. A timeInMillis later than current gives a negative difference and counts as within 30
   * days.
   */
  public static boolean isIn30Days(long timeInMillis, long current) {
    long day30 = 30 * 24 * 60 * 60 * 1000L;
    return current - timeInMillis < day30;
  }

  /**
   * True whenever since is not on the current local date, including any future day.
   */
  public static boolean isNewDay(long since) {
    return !isToday(since);
  }

  /**
   * Reuses one Time object, so the first date's year, month and day are copied out before it is
   * set to the second date.
   */
  public static boolean isSameDay(long date1, long date2) {
    Time time = new Time();
    time.set(date1);
    int year1 = time.year;
    int month1 = time.month;
    int day1 = time.monthDay;
    time.set(date2);
    return ((year1 == time.year) && (month1 == time.month) && (day1 == time.monthDay));
  }

  public static boolean isSameYear(long date1, long date2) {
    Time time = new Time();
    time.set(date1);
    int year1 = time.year;
    time.set(date2);
    return year1 == time.year;
  }

  public static boolean isToday(long timeInMillis) {
    return isSameDay(timeInMillis, System.currentTimeMillis());
  }

  /**
   * Returns whole minutes between the dates, truncated toward zero and negative when bdate is
   * earlier, e.g. 119 seconds gives 1.
   */
  public static long minutesBetween(Date smdate,Date bdate) throws ParseException{
    Calendar cal = Calendar.getInstance();
    cal.setTime(smdate);
    long time1 = cal.getTimeInMillis();
    cal.setTime(bdate);
    long time2 = cal.getTimeInMillis();
    long between_seconds=(time2-time1)/(1000 * 60 );
    return between_seconds;
  }

}
