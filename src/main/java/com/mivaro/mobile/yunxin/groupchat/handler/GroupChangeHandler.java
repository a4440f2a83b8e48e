/*
 * Receives group-change notifications as a map and dispatches on its "msgType" string to one
 * private handler per code; codes that match no branch are ignored. Most handlers read "groupId"
 * and a JSON string under "msgCentent", parse it with org.json, and write the change through
 * GroupChatDataBaseManager. Most then broadcast an event on the GroupEventNotifier singleton. The
 * quit path also builds a local system message with createQuitMessage and stores it before
 * notifying. Every method first lets a hot-patch redirect in the static changeRedirect field take
 * over the call. Most parse and database errors are caught inside the handler, so the caller of
 * onResponse never sees them.
 */
package com.mivaro.mobile.yunxin.groupchat.handler;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.groupchat.event.GroupAction;
import com.mivaro.mobile.yunxin.groupchat.event.GroupBaseEvent;
import com.mivaro.mobile.yunxin.groupchat.event.GroupEventNotifier;
import com.mivaro.mobile.yunxin.groupchat.event.GroupFlagEvent;
import com.mivaro.mobile.yunxin.groupchat.event.GroupIdEvent;
import com.mivaro.mobile.yunxin.groupchat.event.GroupMemberEvent;
import com.mivaro.mobile.yunxin.groupchat.event.GroupNewMessageEvent;
import com.mivaro.mobile.yunxin.groupchat.event.GroupTextEvent;
import com.mivaro.mobile.yunxin.groupchat.groupmember.PinyinUtils;
import com.mivaro.mobile.yunxin.groupchat.history.BaseGroupPlusBusiness;
import com.mivaro.mobile.yunxin.groupchat.history.GroupChatMsgHelper;
import com.mivaro.mobile.yunxin.groupchat.history.ResponseListener;
import com.mivaro.mobile.yunxin.groupchat.util.GroupMessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Constructed with only a Context, and null goes as the second superclass argument. The inherited
 * context field is the one every database call below uses.
 */
public class GroupChangeHandler extends BaseGroupPlusBusiness implements ResponseListener {
    /**
     * Static hook shared by all instances. When a patch placed here reports isSupported for a
     * method, that method returns at once, or returns the patch's result, and its own body does
     * not run.
     */
    public static ChangeQuickRedirect changeRedirect;

    public GroupChangeHandler(Context context) {
        super(context, null);
    }

