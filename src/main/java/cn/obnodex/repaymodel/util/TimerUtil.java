package cn.obnodex.repaymodel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimerUtil {

    /**
     * An epoch-millis stamp formatted with pattern in the device's time zone. null gives "", text
     * that is no number comes back unchanged.
     */
    public static String stampToDate(String stamp, String pattern) {
        if (stamp == null) {
            return "";
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(stamp.trim())));
        } catch (NumberFormatException e) {
            return stamp;
        }
    }
}
