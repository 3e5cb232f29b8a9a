/*
 * Formats values for display: a timestamp becomes a clock time or a full date, and a count of
 * seconds becomes a Chinese duration string.
 */
package com.jaydenxiao.common.commonutils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtil {

    /**
     * A time today shows as "HH:mm" alone; any other day as "yyyy-MM-dd HH:mm".
     */
    public static String getNoContainTodayTime(long millis) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        // Same year and day of year in the default time zone counts as today.
        boolean today = time.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && time.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd HH:mm", Locale.CHINA).format(time.getTime());
    }

    /**
     * 秒换算成合适的单位: 45 gives "45秒", 600 gives "10分钟", 5400 gives "1小时30分钟".
     */
    public static String s2String(int seconds) {
        if (seconds < 60) {
            return seconds + "秒";
        } else if (seconds < 3600) {
            // Leftover seconds are dropped: 119 gives "1分钟".
            return seconds / 60 + "分钟";
        }
        int minutes = seconds % 3600 / 60;
        // 3600 gives minutes 0, so just "1小时" with no minute part.
        return seconds / 3600 + "小时" + (minutes > 0 ? minutes + "分钟" : "");
    }
}
