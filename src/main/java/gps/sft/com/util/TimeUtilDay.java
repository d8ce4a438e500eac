/*
 * Static helpers that turn epoch-millisecond timestamps into text in several fixed patterns, parse
 * "yyyy-MM-dd HH:mm:ss" text back into milliseconds, and describe the gap between two instants in
 * Chinese day, hour, minute and second units. Each method builds its own SimpleDateFormat or
 * Calendar per call, so no state is shared between calls. The date methods work in the device's
 * default time zone. checkTimeStatus builds on getTime, and the weekday and yesterday checks
 * compare calendar fields against the current clock.
 */
package gps.sft.com.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtilDay {

    /**
     * 计算时间，返回 分:秒
     */
    public static String countTime(long time) {
        // The sign is dropped, so a negative span gives the same text as its positive value.
        if (time < 0) {
            time = time * -1;
        }
        // Second holds whole minutes and Minute the remaining seconds, with no zero padding:
        // 125000 ms gives 2 and 5, returning "2:5".
        int Second = (int) (time / 1000 / 60);
        int Minute = (int) (time / 1000 % 60);
        return Second + ":" + Minute;
    }

    public static String formatTimeHMS(long milliseconds) {
        // Formats the instant as a wall-clock time in the default time zone, so the result is a
        // time of day rather than an elapsed duration.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String HMS = sdf.format(new Date(milliseconds));
        return HMS;
    }

    public static String formatTimeMS(long milliseconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        String HMS = sdf.format(new Date(milliseconds));
        return HMS;
    }

    /**
     * 格式化时间 年/月/日
     */
    public static String formatTimeYMD(long milliseconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String HMS = sdf.format(new Date(milliseconds));
        return HMS;
    }

    //格式化时间 yyyy/MM/dd HH:mm
    public static String formatTimeYMDandHM(long milliseconds) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        String HMS = sdf.format(new Date(milliseconds));
        return HMS;
    }

    //格式化时间 yyyy-MM-dd 换行 HH:mm:ss
    public static String formatTimeYMDandHMS1(long milliseconds) {

        // The pattern embeds a CR LF pair, so the date and the time come out on two lines.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd\r\nHH:mm:ss");
        String HMS = sdf.format(new Date(milliseconds));
        return HMS;
    }

    //格式化时间 yyyy-MM-dd HH:mm:ss
    public static String formatTimeYMDandHMS(long milliseconds) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String HMS = sdf.format(new Date(milliseconds));
        return HMS;
    }

    /**
     * 获取当前日期
     */
    public static String getCurrentDate() {
        String date;
        long dateLong = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        date = dateFormat.format(new Date(dateLong));
        return date;
    }

    /**
     * 从时间戳获取月份、天
     */
    public static int formatMONTH(long milliseconds) {
        Date dat = new Date(milliseconds);
        Calendar gcd = Calendar.getInstance();
        gcd.setTime(dat);
        // Calendar months are zero-based, hence the +1, giving a value from 1 to 12.
        int mon = gcd.get(Calendar.MONTH) + 1;
        return mon;
    }

    public static int formatDAY(long milliseconds) {
        Date dat = new Date(milliseconds);
        Calendar gcd = Calendar.getInstance();
        gcd.setTime(dat);
        int day = gcd.get(Calendar.DAY_OF_MONTH);
        return day;
    }

    /**
     * 把yyyy-MM-dd HH:mm:ss字符串转为时间戳
     */
    public static String getTime(String timeString) {
        // Returns epoch milliseconds as a decimal string, or null when the text doesn't match the
        // pattern. Parsing is lenient by default, so out-of-range fields such as month 13 roll
        // over instead of failing.
        String timeStamp;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        try {
            d = formatter.parse(timeString);
            long l = d.getTime();
            timeStamp = String.valueOf(l);
            return timeStamp;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static long getTimeLong(String timeString) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Zero is returned on a parse failure, and that can't be told apart from a real epoch-zero
        // result.
        long l = 0;
        try {
            l = formatter.parse(timeString).getTime();
            return l;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * 计算两个时间戳之间的具体时间
     *
     * @param startTimeMillis 开始时间
     * @param endTimeMillis   结束时间
     */
    public static String getDistanceTime(long startTimeMillis, long endTimeMillis) {
        long diff;
        // Taking the absolute difference makes the argument order irrelevant.
        if (startTimeMillis < endTimeMillis) {
            diff = endTimeMillis - startTimeMillis;
        } else {
            diff = startTimeMillis - endTimeMillis;
        }
        long oneDay = 24 * 60 * 60 * 1000;
        // Each unit subtracts the larger units already counted: 90061000 ms gives day 1, hour 1,
        // min 1 and sss 1, hence "1天1小时1分".
        long day = diff / oneDay;
        long hour = diff / (60 * 60 * 1000) - day * 24;
        long min = diff / (60 * 1000) - day * 24 * 60 - hour * 60;
        long sss = diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;

        // A gap of whole days with no leftover hours or minutes reports one extra day, so exactly
        // 2 days returns "3天". Leftover seconds alone also land here.
        if (day != 0 && hour == 0 && min == 0) {
            return (day + 1) + "天";
        }
        if (day != 0) {
            return day + "天" + hour + "小时" + min + "分";
        }
        // Under a day, the largest nonzero unit is shown with the units below it down to minutes.
        // Seconds appear only when the gap is under a minute.
        if (hour != 0) return hour + "小时" + min + "分";
        if (min != 0) return min + "分";
        if (sss != 0) return sss + "秒";
        // Equal instants, or a gap under one second, fall through to "0s".
        return "0s";
    }

    public static String getDistanceTime(long startTimeMillis, long endTimeMillis, boolean isDay) {
        long diff;
        if (startTimeMillis < endTimeMillis) {
            diff = endTimeMillis - startTimeMillis;
        } else {
            diff = startTimeMillis - endTimeMillis;
        }
        long oneDay = 24 * 60 * 60 * 1000;
        long day = diff / oneDay;
        long hour = diff / (60 * 60 * 1000) - day * 24;
        long min = diff / (60 * 1000) - day * 24 * 60 - hour * 60;
        long sss = diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;

        // With isDay set, any gap of a day or more gives day + 1, and any nonzero gap under a day
        // gives "0天".
        if (isDay) {
            if (day != 0 && hour == 0 && min == 0) {
                return (day + 1) + "天";
            }
            if (day != 0 && (hour != 0 || min != 0 || sss != 0)) {
                return (day + 1) + "天";
            }
            if (hour != 0) return "0天";
            if (min != 0) return "0天";
            if (sss != 0) return "0天";
            return "0s";
        } else {
            // Without isDay, the output matches the two-argument overload.
            if (day != 0 && hour == 0 && min == 0) {
                return (day + 1) + "天";
            }

            if (day != 0) {
                return day + "天" + hour + "小时" + min + "分";
            }
            if (hour != 0) return hour + "小时" + min + "分";
            if (min != 0) return min + "分";
            if (sss != 0) return sss + "秒";
            return "0s";
        }
    }

    /**
     * 判断开始日期是否早于结束日期
     */
    public static boolean checkTimeStatus(String timeStart, String timeEnd) {
        Log.i("SQS", "开始时间" + timeStart + " 00:00:00");
        Log.i("SQS", "结束时间" + timeEnd + " 23:59:59");
        // The start date is pinned to the first second of its day and the end date to the last
        // second, so equal dates still return true.
        String startTime = getTime(timeStart + " 00:00:00");
        String endTime = getTime(timeEnd + " 23:59:59");

        // getTime returns null for an unparseable date, and Long.parseLong then throws
        // NumberFormatException.
        long startTimeMillis = Long.parseLong(startTime);
        long endTimeMillis = Long.parseLong(endTime);

        return startTimeMillis < endTimeMillis;
    }

    // 格式化时长
    public static String formatDuring(long mss) {
        // Remainders isolate each unit: 3723000 ms gives 0 days, 1 hour and 2 minutes, returning
        // "1小时2分钟". Seconds are computed but never shown.
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;

        if (days == 0 && hours == 0) {
            return minutes + "分钟";
        } else if (days == 0 && hours != 0) {
            return hours + "小时" + minutes + "分钟";
        } else {
            return days + "天" + hours + "小时" + minutes + "分钟";
        }
    }

    public static int getMonthLastDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // month is 1-based, hence month - 1 above. Rolling day 1 back by one wraps to the last day
        // of the same month without changing the month, so month 2 of a leap year gives 29.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        int maxDate = calendar.get(Calendar.DAY_OF_MONTH);
        return maxDate;
    }

    /**
     * 获取指定日期是星期几
     *
     * @param dateTime 参数为空字符串时表示获取当前日期是星期几
     */
    public static int getDayofWeek(String dateTime) {
        Calendar cal = Calendar.getInstance();
        // A null dateTime throws NullPointerException here.
        if (dateTime.equals("")) {
            cal.setTime(new Date(System.currentTimeMillis()));
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date myDate = null;
            try {
                myDate = format.parse(dateTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // On a parse failure, cal keeps the current time from getInstance, so the result is
            // today's weekday.
            if (myDate != null) {
                cal.setTime(new Date(myDate.getTime()));
            }
        }

        // Calendar numbers the days from 1 for Sunday through 7 for Saturday.
        return cal.get(Calendar.DAY_OF_WEEK);
    }


    /**
     * 传入时间戳，获取是否是昨天
     */
    public static boolean isYesterday(long time) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar otherDay = Calendar.getInstance();
        otherDay.setTime(new Date(time));

        // 回退一天后比较，跨年时也能判断正确
        today.add(Calendar.DAY_OF_YEAR, -1);
        // The time of day of the given timestamp is ignored; only its calendar day is compared.
        return otherDay.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && otherDay.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }


    // 传入时间戳，获取是否是前天
    public static boolean isLastYesterday(long time) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar otherDay = Calendar.getInstance();
        otherDay.setTime(new Date(time));

        // 回退两天后比较，跨年时也能判断正确
        today.add(Calendar.DAY_OF_YEAR, -2);
        return otherDay.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && otherDay.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /*
     * 判断时间与当前时间相差是否超过15min，解析失败时视为超过
     * */
    public static boolean isSurpass15Min(String time) {
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long diff;
        try {
            Date cur = new Date();
            Date d2 = df2.parse(time);
            // Because the gap is absolute, a time more than 15 minutes in the future also counts,
            // while a gap of exactly 15 minutes returns false.
            diff = Math.abs(cur.getTime() - d2.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
        return diff > 15 * 60 * 1000;
    }
}
