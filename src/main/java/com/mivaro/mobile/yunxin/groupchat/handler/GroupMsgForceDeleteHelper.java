/*
 * Tracks force deletes of group messages from sending to resolution. sendForceDeletePacket records
 * in the static pendingDeletes map which message each force-delete request targets, keyed by the
 * request's id, then sends the request with a ForceDeleteTimeoutCallback. forceDeleteAndNotify
 * clears the entry and posts an event; forceDeleteByContext only clears it. The callback uses
 * getPending and removePending to report a failure. The three map accessors catch any Exception,
 * and getPending then falls back to an empty string.
 */
package com.mivaro.mobile.yunxin.groupchat.handler;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.service.message.body.MsgBody;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ChatManager;
import com.mivaro.mobile.yunxin.groupchat.event.GroupAction;
import com.mivaro.mobile.yunxin.groupchat.event.GroupEventNotifier;
import com.mivaro.mobile.yunxin.groupchat.event.GroupMsgForceDeleteEvent;

import java.util.concurrent.ConcurrentHashMap;

public class GroupMsgForceDeleteHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    // id of the sent force-delete message -> id of the message to delete
    private static ConcurrentHashMap<String, String> pendingDeletes;

    public static void putPending(String currentMsgId, String msgId) {
        if (!PatchProxy.proxy(new Object[]{currentMsgId, msgId}, null, changeQuickRedirect, true, 15892, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            try {
                // Both ids must be non-empty. TextUtils.isEmpty treats null and "" alike, so null
                // never reaches the ConcurrentHashMap, which rejects null keys and values.
                if (!TextUtils.isEmpty(currentMsgId) && !TextUtils.isEmpty(msgId)) {
                    // The map stays null until the first valid putPending, which is why the
                    // readers below check for null.
                    if (pendingDeletes == null) {
                        pendingDeletes = new ConcurrentHashMap<>();
                    }

                    // A second put for the same request id replaces the earlier target:
                    // putPending("r1","m1") then putPending("r1","m2") leaves r1 mapped to m2.
                    pendingDeletes.put(currentMsgId, msgId);
                }
            } catch (Exception e) {
            }
        }
    }

    public static void removePending(String msgId) {
        if (!PatchProxy.proxy(new Object[]{msgId}, null, changeQuickRedirect, true, 15893, new Class[]{String.class}, Void.TYPE).isSupported) {
            try {
                // Empty or unknown ids, or a map not yet created, are ignored, so removing the
                // same id twice does nothing the second time.
                if (!TextUtils.isEmpty(msgId) && pendingDeletes != null && pendingDeletes.containsKey(msgId)) {
                    pendingDeletes.remove(msgId);
                }
            } catch (Exception e) {
            }

        }
    }

    public static String getPending(String msgId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msgId}, null, changeQuickRedirect, true, 15895, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            try {
                if (!TextUtils.isEmpty(msgId) && pendingDeletes != null) {
                    // For example, after putPending("r1","m1"), getPending("r1") gives "m1"; after
                    // removePending("r1") it gives "".
                    return pendingDeletes.containsKey(msgId) ? pendingDeletes.get(msgId) : "";
                } else {
                    return "";
                }
            } catch (Exception e) {
                return "";
            }
        }
    }

    public static void sendForceDeletePacket(MsgEntity currentMsg, MsgEntity deleteMsg) {
        if (!PatchProxy.proxy(new Object[]{currentMsg, deleteMsg}, null, changeQuickRedirect, true, 15896, new Class[]{MsgEntity.class, MsgEntity.class}, Void.TYPE).isSupported) {
            if (currentMsg == null) {
                SuningLog.w("GroupMsgForceDeleteHelp", "_fun#sendForceDeletePacket:currentMsg is null");
                return;
            }

            if (deleteMsg == null) {
                SuningLog.w("GroupMsgForceDeleteHelp", "_fun#sendForceDeletePacket:deleteMsg is null");
            } else {
                Header2 header = ChatManager.buildRequestInfo(currentMsg);
                MsgBody body = ChatManager.buildMessageContent(currentMsg);
                // The entry is stored before the request is sent, so the callback can find it by
                // the request's id.
                putPending(currentMsg.getMsgId(), deleteMsg.getMsgId());
                ChatManager.getInstance().sendRequest(new Packet(header, body), new ForceDeleteTimeoutCallback(10000L, currentMsg));
            }

        }
    }

    public static void forceDeleteByContext(Context context, String msgId) {
        if (!PatchProxy.proxy(new Object[]{context, msgId}, null, changeQuickRedirect, true, 15897, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            // Only drops the pending entry for msgId; no event is posted.
            removePending(msgId);
        }
    }

    public static void forceDeleteAndNotify(String currentMsgId, String msgId) {
        if (!PatchProxy.proxy(new Object[]{currentMsgId, msgId}, null, changeQuickRedirect, true, 15898, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // The map is keyed by the request id, so currentMsgId is what gets removed, and the
            // posted event carries currentMsgId as well.
            removePending(currentMsgId);
            GroupMsgForceDeleteEvent event =
                    new GroupMsgForceDeleteEvent(GroupAction.ACTION_GROUP_MSG_FROCE_DELETE, currentMsgId, false);
            GroupEventNotifier.getInstance().notifyEvent(event);
        }
    }
}
