/*
 * Lets a NotificationListener take over the push library's handling of custom messages and of
 * notification building. Both callbacks check the context and the UMessage for null and convert
 * the UMessage with YXMessageUtils.fromUMessage. Either stops with a log entry if the conversion
 * yields null. Custom messages go to showMessage. For notifications, buildNotification is asked
 * first, and the library's default is used when it returns null.
 */
package com.galvedor.lib;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.galvedor.lib.callback.NotificationListener;
import com.galvedor.lib.bean.YXMessage;
import com.galvedor.lib.network.Logger;
import com.galvedor.lib.network.YXMessageUtils;

/**
 * 处理自定义消息和通知的回调
 */
public final class MessageHandler extends UmengMessageHandler {

  final NotificationListener listener;

  MessageHandler(final NotificationListener notificationListener) {
    super();
    this.listener = notificationListener;
  }

  @Override public void dealWithCustomMessage(final Context context, final UMessage uMessage) {
    Logger.info("GalveDorManager", "[dealWithCustomMessage] 处理自定义消息和通知");

    if (context == null) {
      Logger.error("GalveDorManager", "[dealWithCustomMessage] 传入 context 为空");
      return;
    }

    if (uMessage == null) {
      Logger.error("GalveDorManager", "[dealWithCustomMessage] 传入 uMessage 为空");
      return;
    }

    Logger.info("GalveDorManager", "[dealWithCustomMessage] uMessage = " + uMessage.toString());

    YXMessage message = YXMessageUtils.fromUMessage(uMessage);

    if (message == null) {
      Logger.error("GalveDorManager", "[dealWithCustomMessage] YXMessage 为空");
      return;
    }

    Logger.info("GalveDorManager", "[dealWithCustomMessage] YXMessage = " + message.toString());

    listener.showMessage(context, message);
  }

  @Override public Notification getNotification(final Context context,
      final UMessage uMessage) {

    Logger.info("GalveDorManager", "[getNotification] 获取到友盟推送，自定义通知栏");

    if (context == null) {
      Logger.error("GalveDorManager", "[getNotification] 传入 context 为空");
      // On these early exits the method returns null directly, not the library default that
      // super.getNotification would build.
      return null;
    }

    if (uMessage == null) {
      Logger.error("GalveDorManager", "[getNotification] 传入 uMessage 为空");
      return null;
    }

    YXMessage message = YXMessageUtils.fromUMessage(uMessage);

    if (message == null) {
      Logger.error("GalveDorManager", "[getNotification] YXMessage 为空");
      return null;
    }

    Logger.info("GalveDorManager", "[getNotification] YXMessage = " + message.toString());

    Notification notification = listener.buildNotification(context, message);

    Logger.info("GalveDorManager", "[getNotification] notification = " + notification);

    // A null from buildNotification leaves the notification to the superclass, which builds one
    // from the original UMessage; any non-null result is returned as is.
    return notification == null ? super.getNotification(context, uMessage) : notification;
  }
}
