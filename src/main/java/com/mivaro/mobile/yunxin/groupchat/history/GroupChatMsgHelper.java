/*
 * Tracks which ranges of a group chat's message versions are already stored locally. When a
 * conversation is opened or scrolled back, it decides whether to read history from the database or
 * to request it from the server. Versions are grouped into sections of sectionSize, and each block
 * of anchorInterval versions keeps its completed section indices as a string such as ",'3','4'",
 * both in sectionCache and in the database. updateSection and updateSections fill that string as
 * messages are saved, and handleHistoryMsg reads it; handleHistoryMsg and syncMissingMsg never
 * request below the larger of the stored minimum visible and minimum deleted versions. The static
 * helpers turn server conversation data into local entities, save them and post update events
 * through GroupEventNotifier.
 */
package com.mivaro.mobile.yunxin.groupchat.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.bean.group.GroupConversationInfo;
import com.mivaro.mobile.yunxin.common.bean.group.GroupInfo;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.preference.RuntimeUtils;
import com.mivaro.mobile.yunxin.common.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ChatManager;
import com.mivaro.mobile.yunxin.common.service.message.body.PullGroupMsgListBody;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.event.ConversationUpdateEvent;
import com.mivaro.mobile.yunxin.groupchat.event.GroupAction;
import com.mivaro.mobile.yunxin.groupchat.event.GroupChatUpdateEvent;
import com.mivaro.mobile.yunxin.groupchat.event.GroupEventNotifier;
import com.mivaro.mobile.yunxin.groupchat.event.GroupMsgVersionEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GroupChatMsgHelper {
    /**
     * Created lazily by getInstance; the section caches below live on this one object, so every
     * caller shares them.
     */
    private static GroupChatMsgHelper instance;

    /**
     * Name of the SharedPreferences file that holds every key written below; each key also ends
     * with the current user id, so two accounts on one device keep separate values.
     */
    private static String spName = "group_sp";


    /**
     * Number of consecutive versions in one section; a version's section is version / sectionSize,
     * so 57 falls in section 5, which covers 50..59.
     */
    private int sectionSize = 10;
    /**
     * Number of versions per anchor block; version 1234 gives anchor 1, so sections 100..199 are
     * all listed in the one string stored under anchor 1.
     */
    public int anchorInterval = 1000;


    /**
     * groupId to (anchor to recorded section list). An entry is reloaded from the database
     * whenever the group or the requested anchor is missing.
     */
    private Map<String, Map<Long, String>> sectionCache = new HashMap<>();
    /**
     * Per-group digit buffer that updateSection uses to count the messages written for the section
     * currently being filled.
     */
    private Map<String, StringBuilder> groupSectionBuilders = new HashMap<>();

    private GroupChatMsgHelper() {

    }


    /**
     * Double-checked creation: the class lock is taken only while no instance exists yet, and
     * later calls return the same object.
     */
    public static GroupChatMsgHelper getInstance() {
        if (instance == null) {
            synchronized (GroupChatMsgHelper.class) {
                if (instance == null) {
                    instance = new GroupChatMsgHelper();
                }
            }
        }

        return instance;
    }

    /**
     * 拉去未全量同步消息
     *
     * @param maxVersion 需要同步的最大值
     */
    public void syncMissingMsg(Context ctx, String groupId, long maxVersion) {
        // A maxVersion of zero or below means there is nothing to sync, and the method does
        // nothing.
        if (maxVersion > 0) {
            long visualVersion = getMinVisualVersion(ctx, groupId);

            //如果 visualVersion< maxVersion是需要同步拉取的
            //比较版本区间

            long deleteVer = loadMinDeleteVersion(ctx, groupId);

            // The floor is the larger of the minimum visible and minimum deleted versions; it is
            // -1 when neither has been stored.
            visualVersion = visualVersion < deleteVer ? deleteVer : visualVersion;

            if (visualVersion >= maxVersion) {
                return;
            }
            // The request starts one section below the one holding maxVersion. With maxVersion 57
            // and floor 3: section 4, start 40, request 40..57; with floor 45 the start is raised
            // to 45. For maxVersion below 10 the section would be -1 and is clamped to 0.
            long lastSection = maxVersion / sectionSize - 1;

            lastSection = lastSection < 0 ? 0 : lastSection;

            long start = lastSection * sectionSize;

            start = start < visualVersion ? visualVersion : start;

            // The floor is passed as minVersion, so the request's min view seq is never below it.
            requestGroupMsg(ctx, groupId, start, maxVersion, visualVersion);
        }
    }

    /**
     * 计算需要同步消息的最小版本号
     */
    public long calcMinRequestVersion(Context ctx, String groupId, long maxVersion) {
        // Returns 0 when maxVersion is zero or below, and maxVersion itself when the floor already
        // reaches it.
        long rsl = 0L;

        if (maxVersion > 0) {
            long visualVersion = getMinVisualVersion(ctx, groupId);

            long deleteVer = loadMinDeleteVersion(ctx, groupId);

            visualVersion = visualVersion < deleteVer ? deleteVer : visualVersion;

            //如果 visualVersion< maxVersion是需要同步拉取的
            //比较版本区间

            if (visualVersion >= maxVersion) {
                rsl = maxVersion;
            } else {
                // Same arithmetic as syncMissingMsg, without sending anything: maxVersion 57 with
                // floor 3 returns 40, and with floor 45 it returns 45.
                long lastSection = maxVersion / sectionSize - 1;

                lastSection = lastSection < 0 ? 0 : lastSection;

                long start = lastSection * sectionSize;

                start = start < visualVersion ? visualVersion : start;
                rsl = start;
            }
        }



        return rsl;
    }

    /**
     * 请求群消息
     *
     * @param minVersion      最小可见消息版本
     */
    public void requestGroupMsg(Context ctx, String groupId, long startMsgVersion, long endMsgVersion, long minVersion) {

        SuningLog.d("YXGroupChatMsgHelper", "_fun#getGroupMsg: groupId " + groupId + ", startMsgVersion " + startMsgVersion
                + ", endMsgVersion " + endMsgVersion + ", minVersion " + minVersion);
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // Non-positive bounds are raised to 1, so a start of 0 from the section math becomes
        // version 1.
        if (startMsgVersion <= 0) {
            startMsgVersion = 1;
        }
        if (endMsgVersion <= 0) {
            endMsgVersion = 1;
        }

        // After the swap startMsgVersion holds the larger bound, and the body sends the smaller
        // one as StartMsgSeq, so the argument order does not matter: (40, 57) and (57, 40) both
        // ask for 40..57.
        if (startMsgVersion <= endMsgVersion) {
            long temp = startMsgVersion;
            startMsgVersion = endMsgVersion;
            endMsgVersion = temp;
        }

        // Without a logged-in user with a customer number, fromId stays empty and no request is
        // sent.
        String fromId = "";
        if (YXBaseChatService.getLocalUserInfo() != null) {
            YxUserInfo userInfo = YXBaseChatService.getLocalUserInfo().getUserInfo();
            fromId = userInfo==null?"":userInfo.custNum;
        }

        if (TextUtils.isEmpty(fromId)) {
            return;
        }

        // Header and body each get their own random UUID and the current server time.
        Header2 header = new Header2();
        header.setId(UUID.randomUUID().toString());
        header.setType("1");
        header.setFappCodeBody("0406");
        header.setFrom(fromId);
        header.setFappCodeTail(groupId);
        header.setTappCodeHead("SNTZ");
        header.setDate(DataUtils.formatMillisVariant(DataUtils.getServerTime()));
        header.setPriorityExtra(RuntimeUtils.getCachedId());

        PullGroupMsgListBody body = new PullGroupMsgListBody();
        body.setMsgID(UUID.randomUUID().toString());
        body.setGroupId(groupId);
        body.setUserId(fromId);
        body.setUserAppCode("SNTZ");
        body.setTime(DataUtils.formatMillisVariant(DataUtils.getServerTime()));
        body.setStartMsgSeq(endMsgVersion + "");
        body.setEndMsgSeq(startMsgVersion + "");

        // The min view seq sent is the larger of the stored max visible version and minVersion.
        // When no max visible version is stored (-1), minVersion is used; with stored 120 and
        // minVersion 40, 120 is sent.
        long maxVersion = loadMaxVisualVersion(ctx, groupId);

        if (maxVersion < minVersion) {
            body.setMinViewSeq(minVersion + "");
        } else {
            body.setMinViewSeq(maxVersion + "");
        }

        Packet packet = new Packet(header, body);
        // No callback is passed, so no reply is handled in this method.
        ChatManager.getInstance().sendRequest(packet, null);
    }

    /**
     * 重置 conversation 会话属性
     */
    public static void sendConversationRefresh() {
        // A type "2" event with no group id attached.
        ConversationUpdateEvent event = new ConversationUpdateEvent(GroupAction.ACTION_GROUP_CONVERSATION_UPDATE);
        event.setType("2");
        GroupEventNotifier.getInstance().notifyEvent(event);
    }

    /**
     * 通知属性变化，只通知属性
     */
    public static void sendConversationUpdate(String groupId, String type) {
        // The event is dropped when either the group id or the type is empty.
        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(type)) {
            ConversationUpdateEvent event = new ConversationUpdateEvent(GroupAction.ACTION_GROUP_CONVERSATION_UPDATE);
            event.setType(type);
            event.setGroupId(groupId);
            GroupEventNotifier.getInstance().notifyEvent(event);
        }
    }

    /**
     * 通知属性变化，事件中带有会话实体
     */
    public static void sendConversationEntityUpdate(ConversationEntity conversation, String type) {
        if (conversation != null && !TextUtils.isEmpty(type)) {
            ConversationUpdateEvent event = new ConversationUpdateEvent(GroupAction.ACTION_GROUP_CONVERSATION_UPDATE);
            event.setType(type);
            event.setConversation(conversation);
            // The event's group id is the contact id, which convertToConversation stores without
            // the leading "G".
            event.setGroupId(conversation.getContactId());
            GroupEventNotifier.getInstance().notifyEvent(event);
        }
    }

    /**
     * 通知新消息，通知版本
     */
    public static void sendChatNewMsg(String groupId, long start, long end) {
        if (!TextUtils.isEmpty(groupId)) {
            GroupChatUpdateEvent event = new GroupChatUpdateEvent(GroupAction.ACTION_GROUP_CHAT_NEW_MSG);
            // Type "7" carries only the start and end versions, unlike sendNewMsg, whose type "6"
            // event carries the message itself.
            event.setType("7");
            event.setStartMsgVersion(start);
            event.setEndMsgVersion(end);
            event.setGroupId(groupId);
            GroupEventNotifier.getInstance().notifyEvent(event);
        }
    }

    /**
     * 通知新消息，通知消息
     */
    public static void sendNewMsg(MsgEntity messageEntity){
        if (messageEntity != null && !TextUtils.isEmpty(messageEntity.getChatId())) {
            GroupChatUpdateEvent event = new GroupChatUpdateEvent(GroupAction.ACTION_GROUP_CHAT_NEW_MSG);
            event.setType("6");
            event.setMessage(messageEntity);
            event.setGroupId(messageEntity.getChatId());
            GroupEventNotifier.getInstance().notifyEvent(event);
        }
    }
    /**
     * 删除会话
     */
    public static void deleteConversation(Context context,String contactId){
        // Removes both the conversation row and all stored messages for that contact id.
        if (context != null && !TextUtils.isEmpty(contactId)) {
            GroupChatDataBaseManager.deletePointConversation(context, contactId);
            GroupChatDataBaseManager.deleteGroupMsgByGroupId(context, contactId);
        }
    }

    /**
     * 更新会话
     */
    public static void saveConversation(Context context,ConversationEntity conversation){
        if (context != null && conversation != null) {
            GroupChatDataBaseManager.addPointConversation(context, conversation);
        }
    }

    /**
     * 转换为会话实体
     */
    public static ConversationEntity convertToConversation(Context context, GroupConversationInfo conversationInfo) {
        // Stays null when the info is null or has an empty id; a last message with an unparseable
        // send time also returns null below.
        ConversationEntity conversation = null;
        if (conversationInfo != null && !TextUtils.isEmpty(conversationInfo.getConversationId())) {
            conversation = new ConversationEntity();
            //会话id
            String chatId = conversationInfo.getConversationId();
            // chatId keeps the server id as given, while contactId gets the stripped form.
            conversation.setChatId(chatId);
            //服务端的id带"G"的需要去掉
            if (chatId.startsWith("G")) {
                // The startsWith check guarantees that replaceFirst removes the leading "G" and
                // nothing else, so "G123" becomes "123".
                chatId = chatId.replaceFirst("G", "");
            }
            //联系人id
            conversation.setContactId(chatId);
            //会话类型
            conversation.setChartType("2");
            //最后顶发言时间
            conversation.setLastUpdateTime(DataUtils.parseTimeToLong(conversationInfo.getLastModifyTime()));
            //联系人昵称
            conversation.setContactName(conversationInfo.getSessionName());
            //群头像
            conversation.setContactUrl(conversationInfo.getSessionImage());
            //群人数
            conversation.setGroupUserNum(StringUtils.parseIntSafe(conversationInfo.getSessionUserNum()));
            //用户可见消息
            conversation.setUserReadSeq(conversationInfo.getUserReadSeq());
            //未读消息
            int unreadMsgSize = StringUtils.parseIntSafe(conversationInfo.getUnReadNum());
            // Negative unread counts from the server are stored as 0.
            unreadMsgSize = unreadMsgSize < 0 ? 0 : unreadMsgSize;
            conversation.setUnreadMsgCount(unreadMsgSize);


            // Any hasAt value other than "0", null included, marks the chat as mentioning the
            // user. Only a disturb value of "1" mutes the group.
            GroupConversationInfo.SessionProperty property = conversationInfo.getSessionProperty();
            if (property != null) {
                //消息是否@了我
                conversation.setChatState("0".equals(property.getHasAt()) ? 0 : 1);
                //群是否解散
                conversation.setGroupDismissState(property.getIsDismiss());

                conversation.setGroupQuitState(property.getIsQuit());
                //群免打扰
                conversation.setIsMute("1".equals(property.getDisturb()) ? 1 : 0);
                conversation.setGroupRole(property.getRole());
            }

            //最后一条消息的content和消息时间
            MsgEntity msgEntity = GroupChatDataBaseManager.queryLastMessage(context, conversation.getContactId());

            // With no server last message, the locally stored one is kept, and the last message
            // stays null when the group has none.
            if (conversationInfo.getLastMessageInfo() == null) {
                if (msgEntity != null) {
                    conversation.setLastMsgEntity(msgEntity);
                }
            } else {
                GroupConversationInfo.MessageInfo lastMsgInfo = conversationInfo.getLastMessageInfo();
                long sendTime = DataUtils.parseWithMillis(lastMsgInfo.getSendTime());

                if (sendTime == 0) {
                    //发送时间非法，返回null让同步忽略该会话
                    return null;
                }
                conversation.setLastMsgTime(sendTime);
                // The server message wins when there is no local one or its send time is the same
                // or newer. Server 1000 against local 900 builds a new entity; against local 1100
                // the local one is kept.
                if (msgEntity == null || sendTime >= msgEntity.getMsgTime()) {
                    msgEntity = new MsgEntity();
                    msgEntity.setMsgDirection(0);
                    msgEntity.setMsgContent(lastMsgInfo.getContent());
                    msgEntity.setMsgType(lastMsgInfo.getMsgType());
                    msgEntity.setMsgVersion(DataUtils.parseTimeToLong(lastMsgInfo.getMessageSeq()));
                    msgEntity.setNickName(lastMsgInfo.getNickName());
                    msgEntity.setUserId(lastMsgInfo.getUserId());
                    YxUserInfo userInfo = ChatConfig.getInstance(context).getUserProfile();

                    String userId = userInfo==null?"":userInfo.custNum;
                    // Direction is 1 when the sender differs from the current user and 0 when it
                    // matches. With no profile, userId is "", so only an empty server sender id
                    // counts as the user's own message.
                    msgEntity.setMsgDirection(!userId.equals(lastMsgInfo.getUserId()) ? 1 : 0);
                    msgEntity.setMsgStatus(3);
                    msgEntity.setMsgTime(sendTime);
                }

                conversation.setLastMsgEntity(msgEntity);

            }

        }
        return conversation;
    }

    /**
     * 转换 GroupInfo
     */
    public static GroupInfo buildConversationInfo(Context context, GroupConversationInfo conversationInfo) {
        // Returns null for null info or an empty conversation id.
        GroupInfo groupInfo = null;
        if (conversationInfo != null && !TextUtils.isEmpty(conversationInfo.getConversationId())) {

            groupInfo = new GroupInfo();
            YxUserInfo userInfo = ChatConfig.getInstance(context).getUserProfile();
            groupInfo.setCurrentUserId(userInfo==null?"":userInfo.custNum);

            groupInfo.setGroupAppcode("SNTZ");
            // replace removes every "G" in the id, not just a leading one as in
            // convertToConversation.
            groupInfo.setGroupId(conversationInfo.getConversationId().replace("G", ""));
            groupInfo.setGroupUpdateTime(DataUtils.parseTimeToLong(conversationInfo.getLastModifyTime()));
            groupInfo.setGroupNickName(conversationInfo.getSessionName());
            groupInfo.setGroupPortraitUrl(conversationInfo.getSessionImage());

            GroupConversationInfo.SessionProperty property = conversationInfo.getSessionProperty();
            if (property != null) {
                groupInfo.setDismiss(property.getIsDismiss());
                // Disturb and top flags are parsed to ints with parseIntSafe, while dismiss,
                // forbidden-talk and quit values are stored as given.
                groupInfo.setGroupMute(StringUtils.parseIntSafe(property.getDisturb()));
                groupInfo.setIsForbiddenTalk(property.getIsForbiddenTalk());
                groupInfo.setQuit(property.getIsQuit());
                groupInfo.setGroupIsTop(StringUtils.parseIntSafe(property.getIsTop()));
            }

        }
        return groupInfo;
    }

    /**
     * sqn与段落的映射
     */
    public long toSectionIndex(long sqn) {
        // Integer division: 57 maps to 5 and 60 maps to 6.
        return sqn / sectionSize;
    }

    /**
     * 拉去历史同步
     */
    public void handleHistoryMsg(Context ctx, String groupId, long curViewOriginalVersion, int action) {

        // The anchor picks which stored section string to consult; version 1234 reads the list
        // under anchor 1.
        long anchor = curViewOriginalVersion / anchorInterval;

        //从内存中取sections，要校验对象中是否已经缓存
        Map<Long, String> sections = sectionCache.get(groupId);

        // A list loaded from the database here is not put back into sectionCache, unlike in
        // updateSection, so a miss queries the database again on every call.
        if (sections == null || sections.get(anchor) == null) {
            sections = GroupChatDataBaseManager.querySections(ctx, groupId);
            if (sections == null) {
                sections = new HashMap<>();
            }
        }

        // May be null when nothing is recorded for this anchor; every contains check below then
        // fails, and history is requested from the server.
        String allSections = sections.get(anchor);


        /**上拉的情况**
         1.当前版本以10为段落间隔，检测当前段落是否同步到此消息，如果否，从此消息段落向下置顶数据库最小版本。如果是，则发起增量的历史消息的请求；
         2.当前版本不以10 为段落间隔，检测当前段落是否存在于同步队列， 如果否，则从当前段落开始向下查置顶数据库最小版本。如果存在，则发起增量的历史消息的请求；
         */
        long curSection = toSectionIndex(curViewOriginalVersion); //当前段

        long visualVersion = getMinVisualVersion(ctx, groupId);

        long deleteVer = loadMinDeleteVersion(ctx, groupId);

        visualVersion = visualVersion < deleteVer ? deleteVer : visualVersion;

        SuningLog.i("YXGroupChatMsgHelper", "#fun_handleHistoryMsg:" + "minVersion = " + visualVersion
                + ",deleteVersion = " + deleteVer + ",curViewOriginalVersion = " + curViewOriginalVersion);
        // At or below the floor, a count-2 event is posted with only a start version and no end
        // version.
        if (curViewOriginalVersion <= visualVersion) {
            //如果区间小于当前最小可视 直接查询库
            GroupMsgVersionEvent msg = new GroupMsgVersionEvent(GroupAction.ACTION_GROUP_HISTOURY_MSG);
            msg.setGroupId(groupId);
            msg.setCount(2);
            msg.setStartMsgVersion(curViewOriginalVersion);
            //全库
            GroupEventNotifier.getInstance().notifyEvent(msg);
        } else if (curViewOriginalVersion % sectionSize == 0) { //当前可视版本是否可以 10 对齐
            // An aligned version such as 60 opens section 6, so the previous section, 5 (versions
            // 50..59), decides where the history comes from.
            long lastSection = curSection - 1;
            // The comma and quotes in ",'5'" stop section 5 from matching entries such as ",'15'"
            // or ",'50'".
            if (allSections != null && allSections.contains(",'" + lastSection + "'")) {
                //from section start to curViewOriginalVersion
                GroupMsgVersionEvent msg = new GroupMsgVersionEvent(GroupAction.ACTION_GROUP_HISTOURY_MSG);
                msg.setGroupId(groupId);
                // With version 60 and floor 3, the database is read for 50..60; with floor 55 the
                // range becomes 55..60.
                long startMsgVersion = sectionSize * lastSection;
                startMsgVersion = startMsgVersion >= visualVersion ? startMsgVersion : visualVersion;
                msg.setStartMsgVersion(startMsgVersion);
                msg.setEndMsgVersion(curViewOriginalVersion);
                GroupEventNotifier.getInstance().notifyEvent(msg);
            } else {
                // lastSection is -1 only for version 0; clamping gives a start of 0, which
                // requestGroupMsg raises to 1.
                lastSection = lastSection < 0 ? 0 : lastSection;
                //上一段还没有同步，拉取整段
                long startMsgVersion = lastSection * sectionSize;
                startMsgVersion = startMsgVersion < visualVersion ? visualVersion : startMsgVersion;

                // The previous section is not recorded, so its whole range up to the current
                // version is fetched from the server.
                requestGroupMsg(ctx, groupId, startMsgVersion, curViewOriginalVersion, visualVersion);
            }
        } else {
            //当前版本不以 10为间隔
            if (allSections != null && allSections.contains(",'" + curSection + "'")) {
                //当前段已同步，直接查询库
                GroupMsgVersionEvent msg = new GroupMsgVersionEvent(GroupAction.ACTION_GROUP_HISTOURY_MSG);
                msg.setGroupId(groupId);
                // With version 57 and section 5 recorded, the database is read for 50..57, raised
                // to the floor if the floor is higher.
                long startMsgVersion = curSection * sectionSize;
                startMsgVersion = startMsgVersion >= visualVersion ? startMsgVersion : visualVersion;
                msg.setStartMsgVersion(startMsgVersion);
                msg.setEndMsgVersion(curViewOriginalVersion);
                GroupEventNotifier.getInstance().notifyEvent(msg);

            } else {
                //否则从该段的上一段回拉到当前版本
                curSection = curSection - 1;

                // With section 5 unrecorded, version 57 requests 40..57, so the previous section
                // is fetched as well. Versions below 10 give -1, which is clamped to 0 and then
                // raised to the floor.
                curSection = curSection < 0 ? 0 : curSection;
                long startMsgVersion = curSection * sectionSize;
                startMsgVersion = startMsgVersion < visualVersion ? visualVersion : startMsgVersion;
                requestGroupMsg(ctx, groupId, startMsgVersion, curViewOriginalVersion, visualVersion);
            }
        }


    }

    /**
     * 根据每条消息写入数据库动作确保消息段落段落数据同步到数据库
     */
    public void updateSection(Context ctx, long version, String groupId) {
        // Called once per stored message, so the section and anchor come from that single version.
        long curSection = toSectionIndex(version);

        long anchor = version / anchorInterval;

        Map<Long, String> sections = sectionCache.get(groupId);

        // Unlike handleHistoryMsg, the loaded map is cached, so later versions in the same anchor
        // are served from memory.
        if (sections == null || sections.get(anchor) == null) {
            sections = GroupChatDataBaseManager.querySections(ctx, groupId);
            if (sections == null) {
                sections = new HashMap<>();
            }
            sectionCache.put(groupId, sections);
        }

        String allSections = sections.get(anchor);

        // An empty string stands for "no sections recorded yet" so that the contains check below
        // can run.
        if (allSections == null) {
            allSections = "";
        }

        SuningLog.d("YXGroupChatMsgHelper", "updateSection msgVersion:" + version + " curSection:" + curSection
                + " anchor:" + anchor + " sectionList:" + allSections);
        // Only messages whose section is not yet recorded touch the builder; once recorded, later
        // writes to that section change nothing.
        if (!allSections.contains(",'" + curSection + "'")) {
            //当前段落不存在
            long index = version % sectionSize;
            StringBuilder sectionBuilder = groupSectionBuilders.get(groupId);
            if (index == 0 || sectionBuilder == null) {
                sectionBuilder = new StringBuilder(sectionSize);
                groupSectionBuilders.put(groupId, sectionBuilder);
            }
            if (index == 0) {
                curSection += 1;
            }
            // The group's builder counts calls, not distinct versions. It is reset only by a
            // version ending in 0, and the section is recorded only by the call that brings its
            // length to exactly sectionSize. Example: versions 50..59 in order append "0".."9",
            // and 59 records section 5. Each index is a single digit only while sectionSize is at
            // most 10.
            sectionBuilder.append(index);
            //如果满段了再更新到数据库
            if (sectionBuilder.length() == sectionSize) {
                // The full string for the anchor is updated in the cache and saved to the
                // database, so both hold the same list.
                String append = ",'" + curSection + "'";
                allSections = allSections + append;
                sections.put(anchor, allSections);
                GroupChatDataBaseManager.saveGroupMessageSection(ctx, groupId, anchor, allSections);
            }
            sectionCache.put(groupId, sections);
        }
    }


    /**
     * 一批次同步更新段落数据
     */
    public void updateSections(Context ctx, List<MsgEntity> messageEntities, String groupId) {

        // A null or empty list changes nothing.
        if (messageEntities != null && messageEntities.size() > 0) {
            int size = messageEntities.size();
            MsgEntity first = messageEntities.get(0);
            if (first != null) {
                // Only the first entity's version chooses the section and anchor. A batch of 12
                // messages starting at 57 records section 5 without looking at the other versions.
                long curSection = toSectionIndex(first.getMsgVersion());
                long anchor = first.getMsgVersion() / anchorInterval;

                Map<Long, String> sections = sectionCache.get(groupId);

                if (sections == null || sections.get(anchor) == null) {
                    sections = GroupChatDataBaseManager.querySections(ctx, groupId);
                    if (sections == null) {
                        sections = new HashMap<>();
                    }
                    sectionCache.put(groupId, sections);
                }
                String allSections = sections.get(anchor);
                SuningLog.d("YXGroupChatMsgHelper", "sectionList:" + allSections);
                if (allSections == null) {
                    allSections = "";
                }

                // When the section is not yet recorded, a batch smaller than sectionSize returns
                // without recording it.
                if (!allSections.contains(",'" + curSection + "'")) {
                    //当前段落不存在
                    if (size < sectionSize) {
                        //非满段，暂不更新
                        return;
                    }
                    String append = ",'" + curSection + "'";

                    allSections = allSections + append;
                    sections.put(anchor, allSections);
                    GroupChatDataBaseManager.saveGroupMessageSection(ctx, groupId, anchor, allSections);
                }
                sectionCache.put(groupId, sections);

            }

        }

    }


    /**
     * 处理订阅同步接口
     *
     * @param needNotify       是否需要更新通知消息列表
     */
    public static void handleConversationSync(Context context, GroupConversationInfo conversationInfo, boolean needNotify) {
        // Nothing happens when the context or info is null or when the info has no session
        // property.
        if (context != null && conversationInfo != null) {
            GroupConversationInfo.SessionProperty property = conversationInfo.getSessionProperty();
            if (property != null) {
                //获取ChatGroup对象
                ConversationEntity groupConversation = convertToConversation(context, conversationInfo);
                // The GroupInfo is built from the same info, but the sync continues only if the
                // conversation conversion succeeded.
                GroupInfo groupInfo = buildConversationInfo(context, conversationInfo);
                // A null conversation, for example from an unparseable last-message send time,
                // skips the whole sync.
                if (groupConversation == null) {
                    return;
                }

                String groupId = groupConversation.getContactId();

                // When the group is dismissed or quit, meaning either flag is anything other than
                // "0", only this max view seq is saved to the database, and no event is posted.
                String maxViewSeq = property.getMaxViewSeq();
                String minViewSeq = property.getMinViewSeq();

                // parseLongSafe is used for both this value and the stored one; the stored value
                // is read from the database, not from SharedPreferences.
                long version = StringUtils.parseLongSafe(minViewSeq);

                //最小可视版本只在变大时更新
                if (version > StringUtils.parseLongSafe(GroupChatDataBaseManager.queryMinGroupSectionVisiableMsgVersion(context, groupId))) {
                    // The value is written to both the database and SharedPreferences so that
                    // getMinVisualVersion returns it without a database read. With stored 30 and
                    // server 50, 50 is saved; with server 20, 30 is kept.
                    GroupChatDataBaseManager.addOrUpdateMinViewSeq(context, groupId, version + "");
                    GroupChatMsgHelper.setMinVisualVersion(context, groupId, version);
                } else {
                    //没有同步到消息时，直接删除最后一条消息
                    if (GroupChatDataBaseManager.getGroupMsgCount(context, groupId) == 0) {
                        groupConversation.setLastMsgEntity((MsgEntity) null);
                    }
                }
                //未解散且未退出群
                if ("0".equals(property.getIsDismiss()) && "0".equals(property.getIsQuit())) {
                    //设置最大可见范围
                    if (!TextUtils.isEmpty(maxViewSeq)) {
                        // Long.parseLong throws NumberFormatException on a non-numeric max view
                        // seq. The key uses GroupInfo's id, which has every "G" removed.
                        GroupChatMsgHelper chatMsgHelper = GroupChatMsgHelper.getInstance();
                        chatMsgHelper.setMaxVisualVersion(context, groupInfo.getGroupId(), Long.parseLong(maxViewSeq));
                    }

                    // The last message is taken before saving, so it is notified below exactly as
                    // it was converted.
                    MsgEntity msgEntity = groupConversation.getLastMsgEntity();
                    GroupChatMsgHelper.saveConversation(context, groupConversation);
                    GroupChatDataBaseManager.addOrUpdateGroupInfo(context, groupInfo);
                    GroupChatDataBaseManager.updateGroupMsgReadVersion(context, groupConversation.getContactId(), groupConversation.getUserReadSeq());

                    //更新群成员角色
                    List<GroupConversationInfo.UserRole> speicalUsers = conversationInfo.getSpecialUsers();
                    if (speicalUsers != null && speicalUsers.size() > 0) {
                        GroupChatDataBaseManager.insertGroupMemberRoles(context, speicalUsers, groupConversation.getContactId());
                    }
                    // A type "1" update is posted after the conversation, group info, read version
                    // and member roles have been saved.
                    GroupChatMsgHelper.sendConversationUpdate(groupConversation.getContactId(), "1");

                    // The new-message notification is sent only when the caller asks for it and a
                    // last message exists.
                    if (msgEntity != null && needNotify) {
                        GroupChatMsgHelper.notifyMsgReceived(msgEntity, context);
                    }

                } else {
                    //直接更新maxSeq
                    GroupChatDataBaseManager.addOrUpdateMaxViewSeq(context, groupConversation.getContactId(), maxViewSeq);
                }
            }
        }
    }

    /**
     * Posts a type "6" event for the message, refreshes the unread count through the local user
     * service when a user is logged in, and calls remind only when remindMode is 1.
     */
    public static void notifyMsgReceived(MsgEntity msgEntity, Context ctx) {
        if (msgEntity == null) {
            return;
        }
        sendNewMsg(msgEntity);
        if (YXBaseChatService.getLocalUserInfo() != null) {
            MessageUtils.notifyUpdateUnreadMsg(YXBaseChatService.getLocalUserInfo().getUserService(), MessageUtils.getNotifyUnreadMsgEntity(ctx));
        }

        if (1 == msgEntity.getRemindMode()) {
            msgEntity.remind();
        }

    }

    /**
     * 优先从SharedPreferences取，拿不到从库中取，取不到返回-1，取到后写回SharedPreferences
     */
    public long getMinVisualVersion(Context ctx, String groupId) {
        // -1 means SharedPreferences has no value, so the database is consulted.
        long rslt = loadMinVisualVersion(ctx, groupId);
        if (rslt < 0) {
            //从库中load
            String visibleStart =
                    GroupChatDataBaseManager.queryMinGroupSectionVisiableMsgVersion(ctx, groupId);
            if (!TextUtils.isEmpty(visibleStart)) {

                // Long.parseLong throws on a non-numeric stored value. A parsed value is written
                // back, so the next call skips the database; if the database is empty too, the
                // method returns -1.
                rslt = Long.parseLong(visibleStart);
                //写回SharedPreferences
                GroupChatMsgHelper.setMinVisualVersion(ctx, groupId, rslt);
            }
        }
        return rslt;
    }

    /**
     * 设置最小可视版本
     */
    public static void setMinVisualVersion(Context ctx, String groupId, long minVersion) {

        if (ctx != null) {
            // Writes open the file with MODE_MULTI_PROCESS while the load methods use MODE_PRIVATE
            // on the same file name. commit writes synchronously before returning.
            SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_MULTI_PROCESS);
            if (sp != null) {
                // The key is the group id, a fixed suffix and the user id, so each group and user
                // pair has its own value.
                sp.edit().putLong(groupId + "_min_visual_version" + DataBaseManager.getUserId(ctx), minVersion).commit();
            }
        }
    }

    /**
     * 设置最大可视版本，直接更新覆盖
     */
    public void setMaxVisualVersion(Context ctx, String groupId, long maxVersion) {

        if (ctx != null) {
            SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_MULTI_PROCESS);
            if (sp != null) {
                sp.edit().putLong(groupId + "_max_visual_version" + DataBaseManager.getUserId(ctx), maxVersion).commit();
            }
        }
    }

    public long loadMinVisualVersion(Context ctx, String groupId) {

        // Returns -1 when the context is null, the key is absent or any exception occurs;
        // exceptions are swallowed.
        long rsl = -1;
        if (ctx == null) {
            return rsl;
        }
        try {
            SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
            rsl = sp.getLong(groupId + "_min_visual_version" + DataBaseManager.getUserId(ctx), -1);
        } catch (Exception e) {
        }

        return rsl;
    }

    public long loadMaxVisualVersion(Context ctx, String groupId) {

        // -1 when unset, which makes requestGroupMsg use the caller's minVersion as the min view
        // seq.
        long rsl = -1;

        if (ctx == null) {
            return rsl;
        }
        try {
            SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
            rsl = sp.getLong(groupId + "_max_visual_version" + DataBaseManager.getUserId(ctx), -1);
        } catch (Exception e) {
        }


        return rsl;
    }

    public long loadEntryGroupVersion(Context ctx, String groupId) {
        // Defaults to 0 rather than -1. The key joins group id and "entry_group" with no
        // underscore, unlike the other keys.
        long rsl = 0;

        if (ctx == null) {
            return rsl;
        }
        try {
            SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
            rsl = sp.getLong(groupId + "entry_group" + DataBaseManager.getUserId(ctx), 0);
        } catch (Exception e) {
        }


        return rsl;
    }

    public void saveEntryGroupVersion(Context ctx, String groupId, long value) {

        if (ctx == null) {
            return;
        }
        try {
            SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
            // Failures while writing are swallowed, so the caller cannot tell whether the value
            // was saved.
            sp.edit().putLong(groupId + "entry_group" + DataBaseManager.getUserId(ctx), value).commit();
        } catch (Exception e) {
        }
    }


    public void setGroupSwitch(Context ctx, boolean groupOpen) {

        if (ctx == null) {
            return;
        }
        try {
            SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
            // The switch is stored per user only, not per group.
            sp.edit().putBoolean("group_switch" + DataBaseManager.getUserId(ctx), groupOpen).commit();
        } catch (Exception e) {
        }
    }

    /**
     * Reports the switch as on when the context is null, the value was never set or reading fails.
     */
    public boolean isGroupSwitchOn(Context ctx) {
        if (ctx == null) {
            return true;
        }
        boolean rst = true;
        try {
            SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
            rst = sp.getBoolean("group_switch" + DataBaseManager.getUserId(ctx), true);
        } catch (Exception e) {
        }
        return rst;
    }

    public long loadMinDeleteVersion(Context ctx, String groupId) {
        // -1 when never set. Callers use the larger of this and the minimum visible version as the
        // floor for history.
        long rsl = -1;
        if (ctx == null) {
            return rsl;
        }
        try {
            SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
            rsl = sp.getLong(groupId + "_min_delete_version" + DataBaseManager.getUserId(ctx), -1);
        } catch (Exception e) {
        }
        return rsl;
    }

    public static void setMinDeleteVersion(Context ctx, String groupId, long value) {
        if (ctx != null) {
            // Written through MODE_MULTI_PROCESS with a synchronous commit, like
            // setMinVisualVersion; loadMinDeleteVersion reads the same key.
            SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_MULTI_PROCESS);
            if (sp != null) {
                sp.edit().putLong(groupId + "_min_delete_version" + DataBaseManager.getUserId(ctx), value).commit();
            }
        }
    }
}
