/*
 * Converts between date strings, Date objects and epoch values and builds display text, largely
 * relative Chinese text. Parsing goes through parseDate, which either uses a caller's pattern or
 * picks a shared formatter by how many colons the text has; strToDate, getShortDateTimeString,
 * formatDisplayTime and getFormat build on it. The static formatters are shared by all callers,
 * and relative text is measured against the clock at each call.
 */
package com.zenvobex.shwaterquality.common.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class TimeTool {
    /**
     * Shared formatters in the default locale and time zone; parseDate picks among DateFormat,
     * DateTimeFormat2 and DateTimeFormat, and the rest back single-purpose helpers.
     */
    public final static SimpleDateFormat DateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public final static SimpleDateFormat DateTimeFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    public final static SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public final static SimpleDateFormat DateFormat3 = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    public final static SimpleDateFormat DateTimeShortFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    public final static SimpleDateFormat DateFormat4 = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Takes epoch seconds, not milliseconds, so 1 becomes 1000 ms before formatting in the default
     * time zone.
     */
    public static String getDateString(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = new Date(time * 1000);
        return sdf.format(date);
    }

    // Numeric strings are taken as epoch milliseconds
    public static Date parseDate(String s) {
        if (StringUtil.isNumeric(s)) {
            return new Date(Long.valueOf(s));
        } else {
            return parseDate(s, null);
        }
    }

    /**
     * Null, empty or unparseable text gives null, and a parse failure is logged. With no pattern,
     * Chinese date and time marks become separators, then the colons pick the format: none means
     * date only, one adds minutes, two adds seconds. For example 2020年3月5日 8时30分15秒 becomes
     * 2020-3-5 8:30:15 and is read with DateTimeFormat.
     */
    public static Date parseDate(String s, String pattern) {
        if (s == null || s.length() <= 0) return null;
        SimpleDateFormat sm = null;
        if (pattern == null || pattern.length() == 0) {
            if (s.indexOf('年') > 0) {
                // Replacing the day mark leaves a double space before the time, which replaceAll
                // collapses.
                s = s.replace('年', '-').replace('月', '-').replace('日', ' ').replaceAll("  ", " ").trim();
            }
            if (s.indexOf('时') > 0) {
                s = s.replace('时', ':').replace('分', ':').replace('秒', ' ').trim();
            }
            int i = s.indexOf(':');
            if (i == -1) {
                sm = DateFormat;
            } else {
                int j = s.indexOf(':', i + 1);
                if (j == -1) {
                    sm = DateTimeFormat2;
                } else {
                    sm = DateTimeFormat;
                }
            }
        } else {
            sm = new SimpleDateFormat(pattern, Locale.getDefault());
        }
        try {
            return sm.parse(s);
        } catch (Exception e) {
            Log.e("parseDate()", s, e);
            return null;
        }
    }

    /**
     * Never null: empty or unparseable text gives the current time. Unlike one-argument parseDate,
     * numeric text is not read as epoch milliseconds here.
     */
    public static Date strToDate(String str) {
        Date date = parseDate(str, null);
        if (date != null) {
            return date;
        } else {
            return new Date();
        }
    }

    public static String getYearAndMonth(Date date) {
        return DateFormat3.format(date);
    }

    public static String getDateString(Date date) {
        return DateFormat.format(date);
    }

    /**
     * Input is read as yyyy-MM-dd and rewritten in formatString, e.g. 2021-07-09 with MM/dd gives
     * 07/09; empty or unparseable input gives an empty string.
     */
    public static String formatDateString(String date, String formatString) {
        if (date == null || date.length() <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat(formatString);
        String result = "";
        try {
            Date dt = sdf.parse(date);
            result = sdf2.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Like formatDateString, but the input is yyyy-MM, so the day becomes the first of the month.
     */
    public static String formatDateString2(String date, String formatString) {
        if (date == null || date.length() <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        SimpleDateFormat sdf2 = new SimpleDateFormat(formatString);
        String result = "";
        try {
            Date dt = sdf.parse(date);
            result = sdf2.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getShortDateTimeString(Date date) {
        return DateTimeShortFormat.format(date);
    }

    /**
     * Unparseable text is returned unchanged, not emptied.
     */
    public static String getShortDateTimeString(String date) {
        if (date == null || date.length() == 0)
            return "";
        Date d = parseDate(date);
        if (d == null)
            return date;
        return getShortDateTimeString(d);
    }

    /**
     * A null or empty pattern means auto-detection; if parsing yields null or throws, the original
     * text comes back.
     */
    public static String formatDisplayTime(String date, String pattern) {
        if (date == null || date.length() == 0)
            return "";
        try {
            Date d = parseDate(date, pattern);
            if (d != null)
                return formatDisplayTimeAddNull(d);
        } catch (Exception e) {
            Log.e("formatDisplayTime()", date, e);
        }
        return date;
    }

    /**
     * Checked in order against now: dates before 1 January this year get the full year-month-day
     * text; under a minute old is just now, which also catches future dates since their age is
     * negative; under an hour counts minutes rounded up, so 90 seconds gives 2; under a day counts
     * hours if after today's midnight, or shows yesterday with the time if between yesterday's and
     * today's midnight; otherwise the day count below decides. Any failure logs and yields an
     * empty string.
     */
    public static String formatDisplayTimeAddNull(Date date) {
        if (date == null) return "";
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy", Locale.getDefault());
        SimpleDateFormat sdfDay = DateFormat;
        try {
            Date now = new Date();
            // Formatting then reparsing only the year truncates now to midnight on 1 January; the
            // same on yyyy-MM-dd gives today's midnight.
            Date curYear = new Date(sdfYear.parse(sdfYear.format(now)).getTime());//今年1月1号 0:0:0
            Date today = new Date(sdfDay.parse(sdfDay.format(now)).getTime());//今天 0:0:0
            Date yesterday = new Date(today.getTime() - 86400 * 1000);//昨天 0:0:0
            long dateTime = date.getTime();
            long oNow = now.getTime();
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日", Locale.getDefault());
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm", Locale.getDefault());
            long ms = oNow - dateTime;
            if (date.before(curYear)) {//跨年
                return sdf2.format(date);
            }
            if (ms < 1 * 60 * 1000) {//1分钟内：显示刚刚
                return "刚刚";
            }
            if (ms < 60 * 60 * 1000) {//1小时内：显示**分钟前
                return (int) (Math.ceil(ms / (60 * 1000.0))) + "分钟前";
            }
            if (ms < 24 * 60 * 60 * 1000) {//1天内
                if (date.after(today)) {//今天
                    return (int) (Math.ceil(ms / (60 * 60 * 1000.0))) + "小时前";
                }
                if (date.after(yesterday) && date.before(today)) {//昨天
                    return "昨天" + "  " + sdf3.format(date);
                }
            }
            // whole days from the start of the date's day until now
            int diference = (int) ((oNow - sdfDay.parse(sdfDay.format(date)).getTime()) / 3600 / 24 / 1000);
            // 1 and 2 show the named day with the time, 3 to 6 a fixed day count, up to 30 whole
            // weeks by integer division, so 10 days gives 1 and 29 gives 4, and older dates only
            // month and day.
            switch (diference) {
                case 1:
                    return "昨天" + " " + sdf3.format(date);
                case 2:
                    return "前天" + " " + sdf3.format(date);
                case 3:
                    return "三天前";
                case 4:
                    return "四天前";
                case 5:
                    return "五天前";
                case 6:
                    return "六天前";
                default:
                    if (diference <= 30) {
                        return diference / 7 + "周前" + " ";
                    }
                    return sdf1.format(date);
            }
        } catch (Exception e) {
            Log.e("formatDisplayTime()", DateTimeFormat.format(date), e);
            return "";
        }
    }


    /**
     * Compares yyyy-MM-dd text, so the time of day is ignored and the day is judged in the default
     * time zone.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        String date1Str = getDateString(date1);
        String date2Str = getDateString(date2);
        return date1Str.equals(date2Str);
    }

    /**
     * Empty input gives empty text; unparseable input yields the current time via strToDate.
     * Output is day/month/two-digit year, two spaces, then padded hours and minutes: 2021-07-09
     * 08:05 gives 9/7/21  08:05.
     */
    public static String getFormat(String date) {
        if (date == null || "".equals(date))
            return "";
        Calendar calendar = Calendar.getInstance();
        Date d = strToDate(date);
        if (d != null)
            calendar.setTime(d);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Assumes a year of at least four digits.
        String y = String.valueOf(year).substring(2, 4);
        String d1 = String.valueOf(hour);
        if (hour == 0) {
            d1 = "00";
        } else if (d1.length() == 1) {
            d1 = "0" + d1;
        }
        String f = String.valueOf(minute);
        if (minute == 0) {
            f = "00";
        } else if (f.length() == 1) {
            f = "0" + f;
        }
        return day + "/" + (month + 1) + "/" + y + "  " + d1 + ":" + f;
    }
}
