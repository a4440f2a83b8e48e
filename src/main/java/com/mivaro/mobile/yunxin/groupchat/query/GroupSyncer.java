package com.mivaro.mobile.yunxin.groupchat.query;

import android.content.Context;

/**
 * Group synchronisation the chat service runs once its session is up: refreshGroups brings the
 * group conversations up to date with the server, syncMessages pulls the messages the local
 * store is missing.
 */
public interface GroupSyncer {
    void syncMessages(Context context);

    void refreshGroups(Context context);
}
