package com.mivaro.mobile.yunxin.common.utils.biz;

import android.text.TextUtils;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.util.PushUtils;

/**
 * The push-message rules the message center applies to a tapped notification.
 */
public class PushMsgUtils {

    /** A channel id made for push messages ("yunxin_push_" + id). */
    public static boolean isPushChannel(String channelId) {
        return PushUtils.isYunxinPushKey(channelId);
    }

    /** The push channel id of a customer-service id. */
    public static String toChannelId(String customerId) {
        return PushUtils.toPushKey(customerId);
    }

    /** The push message a notification's user data carries, or null. */
    public static PushMsgEntity parsePushMsg(String userData) {
        return PushUtils.parseEntity(userData);
    }

    /** How the message opens: its skipType ("2" a page of the app, "-1" the home page), "" when it has none. */
    public static String getAdType(PushMsgEntity pushMsg) {
        return PushUtils.getPushSkipType(pushMsg);
    }

    /** Empty, or the text "null" a server writes for a missing value. */
    public static boolean isEmptyValue(String value) {
        return TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value);
    }
}
