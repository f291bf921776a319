/*
 * Converts between epoch timestamps held as strings of seconds and formatted date text, and reads
 * the current time. Every call builds a new SimpleDateFormat with the default locale and time
 * zone. Most formatters multiply the seconds by 1000 before building a Date, while timeStamp2Date
 * appends three zeros instead. The parsing methods go the other way and divide milliseconds by
 * 1000. No state is shared between methods.
 */
package com.alvebex.yunshisheng.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils{
    public static long getCurTimeLong() {
        // Integer division truncates, e.g. 1700000000999 ms becomes 1700000000 s.
        long time = System.currentTimeMillis() / 1000;//获取系统时间的10位的时间戳
        return time;
    }

    public static String timedateMM(String time) {
        // Null or empty input yields empty text; other non-numeric text makes Long.valueOf throw
        // NumberFormatException.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        long lcc = Long.valueOf(time);

        // Seconds become the milliseconds Date expects, e.g. 1700000000 becomes 1700000000000.
        lcc = lcc * 1000;
        Date date = new Date(lcc);
        String times = sdr.format(date);
        return times;
    }

    public static String timeToDate(String time, String pattern) {
        SimpleDateFormat sdr = new SimpleDateFormat(pattern);

        long lcc = Long.valueOf(time);
        // The value actually used comes from Integer.parseInt, so the input must also fit in an
        // int; the 1000L literal makes the multiplication happen in long.
        int i = Integer.parseInt(time);
        lcc = i * 1000L;
        Date date = new Date(lcc);
        String times = sdr.format(date);
        return times;
    }

    public static String timeHM(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("HH:mm");

        long lcc = Long.valueOf(time);
        int i = Integer.parseInt(time);
        lcc = i * 1000L;
        Date date = new Date(lcc);
        String times = sdr.format(date);
        return times;

    }

    public static String getCurDate(String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    public static String timedate(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        long lcc = Long.valueOf(time);
        int i = Integer.parseInt(time);
        lcc = i * 1000L;
        Date date = new Date(lcc);
        String times = sdr.format(date);
        return times;

    }

    // 获取当前日期 yyyy-MM-dd
    public static String getCurDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = new Date(System.currentTimeMillis());
        String t1 = format.format(d1);
        return t1;
    }

    /**
     * Gives the date seven days after today as yyyy-MM-dd; Calendar.add carries over month and
     * year ends.
     */
    public static String getDateMonth() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 7);
        return format.format(c.getTime());
    }


    // 秒级时间戳转换为 yyyy-MM-dd
    public static String yearMD(String time) {
        if (time == null) {
            return "";
        }
        // Under ten characters is not treated as a seconds timestamp and yields empty text; dashed
        // text counts as already formatted and is returned unchanged.
        if (time.length() < 10) {
            return "";
        }

        if (time.contains("-")) {
            return time;
        }


        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        long lcc = Long.valueOf(time);
        int i = Integer.parseInt(time);
        lcc = i * 1000L;
        Date date = new Date(lcc);
        String times = sdr.format(date);
        return times;

    }

    public static String yearMDtime(String time) {
        // There is no null check here, so null throws; the dash check comes before the length
        // check, so a short dashed string is returned as is.
        if (time.contains("-")) {
            return time;
        }
        if (time.length() < 10) {
            return "";
        }
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long lcc = Long.valueOf(time);
        int i = Integer.parseInt(time);
        lcc = i * 1000L;
        Date date = new Date(lcc);
        String times = sdr.format(date);
        return times;

    }


    public static String timet(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");

        long lcc = Long.valueOf(time);
        int i = Integer.parseInt(time);
        lcc = i * 1000L;
        Date date = new Date(lcc);
        String times = sdr.format(date);
        return times;

    }

    /**
     * 时间戳转换成字符窜
     */
    public static String timeStamp2Date(String millSec, String pattern) {
        if (millSec == null || millSec.isEmpty() || millSec.equals("null")) {
            return "";
        }
        if (millSec.contains("-")) {
            return millSec;
        }
        if (millSec.length() < 10) {
            return "";
        }
        if (pattern == null || pattern.isEmpty()) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Appending "000" multiplies by 1000 as text, e.g. "1700000000" becomes 1700000000000 ms.
        return sdf.format(new Date(Long.valueOf(millSec + "000")));
    }

    public static String date2TimeStamp(String date, String pattern) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            // Any failure, including a null date or pattern, is caught and yields empty text
            // rather than an exception.
            return String.valueOf(sdf.parse(date).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // 日期转换为字符串
    public static String getDateToString(long times, String format) {
        return new SimpleDateFormat(format).format(new java.util.Date(times));
    }

    // 字符串转换为日期
    public static long getStringToDate(String dateString, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        // If parsing throws ParseException, the result is the current time in seconds, not an
        // error value.
        Date date = new Date();

        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long times = date.getTime() / 1000;

        return times;

    }
}
