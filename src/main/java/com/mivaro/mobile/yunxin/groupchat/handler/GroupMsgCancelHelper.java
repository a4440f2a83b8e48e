/*
 * Sends group message recall requests and resolves them, keeping request-to-target pairs in the
 * static registry of MsgCancelHelper. sendCancelPacket2 registers the pair and sends the request
 * with a CancelTimeoutCallback. cancelAndNotify clears the pair and posts a cancel event, while
 * cancelGroupMsg only clears it. Once a pair is cleared, the callback's lookup finds no id and
 * posts no failure.
 */
package com.mivaro.mobile.yunxin.groupchat.handler;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.service.helper.MsgCancelHelper;
import com.mivaro.mobile.yunxin.common.service.message.body.MsgBody;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ChatManager;
import com.mivaro.mobile.yunxin.groupchat.event.GroupAction;
import com.mivaro.mobile.yunxin.groupchat.event.GroupEventNotifier;
import com.mivaro.mobile.yunxin.groupchat.event.GroupMsgForceDeleteEvent;

public class GroupMsgCancelHelper extends MsgCancelHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void cancelGroupMsg(Context context, String msgId){
        if (!PatchProxy.proxy(new Object[]{context, msgId}, null, changeQuickRedirect, true, 15887, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            unregister(msgId);
        }
    }

    public static void cancelAndNotify(String msgId, String cancelId) {
        if (!PatchProxy.proxy(new Object[]{msgId, cancelId}, null, changeQuickRedirect, true, 15888, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // Clearing the pair before posting keeps a later CancelTimeoutCallback for this
            // request from also reporting a failure.
            unregister(msgId);
            GroupMsgForceDeleteEvent event =
                    new GroupMsgForceDeleteEvent(GroupAction.ACTION_GROUP_MSG_CANCEL, cancelId, false);
            GroupEventNotifier.getInstance().notifyEvent(event);
        }
    }

    public static void sendCancelPacket2(MsgEntity currentMsg, MsgEntity cancelMsg) {
        if (!PatchProxy.proxy(new Object[]{currentMsg, cancelMsg}, null, changeQuickRedirect, true, 15889, new Class[]{MsgEntity.class, MsgEntity.class}, Void.TYPE).isSupported) {
            if (currentMsg == null) {
                SuningLog.w("GroupMsgCancelHelper", "_fun#sendCancelPacket:currentMsg is null");
                return;
            }
            // A missing target only logs, and nothing is registered or sent.
            if (cancelMsg == null) {
                SuningLog.w("GroupMsgCancelHelper", "_fun#sendCancelPacket:cancelMsg is null");
            } else {
                // Header and body both come from currentMsg, the recall request itself; cancelMsg
                // supplies only its id for the registry.
                Header2 header = ChatManager.buildRequestInfo(currentMsg);
                MsgBody body = ChatManager.buildMessageContent(currentMsg);
                // remember which message this cancel request refers to until it is answered or times out
                register(currentMsg.getMsgId(), cancelMsg.getMsgId());
                // The callback holds currentMsg so it can find the registered pair by the
                // request's id; 10000 is passed as its timeout.
                ChatManager.getInstance().sendRequest(new Packet(header, body), new CancelTimeoutCallback(10000L, currentMsg));
            }
        }
    }
}
