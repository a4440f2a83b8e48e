package com.mivaro.mobile.yunxin.common.utils.base;

import com.mivaro.mobile.yunxin.common.util2.DataUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Read-receipt times: the packet time format "yyyy-MM-dd HH:mm:ss SSS" and the server clock.
 */
public class DateUtils {
    private static final String PACKET_FORMAT = "yyyy-MM-dd HH:mm:ss SSS";

    /** The time in the given pattern, 0 when it cannot be read. */
    public static long parseTime(String time, String pattern) {
        return DataUtils.parseTimeWithPattern(time, pattern);
    }

    /** Now on the server's clock. */
    public static long getCurrentTime() {
        return DataUtils.getServerTime();
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat(PACKET_FORMAT).format(new Date(millis));
    }
}
