package com.mivaro.mobile.yunxin.common.utils.biz;

import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.util.PushStatistics;
import com.mivaro.mobile.yunxin.common.util.PushUtils;

/**
 * Push bookkeeping of the message center: click statistics and the device's push token.
 */
public class PushManager {

    private static PushManager instance;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /** Records a click (type "1") on a push message. */
    public void recordPushEntity(String type, PushMsgEntity pushMsg) {
        if (pushMsg != null) {
            PushStatistics.getInstance().putStatistics(type, pushMsg);
        }
    }

    /** Records a click (type "1") on a notification: keyed by its push id, counted for the message id. */
    public void recordPushIds(String type, String pushId, String messageId, String contentId) {
        PushStatistics.getInstance().putStatistics(type, pushId, messageId, contentId);
    }

    /** The device's push token ("" without a push service). */
    public String getPushToken() {
        String token = PushUtils.getPushToken(null);
        return token == null ? "" : token;
    }
}
