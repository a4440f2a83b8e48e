package com.mivaro.mobile.yunxin.common.utils.biz;

import android.content.Context;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

/**
 * Push settings from the switch configuration.
 */
public class PushConfigUtils {

    /** The click log of push messages is off when the switch "isNeedPushLog" is "0". */
    public static boolean isLogUploadDisabled(Context context) {
        return "0".equals(SwitchManager.getInstance(context).getSwitchValue("isNeedPushLog", "1"));
    }
}
