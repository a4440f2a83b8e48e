/*
 * Applies group change records pushed by the server: message recalls, forced deletions and new
 * group notices. onPush checks the packet, then handleSyncResult accepts only a body whose retCode
 * is "10000" and passes its list on. handleMessages then updates the local database, the
 * conversation list and event listeners for each record. After the records are applied, the
 * sequence of the last record is saved as the user's message version and reported to the server
 * through uploadGroupVersion.
 */
package com.mivaro.mobile.yunxin.groupchat.history;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.preference.RuntimeUtils;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.service.business.BaseBusiness;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ChatManager;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.event.GroupAction;
import com.mivaro.mobile.yunxin.groupchat.event.GroupEventNotifier;
import com.mivaro.mobile.yunxin.groupchat.event.GroupMsgForceDeleteEvent;
import com.mivaro.mobile.yunxin.groupchat.event.GroupNewNoticeEvent;
import com.mivaro.mobile.yunxin.groupchat.action.GroupChatPullGroupChangeBody;
import com.mivaro.mobile.yunxin.groupchat.util.GroupMessageUtils;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 群消息撤回、强制删除及新公告同步
 */

public class GroupChangeBusiness extends BaseBusiness {
    public static ChangeQuickRedirect patchRedirect;

    public GroupChangeBusiness(Context context) {
        super(context);
    }

    @Override
    public void onPush(Packet<Map<String, ?>> packet) {
        if (PatchProxy.proxy(new Object[]{packet}, this, patchRedirect, false, 15850, new Class[]{Packet.class}, Void.TYPE).isSupported) {
            return;
        }

        if (packet == null) {
            SuningLog.w("YXGroupChatGroupChangeBusiness", "_fun#response: packet is null!");
            return;
        }

        Header2 head = packet.getHead();
        Map<String, ?> body = packet.getBody();
        if (body == null || head == null) {
            SuningLog.w("YXGroupChatGroupChangeBusiness", "_fun#response: body or header is null!");
            return;
        }

        handleSyncResult(body);
    }

