/*
 * Handles server responses that carry a page of group messages. onResponse checks the packet,
 * parses each body map into a message entity, and widens the sequence range to cover the returned
 * messages. It keeps only new messages of accepted types, stores them, refreshes section data, and
 * reports the group and range through sendChatNewMsg. After storing, a background
 * MessageListSaveTask calls fetchMissingMembers, which asks the server for senders the local store
 * lacks and saves them through GroupMemberSaveCallback. Every path past the retCode check that
 * throws no exception ends with sendChatNewMsg, even when no messages came back.
 */
package com.mivaro.mobile.yunxin.groupchat.message.business;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.service.business.BaseBusiness;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.history.GroupChatMsgHelper;
import com.mivaro.mobile.yunxin.groupchat.query.GroupMemberQueryProcessor;
import com.mivaro.mobile.yunxin.groupchat.util.GroupMessageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群消息列表业务
 */
public class GroupMessageListBusiness extends BaseBusiness {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GroupMessageListBusiness(Context context) {
        super(context);
    }

    @Override
    public void onResponse(Packet<Map<String, ?>> packet) {
        // If a Robust patch is installed for this method, its result is used and the body below is
        // skipped; parseMsgList, isIgnored and fetchMissingMembers open with the same guard.
        if (PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 15920, new Class[]{Packet.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d("YXGroupMessageListBusiness", "_fun#response: packet " + packet);
        if (packet == null) {
            SuningLog.w("YXGroupMessageListBusiness", "_fun#response: packet is null!");
            return;
        }
        Header2 header2 = packet.getHead();
        Map<String, ?> body = packet.getBody();
        if (header2 == null || body == null) {
            SuningLog.w("YXGroupMessageListBusiness", "_fun#response: header or body is null!");
            return;
        }
        // The casts on body values throw if the server sends another type; any exception is logged
        // and the rest of the handling, sendChatNewMsg included, is skipped.
        try {
            String retCode = (String) body.get("retCode");
            // Only a retCode of exactly "10000" is processed; any other value, including a missing
            // one, drops the response without touching the conversation.
            if (!"10000".equals(retCode)) {
                return;
            }
            String groupId = (String) getBodyValue(body, "groupId");
            String startMsgSeq = (String) getBodyValue(body, "startMsgSeq");
            String endMsgSeq = (String) getBodyValue(body, "endMsgSeq");
            long startSeq = StringUtils.parseLongSafe(startMsgSeq);
            long endSeq = StringUtils.parseLongSafe(endMsgSeq);
            // The raw maps are kept because buildMsgFromBody reads list.get(i) alongside the
            // parsed entity; parseMsgList adds exactly one non-null entity per map, in order, so
            // the indexes line up.
            List list = (List) getBodyValue(body, "list");

            // 返回的消息总条数为0时，也继续更新本地会话
            if (list == null) {
                GroupChatMsgHelper.sendChatNewMsg(groupId, startSeq, endSeq);
                return;
            }
            List<MsgEntity> msgList = parseMsgList(list);
            if (msgList == null || msgList.isEmpty()) {
                GroupChatMsgHelper.sendChatNewMsg(groupId, startSeq, endSeq);
                return;
            }
            List<MsgEntity> saveList = new ArrayList<>();
            for (int i = 0; i < msgList.size(); i++) {
                MsgEntity msgEntity = msgList.get(i);
                if (msgEntity == null) {
                    continue;
                }
                // The range is widened over every non-null message, ignored ones too. With
                // startMsgSeq "10", endMsgSeq "12" and messages whose getMsgSeq() is 8 and 15, the
                // reported range becomes 8 to 15.
                if (startSeq >= msgEntity.getMsgSeq()) {
                    startSeq = msgEntity.getMsgSeq();
                }

                if (endSeq <= msgEntity.getMsgSeq()) {
                    endSeq = msgEntity.getMsgSeq();
                }
                if (isIgnored(msgEntity)) {
                    continue;
                }

                MsgEntity groupMessage = GroupMessageUtils.buildMsgFromBody(context, msgEntity,
                        getUserId(), (Map<String, ?>) list.get(i));
                // Messages that fail to build, or whose msgId is already stored, are dropped, so a
                // re-fetched page does not insert copies of stored rows.
                if (groupMessage != null && !GroupChatDataBaseManager.isMessageExists(context, groupMessage.getMsgId())) {
                    String convertEntity = GroupMessageUtils.formatPlaceholders(context, groupMessage.getMsgContent(),
                            groupMessage.getFrom(), groupMessage.getNickName());
                    groupMessage.setMsgContent(convertEntity);
                    // When the response lacked a groupId, the first saved message's group id is
                    // used for updateSections and sendChatNewMsg.
                    if (TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(groupMessage.getGroupId())) {
                        groupId = groupMessage.getGroupId();
                    }
                    saveList.add(groupMessage);
                }
            }

            // 数据库存库
            if (!saveList.isEmpty()) {
                GroupChatDataBaseManager.insertGroupMessageList(context, saveList);
                // The member lookup that follows is started on a new thread, so
                // fetchMissingMembers runs off the thread handling this response.
                GroupChatMsgHelper.getInstance().updateSections(context, saveList, groupId);
                // 向服务端查询群成员信息
                new Thread(new MessageListSaveTask(this, saveList)).start();
            }

            // 更新会话内容
            GroupChatMsgHelper.sendChatNewMsg(groupId, startSeq, endSeq);

        } catch (Exception e) {
            SuningLog.w("YXGroupMessageListBusiness", "_fun#response: occurred exception = " + e);
        }
    }

    /**
     * Maps each raw body to a MsgEntity with status 3, reading the server keys for id, group, chat
     * type, app code, nick name, type, time and device type; msgSeq is parsed into the message
     * version. From and direction are set only when userId is non-empty.
     */
    private List<MsgEntity> parseMsgList(List<Map<String, ?>> bodyList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bodyList}, this, changeQuickRedirect, false, 15921, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<MsgEntity> msgList = new ArrayList<>();
        String userId = getUserId();
        for (Map<String, ?> body : bodyList) {
            MsgEntity msgEntity = new MsgEntity();
            msgEntity.setMsgId((String) body.get("msgID"));
            String fromUser = (String) body.get("userId");
            if (!TextUtils.isEmpty(fromUser)) {
                msgEntity.setFrom(fromUser);
                msgEntity.setMsgDirection(!fromUser.equals(userId) ? 1 : 0);//0-自己发送的，1-别人发送的
            }
            msgEntity.setGroupId((String) body.get("groupId"));
            msgEntity.setChatType((String) body.get("chatType"));
            msgEntity.setAppCode((String) body.get("userAppCode"));
            msgEntity.setNickName((String) body.get("userNickName"));
            String seqStr = (String) body.get("msgSeq");
            msgEntity.setMsgVersion(StringUtils.parseLongSafe(seqStr));

            String msgType = (String) body.get("msgType");
            msgEntity.setMsgType(msgType);
            msgEntity.setMsgTime(DataUtils.parseWithMillis((String) body.get("time")));
            msgEntity.setDeviceType((String) body.get("deviceType"));

            // The content is read under the key msgCentent; types "101", "121" and "122" store it
            // as extended content, and every other type stores it as message content.
            String msgContent = (String) body.get("msgCentent");
            if ("101".equals(msgType)
                    || "121".equals(msgType)
                    || "122".equals(msgType)) {
                msgEntity.setExtendContent(msgContent);
            } else {
                msgEntity.setMsgContent(msgContent);
            }
            msgEntity.setMsgStatus(3);
            msgList.add(msgEntity);
        }
        return msgList;
    }

    /**
     * 无群id或消息类型不在列表中的消息不入库
     */
    private boolean isIgnored(MsgEntity msgEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgEntity}, this, changeQuickRedirect, false, 15922, new Class[]{MsgEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Types "121" and "122" get extended content in parseMsgList but are still ignored here,
        // because only the five listed types pass.
        if (TextUtils.isEmpty(msgEntity.getGroupId())) {
            return true;
        }
        return !"100".equals(msgEntity.getMsgType())
                && !"101".equals(msgEntity.getMsgType())
                && !"123".equals(msgEntity.getMsgType())
                && !"401".equals(msgEntity.getMsgType())
                && !"400".equals(msgEntity.getMsgType());
    }

    /**
     * 向服务端查询这些群成员信息
     */
    void fetchMissingMembers(List<MsgEntity> msgEntities) {
        if (PatchProxy.proxy(new Object[]{msgEntities}, this, changeQuickRedirect, false, 15923, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == msgEntities || msgEntities.size() == 0) {
            return;
        }
        // Keyed by sender id, so each sender is looked up once; when a sender has several
        // messages, the last one supplies the app code and group id used below.
        Map<String, MsgEntity> allUserIds = new HashMap<>();
        for (MsgEntity entity : msgEntities) {
            if (entity != null && !TextUtils.isEmpty(entity.getFrom())) {
                allUserIds.put(entity.getFrom(), entity);
            }
        }
        StringBuilder buffer = new StringBuilder();
        for (Map.Entry<String, MsgEntity> userId : allUserIds.entrySet()) {
            MsgEntity entity = userId.getValue();
            // Only senders for which existMessageByMsgId returns false are requested, each adding
            // sender@appCode|. Senders a (app code x) and b (app code y) give "a@x|b@y|" before
            // the trailing separator is removed; HashMap order leaves the order of entries
            // unspecified.
            if (!GroupChatDataBaseManager.existMessageByMsgId(context, entity.getFrom(), entity.getGroupId())) {
                buffer.append(entity.getFrom()).append("@").append(entity.getAppCode()).append("|");
            }
        }
        if (buffer.length() > 0) {
            int last = buffer.lastIndexOf("|");
            buffer.deleteCharAt(last);
        }
        String userDatas = buffer.toString();
        // One query covers all senders and uses the first message's group id.
        String groupId = msgEntities.get(0).getGroupId();
        // Nothing is sent when no sender needs fetching, the group id is empty or the network is
        // unavailable; no later retry is scheduled here.
        if (!TextUtils.isEmpty(userDatas) && !TextUtils.isEmpty(groupId) && NetworkUtils.isNetworkAvailable(context)) {
            GroupMemberQueryProcessor processor = new GroupMemberQueryProcessor(this.context, new GroupMemberSaveCallback(this));
            processor.loadMembers(groupId, userDatas);
        }
    }

    @Override
    public String getBusinessCode() {
        return "0406";
    }
}
