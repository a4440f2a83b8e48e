package com.mivaro.yunxin.main.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.util.ConversationUtils;
import com.mivaro.mobile.yunxin.conversation.ConversationSync;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.user.UserService;

import de.greenrobot.event.EventBus;

/**
 * The host's entry points into the chat module: sign the chat in and out, read the unread count,
 * and open the message center, the customer-service chat or a point-to-point chat.
 */
public class YunXinUtils {
    static final String CHAT_SERVICE = "com.mivaro.mobile.yunxin.service.ChatService";

    /** Starts the chat service, which connects and signs in with the host's identity (YunXinConfig). */
    public static void login(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, CHAT_SERVICE);
        intent.putExtra("isForceConnect", "1");
        intent.putExtra("isStartFlag", 1);
        context.startService(intent);
    }

    /** Signs the chat out for the given customer: the chat service stops and drops its connection. */
    public static void logout(Context context, String custNo) {
        Intent intent = new Intent();
        intent.setClassName(context, CHAT_SERVICE);
        context.stopService(intent);
    }

    /** Unread messages of the conversations shown in the message center (a database read). */
    public static int queryUnreadMessageNum(Context context) {
        return ConversationSync.countBlockedUnread(context);
    }

    public static boolean isMessageCenterShowRedPoint(Context context) {
        return queryUnreadMessageNum(context) > 0;
    }

    /**
     * For a signed-in user, counts the unread messages off the main thread and posts the count
     * (a MessageEvent of type 2) when there are any.
     */
    public static void checkUnreadMessageNum(UserService userService, Activity activity) {
        if (userService == null || activity == null || !userService.isLogin()) {
            return;
        }
        final Context context = activity.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int count = queryUnreadMessageNum(context);
                if (count != 0) {
                    EventBus.getDefault().post(new MessageEvent(2, String.valueOf(count)));
                }
            }
        }).start();
    }

    public static void gotoMessageCenter(Context context) {
        start(context, "com.mivaro.mobile.yunxin.activity.NewsListActivity", new Intent());
    }

    /** Opens the customer-service chat of the app's channel (YunXinConfig.getChannerID). */
    public static void launchChatActivityByChannelId(Context context) {
        ConversationEntity conversation = new ConversationEntity();
        conversation.setChannelId(YunXinConfig.getInstance().getChannerID());
        Intent intent = new Intent();
        intent.putExtra("map", ConversationUtils.toIntentMap(conversation));
        start(context, "com.mivaro.mobile.yunxin.activity.ChatActivity", intent);
    }

    /** Opens the point-to-point chat with the customer custNum of the app appCode. */
    public static void startPointChatPage(Activity activity, String custNum, String appCode) {
        Intent intent = new Intent();
        intent.putExtra("comeFrompage", appCode);
        intent.putExtra("SNYX_ONLINESERVICE_CONTACT_ID", custNum);
        start(activity, "com.mivaro.mobile.yunxin.activity.PointChatActivity", intent);
    }

    private static void start(Context context, String className, Intent intent) {
        intent.setClassName(context, className);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
