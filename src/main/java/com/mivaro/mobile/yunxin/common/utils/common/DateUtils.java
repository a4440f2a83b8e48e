package com.mivaro.mobile.yunxin.common.utils.common;

import com.mivaro.mobile.yunxin.common.util2.DataUtils;

/**
 * Push message times: a packet head's date ("yyyy-MM-dd HH:mm:ss SSS") and the server clock.
 */
public class DateUtils {

    /** The date of a packet head, 0 when it cannot be read. */
    public static long parseTime(String date) {
        return DataUtils.parseWithMillis(date);
    }

    public static long getCurrentTime() {
        return DataUtils.getServerTime();
    }
}
