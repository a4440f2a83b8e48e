package com.mivaro.mobile.yunxin.ui.chat;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.List;

/**
 * Warms the image cache with the pictures a chat's first load names (MessageQueryCallback), so
 * their rows show them without waiting.
 */
public class ChatRouter {
    private static final ChatRouter INSTANCE = new ChatRouter();

    public static ChatRouter getInstance() {
        return INSTANCE;
    }

    public void cacheImages(Activity activity, String userId, String channelId, List<?> imageUrls) {
        if (activity == null || activity.isFinishing() || imageUrls == null) {
            return;
        }
        SuningLog.i("ChatRouter", "cacheImages " + userId + ", " + channelId + ": " + imageUrls.size());
        for (Object url : imageUrls) {
            if (url != null && url.toString().length() > 0) {
                Glide.with(activity).load(url.toString()).preload();
            }
        }
    }
}
