/*
 * Reports whether the server time lies inside a stored downgrade window, reading the start and end
 * times from preferences on each call.
 */
package com.mivaro.mobile.yunxin.common.util;

import android.content.Context;

import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;

public class NetworkSpeedUtils {
    public static boolean isNetworkSpeedUp(Context context) {
        long startTime = YunxinPreferenceUtil.getDowngradeStartTime(context);
        long endTime = YunxinPreferenceUtil.getDowngradeEndTime(context);
        long serverTime = DataUtils.getServerTime();
        // True only when start < server time < end, with end after start, all strict. Example:
        // start 100 and end 200 give true at 150 and false at 100 or 200.
        if (endTime > startTime && endTime > serverTime && startTime < serverTime) {
            return true;
        } else {
            return false;
        }
    }
}
