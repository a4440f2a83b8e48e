/*
 * Forwards the push library's custom-action notification clicks to a NotificationListener. The
 * incoming UMessage is converted to a YXMessage and passed, with the context, to handleClick. A
 * null context, a null message or a failed conversion is logged and ends the call early.
 */
package com.galvedor.lib;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.galvedor.lib.callback.NotificationListener;
import com.galvedor.lib.bean.YXMessage;
import com.galvedor.lib.network.Logger;
import com.galvedor.lib.network.YXMessageUtils;

public final class ClickHandler extends UmengNotificationClickHandler {

  /**
   * Receives every click that gets past the checks in dealWithCustomAction.
   */
  final NotificationListener listener;

  ClickHandler(final NotificationListener notificationListener) {
    super();
    this.listener = notificationListener;
  }

  @Override public void dealWithCustomAction(final Context c, final UMessage uMessage) {

    Logger.info("GalveDorManager", "[dealWithCustomAction] 自定义通知的点击事件");

    if (c == null) {
      Logger.error("GalveDorManager", "[dealWithCustomAction] 传入 context 为空");
      return;
    }

    if (uMessage == null) {
      Logger.error("GalveDorManager", "[dealWithCustomAction] 传入 uMessage 为空");
      return;
    }

    Logger.info("GalveDorManager", "[dealWithCustomAction] uMessage = " + uMessage.toString());

    YXMessage message = YXMessageUtils.fromUMessage(uMessage);

    // A null here means the conversion built no message, so the listener is not called.
    if (message == null) {
      Logger.error("GalveDorManager", "[dealWithCustomAction] YXMessage 为空");
      return;
    }

    Logger.info("GalveDorManager", "[dealWithCustomAction] YXMessage = " + message.toString());

    listener.handleClick(c, message);
  }
}
