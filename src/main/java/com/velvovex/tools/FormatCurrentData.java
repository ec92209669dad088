/*
 * Parses server timestamps in one fixed pattern, with a new SimpleDateFormat on each call in the
 * China locale, and turns them into relative labels or minute differences.
 */
package com.velvovex.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器时间（yyyy-MM-dd HH:mm:ss）转成相对现在的说法：
 * 1 分钟内“刚刚”，1 小时内“x分钟前”，24 小时内“x小时前”，再早显示日期 yyyy-MM-dd。
 */
public class FormatCurrentData {

    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Millisecond constants; the long suffix keeps the day value in long arithmetic.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String getTimeRange(String time) {
        Date date;
        try {
            date = new SimpleDateFormat(TIME_PATTERN, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            // 解析不了就原样显示
            return time;
        }
        // A time in the future gives a negative diff, which falls into the 刚刚 branch.
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Integer division rounds down: 59 minutes 59 seconds gives "59分钟前", and 2.9 hours
            // gives "2小时前".
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 两个时间相差的分钟数（endTime - startTime），解析不了时为 0
     */
    public static int getTimeM(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN, Locale.CHINA);
        try {
            long diff = format.parse(endTime).getTime() - format.parse(startTime).getTime();
            // Truncates toward zero: a 90-second gap gives 1, and an end before the start gives a
            // negative count.
            return (int) (diff / MINUTE);
        } catch (ParseException e) {
            return 0;
        }
    }
}
