package com.mivaro.mobile.yunxin.common.service.notice;

import android.content.Context;

import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * Counts the unread chat messages again and hands the badge to the host (UserService.updateMessage).
 * Run on ReadExecutor.
 */
public class UnreadNumNoticeRunnable implements Runnable {
    private final Context context;
    private final UserService userService;

    public UnreadNumNoticeRunnable(Context context, UserService userService) {
        this.context = context;
        this.userService = userService;
    }

    @Override
    public void run() {
        if (context == null || userService == null) {
            return;
        }
        MessageUtils.notifyUpdateUnreadMsg(userService, MessageUtils.getNotifyUnreadMsgEntity(context));
    }
}