    /**
     * Bodies with any other retCode, including a missing one, are ignored. Each of the five
     * sequence values is cast to double, so each must be present and hold a Double, or the cast
     * throws before the list is reached. The list is handled only when it is non-empty.
     */
    private void handleSyncResult(Map<String, ?> body) {
        if (PatchProxy.proxy(new Object[]{body}, this, patchRedirect, false, 15851, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }

        Object retCode = getValue(body, "retCode");
        if (!"10000".equals(retCode)) {
            return;
        }

        double minConfigVersion = (double) getValue(body, "minGroupConfigSeq");
        double maxConfigVersion = (double) getValue(body, "maxGroupConfigSeq");
        double arrConfigVersion = (double) getValue(body, "arrGroupConfigSeq");

        double maxMsgVersion = (double) getValue(body, "msgSeqNum");
        double arrMsgVersion = (double) getValue(body, "arrSeqNum");

        String isPullGoon = (String) getValue(body, "isNeedGoonPull");
        List<Map<String, ?>> list = (List<Map<String, ?>>) getValue(body, "list");

        if (list != null && list.size() > 0) {
            handleMessages(list);
        }
    }

    /**
     * Records are handled in list order inside one try block. An exception from any record, such
     * as content that is not valid JSON, stops the rest of the list and also skips the version
     * update, while earlier records stay applied. Types other than "10009", "10008" and "10003"
     * are still parsed as JSON but otherwise ignored.
     */
    private void handleMessages(final List<Map<String, ?>> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, patchRedirect, false, 15852, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            for (Map<String, ?> map : list) {
                String msgType = (String) map.get("msgType");

                String msgCentent = (String) map.get("msgCentent");
                // Parsed for every type but notices, whose content is kept as plain text.
                JSONObject info = "10003".equals(msgType) ? null : new JSONObject(msgCentent);
                String msgId = info == null ? null : info.optString("msgID");

                String groupId = (String) map.get("groupId");

                // Recall: the stored row's type becomes "10009" before the message is read back,
                // so recallMessage gets the updated row. The group's conversation is then
                // refreshed and a cancel event is sent.
                if ("10009".equals(msgType)) {
                    GroupChatDataBaseManager.updateGroupMessageType(context, msgId, "10009");
                    MsgEntity messageEntity = GroupChatDataBaseManager.queryMessageById(context, msgId);
                    GroupMessageUtils.recallMessage(context, messageEntity);
                    GroupChatMsgHelper.sendConversationUpdate(groupId, "1");
                    GroupEventNotifier.getInstance().notifyEvent(new GroupMsgForceDeleteEvent(GroupAction.ACTION_GROUP_MSG_CANCEL, msgId, true));

                } else if ("10008".equals(msgType)) {
                    GroupChatDataBaseManager.updateGroupMessageType(context, msgId, "10008");
                    MsgEntity messageEntity = GroupChatDataBaseManager.queryMessageById(context, msgId);
                    if (messageEntity != null) {
                        messageEntity.setMsgContent("已被强制删除");
                        GroupChatDataBaseManager.updatePointConversationLastMsgStatusByMsgId(context, messageEntity.getMsgContent(), messageEntity.getMsgId(), messageEntity.getNickName());
                    }
                    GroupChatMsgHelper.sendConversationUpdate(groupId, "1");
                    GroupEventNotifier.getInstance().notifyEvent(new GroupMsgForceDeleteEvent(GroupAction.ACTION_GROUP_MSG_FROCE_DELETE, msgId, true));

                } else if ("10003".equals(msgType)) {
                    SuningLog.d("YXGroupChatGroupChangeBusiness", "有新公告：" + msgCentent);
                    if (!TextUtils.isEmpty(msgCentent) && !TextUtils.isEmpty(groupId) && msgCentent.length() < 5000) {
                        GroupChatDataBaseManager.updateGroupNotice(context, groupId, msgCentent);
                        GroupChatDataBaseManager.updateGroupNoticeState(context, groupId, 0);
                        GroupEventNotifier.getInstance().notifyEvent(new GroupNewNoticeEvent(GroupAction.ACTION_GROUP_NEW_NOTICE, groupId));
                    }
                }
            }

            // Only the last record's msgSeq is saved and reported, whatever the earlier records
            // carried.
            if (list != null) {
                Map<String, ?> map = list.get(list.size() - 1);
                if (map != null) {
                    String msgSeq = (String) map.get("msgSeq");
                    GroupChatDataBaseManager.updateUserInfoMsgVersion(context, msgSeq);
                    uploadGroupVersion(msgSeq);
                }
            }
        } catch (Exception e) {
            SuningLog.e("YXGroupChatGroupChangeBusiness", e.getMessage());
        }
    }

    /**
     * Reuses the group-change body type to carry the version: groupId holds the request UUID,
     * ownerId the user id, notice the version text and avatar the formatted server time. Because
     * of the string concatenation, a null version is sent as the text "null".
     */
    private void uploadGroupVersion(String notice) {
        if (PatchProxy.proxy(new Object[]{notice}, this, patchRedirect, false, 15854, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        SuningLog.i("YXGroupChatGroupChangeBusiness", "_fun#uploadGroupVersion:version = " + notice);
        String userId = getUserId();
        String uuid = UUID.randomUUID().toString();

        Header2 header = new Header2();
        header.setPriorityExtra(RuntimeUtils.getCachedId());
        header.setFappCodeBody("0404");
        header.setId(uuid);
        header.setType("1");
        header.setFrom(userId);

        header.setDate(DataUtils.formatMillisVariant(DataUtils.getServerTime()));
        header.setFappCodeHead("SNTZ");
        header.setTappCodeHead("SNTZ");

        GroupChatPullGroupChangeBody body = new GroupChatPullGroupChangeBody();
        body.setGroupId(uuid);
        body.setGroupName("2");
        body.setOwnerId(userId);
        body.setOwnerName("SNTZ");
        body.setNotice("" + notice);
        body.setAvatar(DataUtils.formatMillisVariant(DataUtils.getServerTime()));

        SuningLog.i("YXGroupChatGroupChangeBusiness", "_fun#pullMessage:body = " + body);

        Packet packet = new Packet(header, body);
        ChatManager.getInstance().sendRequest(packet, null);
    }

    /**
     * This is the same code that GroupChangeNoticeBusiness.pullGroupNotice puts in its request
     * header.
     */
    @Override
    public String getBusinessCode() {
        return "0407";
    }
}