    @Override
    public void onResponse(Header2 responseHeader, Map<String, ?> body) {
        // Each method passes its arguments, their classes and its own numeric id to PatchProxy.
        // The body below runs only when no patch claims the call.
        if (PatchProxy.proxy(new Object[]{responseHeader, body}, this, changeRedirect, false, 15904, new Class[]{Header2.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The literal-first equals below means a null or missing msgType falls through every
        // branch and nothing is done. A value in the map that is not a String fails this cast, and
        // nothing here catches it.
        String msgType = (String) body.get("msgType");
        // Only the nickname branch uses this groupId; the other handlers read it again from the
        // map themselves.
        String groupId = (String) body.get("groupId");
        if ("10006".equals(msgType)) {
            handleMemberSpeakChange(responseHeader, body);
        } else if ("10002".equals(msgType)) {
            handleGroupInfoChange(responseHeader, body);
        } else if ("10010".equals(msgType)) {
            handleGroupForbidden(body);
        } else if ("10000".equals(msgType)) {
            handleMemberInfoChange(body);
        } else if ("10001".equals(msgType)) {
            handleMemberQuit(body);
        } else if ("10004".equals(msgType)) {
            handleGroupDismiss(body);
        } else if ("10005".equals(msgType)) {
            handleGroupMuteChange(body);
        } else if ("10007".equals(msgType)) {
            // This branch is the only one that receives unpacked values rather than the whole map.
            handleNicknameChange(groupId, (String) body.get("msgCentent"));
        } else if ("10011".equals(msgType)) {
            handleManagerAdd(body);
        } else if ("10012".equals(msgType)) {
            handleManagerRemove(body);
        }
    }

    /**
     * Parses userId and userAppCode from msgCentent, writes banned state "1" for that member, then
     * broadcasts a person-forbidden change for the group.
     */
    private void handleManagerAdd(Map<String, ?> body) {
        if (PatchProxy.proxy(new Object[]{body}, this, changeRedirect, false, 15905, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String msgCentent = (String) body.get("msgCentent");
            String groupId = (String) body.get("groupId");
            // A null or non-JSON msgCentent throws here. The catch below swallows it, so no state
            // changes and no event goes out.
            JSONObject object = new JSONObject(msgCentent);
            // optString returns "" for an absent key, so a payload without userId still reaches
            // the update with an empty id.
            String appCode = object.optString("userAppCode");
            String userId = object.optString("userId");
            GroupChatDataBaseManager.updateGroupMemberBannedState(context, "1", groupId, userId, appCode);
            // The event carries only the groupId and no member details.
            sendPersonForbiddenEvent(groupId);
        } catch (Exception ignored) {
        }
    }

    /**
     * Same flow as handleManagerAdd, but it writes banned state "0" instead of "1".
     */
    private void handleManagerRemove(Map<String, ?> body) {
        if (PatchProxy.proxy(new Object[]{body}, this, changeRedirect, false, 15906, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String msgCentent = (String) body.get("msgCentent");
            String groupId = (String) body.get("groupId");
            JSONObject object = new JSONObject(msgCentent);
            String appCode = object.optString("userAppCode");
            String userId = object.optString("userId");
            GroupChatDataBaseManager.updateGroupMemberBannedState(context, "0", groupId, userId, appCode);
            sendPersonForbiddenEvent(groupId);
        } catch (Exception ignored) {
        }
    }

    /**
     * send groupIdEvent 群人员禁言状态变更
     */
    private void sendPersonForbiddenEvent(String groupId) {
        if (PatchProxy.proxy(new Object[]{groupId}, this, changeRedirect, false, 15907, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only handleManagerAdd and handleManagerRemove call this, and only after their database
        // write has returned.
        GroupIdEvent idEvent = new GroupIdEvent(groupId);
        idEvent.setEventType(GroupAction.ACTION_PERSON_FORBIDDEN_CHANGE);
        GroupEventNotifier.getInstance().notifyEvent(idEvent);
    }


    /**
     * Name and portrait are handled independently. An empty groupName skips the name writes and
     * the event, and an empty groupImage skips the portrait writes. When both are present, the
     * event carrying the new URL is sent before the portrait is stored.
     */
    private void handleGroupInfoChange(Header2 responseHeader, Map<String, ?> body) {
        if (PatchProxy.proxy(new Object[]{responseHeader, body}, this, changeRedirect, false, 15908, new Class[]{Header2.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String groupId = (String) body.get("groupId");
        String msgCentent = (String) body.get("msgCentent");
        // Empty or null content ends the method before any parse, so nothing is logged.
        if (TextUtils.isEmpty(msgCentent)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(msgCentent);
            String groupName = object.optString("groupName");
            String groupPortraitUrl = object.optString("groupImage");
            if (!TextUtils.isEmpty(groupName)) {
                // The name is written to the group record and then to the group's conversation
                // row.
                GroupChatDataBaseManager.updateGroupNickName(context, groupId, groupName);
                GroupChatDataBaseManager.updateGroupConversationName(context, groupId, groupName);
                GroupTextEvent event = new GroupTextEvent(GroupAction.ACTION_GROUP_INFO, groupId, groupName, groupPortraitUrl);
                GroupEventNotifier.getInstance().notifyEvent(event);
            }
            if (!TextUtils.isEmpty(groupPortraitUrl)) {
                GroupChatDataBaseManager.updateGroupPortraitUrl(context, groupId, groupPortraitUrl);
                GroupChatDataBaseManager.updateGroupConversationIcon(context, groupId, groupPortraitUrl);
            }
        } catch (Exception e) {
            // Unlike most handlers here, this one logs the exception message at info level instead
            // of dropping it silently.
            SuningLog.i("YXGroupInfoChangeNotice", "_fun#handleGroupInfoChangePacket:Exception = " + e.getMessage());
        }
    }

    /**
     * Sets role "1" for the member named by userId in msgCentent. The appCode comes from the outer
     * body rather than from the JSON. No event is sent.
     */
    private void handleMemberSpeakChange(Header2 responseHeader, Map<String, ?> body) {
        if (PatchProxy.proxy(new Object[]{responseHeader, body}, this, changeRedirect, false, 15909, new Class[]{Header2.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String groupId = (String) body.get("groupId");
        String msgCentent = (String) body.get("msgCentent");
        String appcode = (String) body.get("appCode");
        if (TextUtils.isEmpty(msgCentent)) {
            return;
        }
        try {
            String userId = new JSONObject(msgCentent).optString("userId");
            GroupChatDataBaseManager.updateGroupMemberRole(this.context, "1", groupId, userId, appcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With type "1", it clears the banned state of one member, but only when that member is the
     * signed-in user. Any other type, including an absent one, sets the whole group's
     * forbidden-talk flag to "0".
     */
    private void handleGroupForbidden(Map<String, ?> body) {
        if (PatchProxy.proxy(new Object[]{body}, this, changeRedirect, false, 15910, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String groupId = (String) body.get("groupId");
        String msgCentent = (String) body.get("msgCentent");
        try {
            JSONObject object = new JSONObject(msgCentent);
            String type = object.optString("type");
            if ("1".equals(type)) {
                String userAppCode = object.optString("userAppCode");
                String userId = object.optString("userId");
                // Returning here, inside the try, also skips the broadcast after the catch. For
                // example, type "1" with another user's id gives no write and no event.
                if (!DataBaseManager.getUserId(this.context).equals(userId)) {
                    return;
                }
                GroupChatDataBaseManager.updateGroupMemberBannedState(this.context, "0", groupId, userId, userAppCode);
            } else {
                GroupChatDataBaseManager.updateGroupForbiddenTalk(this.context, groupId, "0");
            }
        } catch (Exception ignored) {
        }
        // Reached both on success and after a swallowed exception. The false flag pairs with the
        // "0" written above; handleGroupMuteChange sends true after writing "1".
        GroupFlagEvent flagEvent = new GroupFlagEvent(GroupAction.ACTION_GROUP_FORBIDDEN_NOTICE, false);
        flagEvent.setGroupId(groupId);
        GroupEventNotifier.getInstance().notifyEvent(flagEvent);
    }

    /**
     * Handles one member leaving or being removed. The order is: store an optional system message
     * and set it as the conversation's last message, then update quit state and the member counts,
     * then send a member-change event with action 1 and a conversation refresh.
     */
    private void handleMemberQuit(Map<String, ?> body) {
        if (PatchProxy.proxy(new Object[]{body}, this, changeRedirect, false, 15911, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String msgCentent = (String) body.get("msgCentent");
        String groupId = (String) body.get("groupId");
        if (TextUtils.isEmpty(msgCentent)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(msgCentent);
            JSONArray userList = object.optJSONArray("users");
            // A missing "users" array leaves userList null, so this throws and the catch skips
            // every update below. Only index 0 is read; any further users are ignored.
            JSONObject user = userList.optJSONObject(0);
            String quitUserId = user.optString("userId");
            String quitAppCode = user.optString("userAppCode");
            String groupMemberNum = object.optString("groupMemberNum");
            String operUserId = object.optString("optUserId");
            String operAppCode = object.optString("optUserAppCode");
            String forceExit = object.optString("isForce");
            // isForce "1" maps to quit status "2". Any other value, such as "0", "" or an absent
            // key, maps to "1".
            String quitStatus = "1".equals(forceExit) ? "2" : "1";

            //生成消息
            MsgEntity message = createQuitMessage(quitUserId, quitAppCode, forceExit, groupId, operUserId, operAppCode);
            // createQuitMessage returns null for empty inputs or when no text applies. In that
            // case nothing is inserted, but the state updates below still run.
            if (message != null) {
                GroupChatDataBaseManager.insertGroupMessage(context, message);
                GroupChatDataBaseManager.updateGroupConversationLastMsg(context, message, groupId);
            }

            // Only a forced removal of the signed-in user changes the group's own quit state. A
            // voluntary quit, or a removal of someone else, leaves it as it was.
            if ("2".equals(quitStatus) && DataBaseManager.getUserId(context).equals(quitUserId)) {
                GroupChatDataBaseManager.updateGroupQuitState(context, groupId, quitStatus);
            }
            GroupChatDataBaseManager.updateGroupMemberOutGroupState(context, quitStatus, groupId, quitUserId, quitAppCode);
            // The raw groupMemberNum string from the payload, "" if absent, goes to both the
            // conversation count and the group count.
            GroupChatDataBaseManager.updatePointConversationMemberNumber(context, groupId, groupMemberNum);
            //更新数据库群组人数
            GroupChatDataBaseManager.updateGroupMemberNumber(context, groupId, groupMemberNum);
            // The message, possibly null, is attached to the event alongside the member count.
            notifyMemberChange(quitUserId, quitAppCode, groupId, 1, message, groupMemberNum);
            GroupChatMsgHelper.sendConversationUpdate(groupId, "1");
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a local system message with fixed chat, business and message type codes. It is
     * stamped with server time and the group's message version, and its sender is the quitting
     * user. Its text depends on who is involved; when no text applies, the method returns null.
     */
    private MsgEntity createQuitMessage(String quitUserId, String quitAppCode, String forceExit, String groupId, String operUserId, String operAppCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{quitUserId, quitAppCode, forceExit, groupId, operUserId, operAppCode}, this, changeRedirect, false, 15912, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, MsgEntity.class);
        if (proxyResult.isSupported) {
            return (MsgEntity) proxyResult.result;
        }
        // forceExit must be non-empty too. Because optString yields "" for a missing isForce, such
        // a payload produces no message.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(quitUserId) || TextUtils.isEmpty(quitAppCode) || TextUtils.isEmpty(forceExit)) {
            return null;
        }
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.setMsgFlag(1);
        msgEntity.setMsgTime(DataUtils.getServerTime());
        msgEntity.setChatType("3");
        msgEntity.setMsgStatus(2);
        msgEntity.setFrom(quitUserId);
        msgEntity.setGroupId(groupId);
        msgEntity.setAppCode(quitAppCode);
        msgEntity.setMsgVersion(GroupMessageUtils.getMsgVersion(context, null, groupId));
        msgEntity.setSendMsgBizType("0400");
        String content = "";
        // This check comes first, so when the signed-in user is the one removed, this fixed notice
        // is used whatever the operator or force flag.
        if (DataBaseManager.getUserId(context).equals(quitUserId)) {
            content = "您已被管理员移出该群";
        } else if (getUserId().equals(operUserId) && "1".equals(forceExit)) {
            GroupMemberEntity entity = GroupChatDataBaseManager.queryGroupMember(context, groupId, quitUserId, quitAppCode);
            // If the local member row is missing, or its getUserId() is empty, content stays ""
            // and the case is only logged, so no message is produced.
            if (entity != null && !TextUtils.isEmpty(entity.getUserId())) {
                content = entity.getUserId() + "已被移出此群";
            } else {
                SuningLog.i("YXGroupInfoChangeNotice", "#fun_createQiutGroupMsg:GroupMemberEntity = " + entity);
            }
        }
        msgEntity.setMsgType("400");
        msgEntity.setMsgContent(content);
        // Final gate: any path that left content as "" returns null here, including a third party
        // quitting on their own.
        if (TextUtils.isEmpty(msgEntity.getMsgContent())) {
            return null;
        }
        return msgEntity;
    }

    /**
     * Copies the JSON member fields into one GroupMemberEntity and stores it with
     * addOrUpdateGroupMembers. It then updates both member counts and sends a member-change event
     * with action 0 and no message. A manager-change event with a null payload follows.
     */
    private void handleMemberInfoChange(Map<String, ?> body) {
        if (PatchProxy.proxy(new Object[]{body}, this, changeRedirect, false, 15913, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String msgCentent = (String) body.get("msgCentent");
        String groupId = (String) body.get("groupId");
        if (TextUtils.isEmpty(msgCentent)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(msgCentent);
            String userId = object.optString("userId");
            String userAppCode = object.optString("userAppCode");
            String groupMemberNum = object.optString("groupMemberNum");
            String userState = object.optString("userState");
            String isForbiddenTalk = object.optString("isForbiddenTalk");
            String userName = object.optString("nickName");
            String userRole = object.optString("userRole");
            String userImage = object.optString("userImage");

            GroupMemberEntity entity = new GroupMemberEntity();
            entity.setRole(userId);
            entity.setRemark(userAppCode);
            entity.setEmail(userState);
            entity.setPhone(isForbiddenTalk);

            entity.setUserId(userName);
            entity.setAvatarUrl(userRole);
            entity.setNickName(userImage);

            entity.setPosition(groupId);
            // The sort key comes from whatever getUserId() returns after the setters above, so
            // this line must stay after them.
            entity.setSortKey(PinyinUtils.toPinyin(entity.getUserId()));

            // The single entity is wrapped in a list because the update method takes a batch.
            List<GroupMemberEntity> entities = new ArrayList<>();
            entities.add(entity);
            //更新数据库群成员
            GroupChatDataBaseManager.addOrUpdateGroupMembers(context, entities);
            GroupChatDataBaseManager.updatePointConversationMemberNumber(context, groupId, groupMemberNum);
            //更新数据库群组人数
            GroupChatDataBaseManager.updateGroupMemberNumber(context, groupId, groupMemberNum);
            //notify 群人数变化
            notifyMemberChange(userId, userAppCode, groupId, 0, null, groupMemberNum);
            // 主动刷新数据
            GroupEventNotifier.getInstance().notifyEvent(new GroupBaseEvent(GroupAction.ACTION_GROUP_MANAGER_CHANGE, null));
        } catch (Exception ignored) {
        }
    }

    /**
     * Packs one member change into a GroupNewMessageEvent. Quit handling passes action 1 and info
     * changes pass 0. groupMemberNum travels as the event's extra info, and the message may be
     * null.
     */
    private void notifyMemberChange(String userId, String userAppCode, String groupId, int action, MsgEntity msgEntity, String groupMemberNum) {
        if (PatchProxy.proxy(new Object[]{userId, userAppCode, groupId, new Integer(action), msgEntity, groupMemberNum}, this, changeRedirect, false, 15914, new Class[]{String.class, String.class, String.class, Integer.TYPE, MsgEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e("notifyGroupMemberChange", "notifyGroupMemberChange=>>" + action);
        GroupNewMessageEvent event = new GroupNewMessageEvent(GroupAction.ACTION_GROUP_MEMBER_CHANGE, groupId, action);
        event.setMemberId(userId);
        event.setMemberName(userAppCode);
        event.setMessage(msgEntity);
        event.setExtraInfo(groupMemberNum);
        GroupEventNotifier.getInstance().notifyEvent(event);
    }

    /*群解散*/
    private void handleGroupDismiss(Map<String, ?> body) {
        if (PatchProxy.proxy(new Object[]{body}, this, changeRedirect, false, 15915, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes dismissType to the group record and to the cached conversation, zeroes the unread
        // count, saves the conversation, and then sends two conversation updates.
        String groupId = (String) body.get("groupId");
        String msgCentent = (String) body.get("msgCentent");
        if (TextUtils.isEmpty(msgCentent)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(msgCentent);
            String isMute = object.optString("dismissType");
            // The conversation is queried before the state write, so its dismiss field is set by
            // hand below instead of being reloaded. If no conversation exists, entity is null and
            // the setter throws after the group record was already updated; the catch hides it.
            ConversationEntity entity = GroupChatDataBaseManager.queryGroupConversationByGroupId(context, groupId);
            GroupChatDataBaseManager.updateGroupDismissState(context, isMute, groupId);
            entity.setGroupDismissState(isMute);
            entity.setUnreadCount(0);
            GroupChatMsgHelper.saveConversation(context, entity);
            // The first update is keyed by the conversation's contact id with flag "1". The second
            // passes the whole entity with flag "4".
            GroupChatMsgHelper.sendConversationUpdate(entity.getContactId(), "1");
            GroupChatMsgHelper.sendConversationEntityUpdate(entity, "4");
            //更新消息页视图
        } catch (Exception ignored) {
        }
    }

    /**
     * Follows the same structure as handleGroupForbidden but writes "1" where that method writes
     * "0". With type "1" it updates only the signed-in member; otherwise it sets the group flag.
     * It then sends the notice with true.
     */
    private void handleGroupMuteChange(Map<String, ?> body) {
        if (PatchProxy.proxy(new Object[]{body}, this, changeRedirect, false, 15916, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String groupId = (String) body.get("groupId");
        String msgCentent = (String) body.get("msgCentent");
        try {
            // There is no empty check before this parse. Null or malformed content is swallowed,
            // and the notice is still sent.
            JSONObject object = new JSONObject(msgCentent);
            String type = object.optString("type");
            if ("1".equals(type)) {
                String userAppCode = object.optString("userAppCode");
                String userId = object.optString("userId");
                // A type "1" payload for another user returns here and skips the notice.
                if (!DataBaseManager.getUserId(this.context).equals(userId)) {
                    return;
                }
                GroupChatDataBaseManager.updateGroupMemberBannedState(this.context, "1", groupId, userId, userAppCode);
            } else {
                GroupChatDataBaseManager.updateGroupForbiddenTalk(this.context, groupId, "1");
            }
        } catch (Exception ignored) {
        }
        GroupFlagEvent flagEvent = new GroupFlagEvent(GroupAction.ACTION_GROUP_FORBIDDEN_NOTICE, true);
        flagEvent.setGroupId(groupId);
        GroupEventNotifier.getInstance().notifyEvent(flagEvent);
    }

    /**
     * Stores userNickName for the member keyed by group, userId and userAppCode. It then sends a
     * nickname event carrying the group, user, nickname and app code. Errors are printed, not
     * rethrown.
     */
    private void handleNicknameChange(String groupId, String msgCentent) {
        if (PatchProxy.proxy(new Object[]{groupId, msgCentent}, this, changeRedirect, false, 15917, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject object = new JSONObject(msgCentent);
            String appCode = object.optString("userAppCode");
            String userId = object.optString("userId");
            String nickName = object.optString("userNickName");
            GroupChatDataBaseManager.updateGroupMemberNickname(context, nickName, groupId, userId, appCode);
            GroupMemberEvent memberEvent = new GroupMemberEvent(GroupAction.ACTION_GROUP_MEMBER_NICKNAME, groupId, userId, nickName);
            memberEvent.setAppCode(appCode);
            memberEvent.setGroupId(groupId);
            GroupEventNotifier.getInstance().notifyEvent(memberEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
