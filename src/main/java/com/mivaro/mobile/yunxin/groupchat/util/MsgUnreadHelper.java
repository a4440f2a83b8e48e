package com.mivaro.mobile.yunxin.groupchat.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-group count of messages already shown to the user while the group chat was open; the chat
 * screen subtracts it from the unread badge and clears it when the badge is shown or the chat
 * is left.
 */
public class MsgUnreadHelper {
    private static final MsgUnreadHelper INSTANCE = new MsgUnreadHelper();

    private final Map<String, Integer> counts = new HashMap<>();

    public static MsgUnreadHelper getInstance() {
        return INSTANCE;
    }

    public synchronized int getUnreadCount(String groupId) {
        Integer count = counts.get(groupId);
        return count == null ? 0 : count;
    }

    public synchronized void clearGroup(String groupId) {
        counts.remove(groupId);
    }
}
