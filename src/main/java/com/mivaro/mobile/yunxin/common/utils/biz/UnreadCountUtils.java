package com.mivaro.mobile.yunxin.common.utils.biz;

import android.content.Context;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * The unread-message count the host shows (UserService.unreadMsgNum).
 */
public class UnreadCountUtils {

    /** Unread chat messages plus unread push messages. */
    public static int getUnreadCount(Context context) {
        return DataBaseManager.getUnreadMessageCount(context) + DataBaseManager.queryUnreadPushMsgCount(context);
    }

    public static void updateUnreadCount(UserService userService, int count) {
        if (userService != null) {
            userService.unreadMsgNum = count;
        }
    }
}
