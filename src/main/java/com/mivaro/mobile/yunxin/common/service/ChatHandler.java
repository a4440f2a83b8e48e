/*
 * Runs the chat service's deferred work on the handler's thread. Each message code selects one
 * step: opening the session with the service's user info, sending a heartbeat, pulling messages,
 * registering the device, resending queued requests, or reacting to a network change. Several of
 * these codes are posted with delays by the listener classes in this package. Protocol work is
 * looked up through chatService.getHandler by a key string, cast to the expected type, and skipped
 * when nothing is registered under that key. All state lives on the shared YXBaseChatService; the
 * handler keeps only that reference.
 */
package com.mivaro.mobile.yunxin.common.service;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ChatManager;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.common.service.notice.ReadExecutor;
import com.mivaro.mobile.yunxin.common.service.notice.ReadedMsgVersionRunnable;
import com.mivaro.mobile.yunxin.common.service.business.DeviceInfoBusiness;
import com.mivaro.mobile.yunxin.common.service.business.HeartBusiness;
import com.mivaro.mobile.yunxin.common.service.business.MessageNoticeBusiness;
import com.mivaro.mobile.yunxin.common.service.business.SubscriptionListService;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.common.util.NetworkSpeedUtils;

import java.util.UUID;

public class ChatHandler extends Handler {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set once at construction; every case reads this service's fields (userInfo, that, handler)
     * or calls its methods.
     */
    final YXBaseChatService chatService;

    ChatHandler(YXBaseChatService chatService) {
        this.chatService = chatService;
    }

    @Override
    public void handleMessage(Message msg) {
        // PatchProxy.proxy reports isSupported when a patch installed through patchRedirect
        // handles this call; only otherwise does the switch below run.
        if (!PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 15078, new Class[]{Message.class}, Void.TYPE).isSupported) {
            switch (msg.what) {
                case 24577:
                    SuningLog.i("YXBaseChatService", "do  establlished");
                    // Opens the session with the service's current userInfo; StatusListenerImpl
                    // posts this code when the state becomes ESTABLISHED.
                    ConnectionManager.getInstance().establishConnection(this.chatService.userInfo);
                    return;
                case 24578:
                    SuningLog.i("YXBaseChatService", "do  send heart ");
                    // Looks up the receiver under key "0030" and sends a heartbeat tagged with a
                    // fresh random UUID; if no receiver is registered, nothing is sent.
                    HeartBusiness hb = (HeartBusiness) this.chatService.getHandler("0030");
                    if (hb != null) {
                        hb.sendHeart("1", UUID.randomUUID().toString());
                        return;
                    }
                    return;
                case 24579:
                    SuningLog.i("YXBaseChatService", "do  pull msg ");
                    MessageNoticeBusiness mnb = (MessageNoticeBusiness) this.chatService.getHandler("0005");
                    if (mnb != null) {
                        mnb.pullMessage();
                        return;
                    }
                    return;
                case 24580:
                    SuningLog.i("YXBaseChatService", "do  register device ");
                    DeviceInfoBusiness infobusiness = (DeviceInfoBusiness) this.chatService.getHandler("0070");
                    if (infobusiness != null) {
                        infobusiness.sendDeviceInfo();
                        return;
                    }
                    return;
                case 24581:
                    // Here the log line is written only when the receiver exists, whereas the
                    // other cases log before the lookup.
                    SubscriptionListService subscriptionListService = (SubscriptionListService) this.chatService.getHandler("0072");
                    if (subscriptionListService != null) {
                        SuningLog.i("YXBaseChatService", "do  unrigster device ");
                        subscriptionListService.requestSubscriptions();
                        return;
                    }
                    return;
                case 24583:
                    SuningLog.i("YXBaseChatService", "do  sending msgs ");
                    // Pending requests are cleared first, then the resend runs on a new thread so
                    // its work does not hold up this handler's queue.
                    ChatManager.getInstance().clearPendingRequests();
                    new Thread(this.chatService.new ResendMsgRunnable()).start();
                    return;
                case 24584:
                    SuningLog.i("YXBaseChatService", "do  resend msgs ");
                    // Sends what ChatManager holds pending; ConnectEventListenerImpl posts this
                    // 200 ms after a successful connection, unless one is already queued.
                    ChatManager.getInstance().flushPendingRequests();
                    return;
                case 24585:
                    // NetworkChangeListenerImpl posts this 2 s after it sees a new connection
                    // type, so availability is checked again here. When the network is up,
                    // reconnect attempts are cancelled and user info is reloaded unless
                    // isNetworkSpeedUp returns true.
                    if (NetworkUtils.isNetworkAvailable(this.chatService.that)) {
                        SuningLog.i("YXBaseChatService", "do  net changed : network is avaiable ");
                        this.chatService.cancelReconnect();
                        if (!NetworkSpeedUtils.isNetworkSpeedUp(this.chatService.that)) {
                            this.chatService.loadUserInfo(false, true);
                            return;
                        }
                        return;
                    }
                    return;
                case 24592:
                    SuningLog.i("YXBaseChatService", "do  start reconnect");
                    this.chatService.startReconnect();
                    return;
                case 24595:
                    this.chatService.notifyUnreadMsgNum();
                    return;
                case 24599:
                    // The read-version work is queued on ReadExecutor rather than run on this
                    // thread.
                    ReadExecutor.execute(new ReadedMsgVersionRunnable(this.chatService.that, 1, this.chatService.getUserInfo()));
                    return;
                // Signed in: the group list is asked for with the session, then the messages.
                case 24600:
                    this.chatService.refreshGroups(this.chatService.that);
                    this.chatService.syncMessages(this.chatService.that);
                    return;
                case 24608:
                    this.chatService.notifyUnreadMsgNum();
                    // User info is written to the database before the logged-in check, so it is
                    // stored whether or not floor data is loaded.
                    DataBaseManager.addUserInfo(this.chatService.that, this.chatService.userInfo);
                    if (this.chatService.isUserLoggedIn()) {
                        this.chatService.initFloorData(this.chatService.that);
                    }
                    this.chatService.doRequestForDowngrade();
                    return;
                // Unknown codes are ignored.
                default:
                    return;
            }
        }
    }
}
