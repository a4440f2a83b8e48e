package com.mivaro.mobile.yunxin.common.utils.biz;

import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.util.ConversationUtils;
import java.util.HashMap;

/**
 * The "map" extra a chat screen is opened with (read back by ConversationUtils.fromIntentMap).
 */
public class EntityMapUtils {

    public static HashMap<String, String> toMap(ConversationEntity entity) {
        return ConversationUtils.toIntentMap(entity);
    }
}
