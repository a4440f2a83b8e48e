/*
 * Helpers around ConversationEntity for a conversation list. They copy an entity to and from a
 * string map with fixed keys so it can travel between screens, link entities to their parent
 * conversations, build category and block entries, and fold conversations into blocks.
 * fromIntentMap reads back the keys that toIntentMap writes, so the two must change together.
 * mergeBlockedConversations is the main flow: it reads block definitions from MsgBlockManager,
 * groups each conversation under the blocks whose channel ids list it, and uses buildFromBlock and
 * markAsBlocked to produce block entries and standalone entries. Other methods compute an unread
 * status code, search a list by type and id, and clean up text.
 */
package com.mivaro.mobile.yunxin.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgBlockEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgBlockManager;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.PushCategoryInfoEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConversationUtils {
    /**
     * Every value is a string. Numeric fields go through String.valueOf, while string fields are
     * put as is, so a null field leaves a null value under its key. A null entity gives an empty
     * map, never null.
     */
    public static HashMap<String, String> toIntentMap(ConversationEntity entity) {
        if (entity == null) {
            return new HashMap<>();
        }
        HashMap<String, String> intentMap = new HashMap<>();

        // Key spellings such as "gId", "contactNikeName", "chartType" and "companyID" are the ones
        // fromIntentMap reads; renaming one on either side silently loses that field.
        intentMap.put("gId", entity.getChannelId());
        intentMap.put("contactName", entity.getContactName());
        intentMap.put("contactType", entity.getContactType());
        intentMap.put("contactUrl", entity.getContactUrl());
        intentMap.put("contactNo", entity.getContactNo());
        intentMap.put("companyID", entity.getCompanyId());
        intentMap.put("contactNikeName", entity.getContactNickName());
        intentMap.put("chartType", entity.getChatType());
        intentMap.put("chatId", entity.getChatId());
        intentMap.put("contactId", entity.getContactId());
        intentMap.put("shopCode", entity.getShopCode());
        intentMap.put("channelState", entity.getChannelState());
        intentMap.put("conversationType", String.valueOf(entity.getConversationType()));

        intentMap.put("draft", entity.getDraft());
        intentMap.put("appcode", entity.getAppCode());
        // The chat type is written under both "chartType" and "chatType". fromIntentMap reads
        // both, and the value under "chatType" is the one that stays.
        intentMap.put("chatType", entity.getChatType());
        intentMap.put("disable", String.valueOf(entity.getDisable()));
        intentMap.put("mute", String.valueOf(entity.getMute()));

        intentMap.put("channelType", String.valueOf(entity.getChannelType()));
        intentMap.put("channelChildType", String.valueOf(entity.getChannelChildType()));
        intentMap.put("channelSmartAssociation", String.valueOf(entity.getChannelSmartAssociation()));
        intentMap.put("top", String.valueOf(entity.getTop()));

        intentMap.put("showNum", String.valueOf(entity.getShowNum()));
        intentMap.put("showUp", String.valueOf(entity.getShowUp()));
        intentMap.put("showDescription", entity.getShowDescription());
        intentMap.put("showParentId", entity.getShowParentId());


        intentMap.put("isLeaf", String.valueOf(entity.getIsLeaf()));
        intentMap.put("catalogId", String.valueOf(entity.getCatalogId()));
        intentMap.put("catalogType", String.valueOf(entity.getCatalogType()));

        intentMap.put("floorType", String.valueOf(entity.getFloorType()));
        intentMap.put("isSub", String.valueOf(entity.getIsSub()));
        intentMap.put("blockSort", entity.getBlockSort());

        intentMap.put("channelTitleAnim", String.valueOf(entity.getChannelTitleAnim()));
        intentMap.put("businessNavSwitch", String.valueOf(entity.getBusinessNavSwitch()));

        SuningLog.i("ConversationUtils", "_fun#getIntentDataFromConversation:intentMap = " + intentMap);
        return intentMap;
    }


    /**
     * Missing keys fall back to defaults: an empty string for text, 0 for numbers parsed through
     * StringUtils.parseIntSafe, "2" for floorType, and "0" for blockSort, channelTitleAnim and
     * businessNavSwitch. A null map returns null instead of an entity.
     */
    public static ConversationEntity fromIntentMap(HashMap<String, String> intentMap) {
        if (intentMap == null) {
            return null;
        }
        ConversationEntity conversationEntity = new ConversationEntity();
        conversationEntity.setContactName(intentMap.get("contactName") == null ? "" : intentMap.get("contactName").toString());
        conversationEntity.setContactNickName(intentMap.get("contactNikeName") == null ? "" : intentMap.get("contactNikeName").toString());
        conversationEntity.setConversationType(intentMap.get("conversationType") == null ? 0 : StringUtils.parseIntSafe(intentMap.get("conversationType")));
        conversationEntity.setContactType(intentMap.get("contactType") == null ? "" : intentMap.get("contactType").toString());
        conversationEntity.setContactUrl(intentMap.get("contactUrl") == null ? "" : intentMap.get("contactUrl").toString());
        conversationEntity.setContactNo(intentMap.get("contactNo") == null ? "" : intentMap.get("contactNo").toString());
        conversationEntity.setChatType(intentMap.get("chartType") == null ? "" : intentMap.get("chartType").toString());
        conversationEntity.setContactId(intentMap.get("contactId") == null ? "" : intentMap.get("contactId").toString());
        conversationEntity.setDraft(intentMap.get("draft") == null ? "" : intentMap.get("draft").toString());
        conversationEntity.setAppCode(intentMap.get("appcode") == null ? "" : intentMap.get("appcode").toString());
        // Runs after the "chartType" line above, so this value overwrites it, even with "" when
        // "chatType" is absent.
        conversationEntity.setChatType(intentMap.get("chatType") == null ? "" : intentMap.get("chatType").toString());
        conversationEntity.setDisable(intentMap.get("disable") == null ? 0 : StringUtils.parseIntSafe(intentMap.get("disable").toString()));
        conversationEntity.setTop(intentMap.get("top") == null ? 0 : StringUtils.parseIntSafe(intentMap.get("top").toString()));
        conversationEntity.setChannelId(intentMap.get("gId") == null ? "" : intentMap.get("gId").toString());
        conversationEntity.setShowNum(intentMap.get("showNum") == null ? 0 : StringUtils.parseIntSafe(intentMap.get("showNum").toString()));
        conversationEntity.setShowUp(intentMap.get("showUp") == null ? 0 : StringUtils.parseIntSafe(intentMap.get("showUp").toString()));
        conversationEntity.setIsLeaf(intentMap.get("isLeaf") == null ? 0 : StringUtils.parseIntSafe(intentMap.get("isLeaf").toString()));
        conversationEntity.setShowParentId(intentMap.get("showParentId") == null ? "" : intentMap.get("showParentId").toString());
        conversationEntity.setShowDescription(intentMap.get("showDescription") == null ? "" : intentMap.get("showDescription").toString());
        conversationEntity.setCatalogType(intentMap.get("catalogType") == null ? 0 : StringUtils.parseIntSafe(intentMap.get("catalogType")));
        // The "catalogId" entry is stored through setCategoryId.
        conversationEntity.setCategoryId(intentMap.get("catalogId") == null ? "" : intentMap.get("catalogId").toString());
        conversationEntity.setFloorType(intentMap.get("floorType") == null ? "2" : intentMap.get("floorType").toString());

        conversationEntity.setBlockSort(intentMap.get("blockSort") == null ? "0" : (intentMap.get("blockSort").toString()));
        conversationEntity.setIsSub(intentMap.get("isSub") == null ? 0 : StringUtils.parseIntSafe(intentMap.get("isSub").toString()));

        conversationEntity.setChatId(intentMap.get("chatId") == null ? "" : intentMap.get("chatId").toString());

        // These three are passed through without a default, so an absent key hands null to the
        // setters.
        conversationEntity.setChannelType(intentMap.get("channelType"));
        conversationEntity.setChannelChildType(intentMap.get("channelChildType"));
        conversationEntity.setChannelSmartAssociation(intentMap.get("channelSmartAssociation"));
        conversationEntity.setChannelTitleAnim(intentMap.get("channelTitleAnim") == null ? "0" : intentMap.get("channelTitleAnim").toString());
        conversationEntity.setBusinessNavSwitch(intentMap.get("businessNavSwitch") == null ? "0" : intentMap.get("businessNavSwitch").toString());
        conversationEntity.setShopCode(intentMap.get("shopCode") == null ? "" : intentMap.get("shopCode").toString());
        conversationEntity.setChannelState(intentMap.get("channelState") == null ? "" : intentMap.get("channelState").toString());
        conversationEntity.setCompanyId(intentMap.get("companyID") == null ? "" : intentMap.get("companyID").toString());
        return conversationEntity;
    }

    /**
     * Looks up the parent in the database by showParentId and sets it only when a row is found. An
     * empty parent id or a missing row leaves any parent already on the entity untouched.
     */
    public static void attachParentEntity(Context context, ConversationEntity entity) {
        if (context == null || entity == null) {
            return;
        }
        if (!TextUtils.isEmpty(entity.getShowParentId())) {
            ConversationEntity parentEntity = DataBaseManager.queryAnyConversationByChannelId(context, entity.getShowParentId());
            if (parentEntity != null) {
                entity.setParentConversation(parentEntity);
            }
        }
    }

    /**
     * Keeps, in list order, the entries whose showParentId equals channelId. Returns null, not an
     * empty list, when channelId is empty or the list is null or empty; a non-empty list with no
     * matches gives an empty list.
     */
    public static List<ConversationEntity> filterByParentId(ArrayList<ConversationEntity> list, String channelId) {
        if (TextUtils.isEmpty(channelId) || list == null || list.isEmpty()) {
            return null;
        }
        List<ConversationEntity> result = new ArrayList<>();
        for (ConversationEntity information : list) {
            if (channelId.equals(information.getShowParentId())) {
                result.add(information);
            }
        }
        return result;
    }

    /**
     * Appends a category entry built from the push info. If that info has a parent category, it
     * also appends a second entry for the parent, linked to the first through
     * setParentConversation. The given list is changed in place and returned. A null list is
     * replaced by a new one, and null push info returns the list untouched, which may be null.
     */
    public static List<ConversationEntity> appendConversations(List<ConversationEntity> list, PushCategoryInfoEntity pushCategoryInfoEntity) {
        if (pushCategoryInfoEntity == null) {
            return list;
        }
        if (list == null) {
            list = new ArrayList<ConversationEntity>();
        }
        ConversationEntity conversationEntity = new ConversationEntity();
        conversationEntity.setChannelId(PushUtils.toPushKey(pushCategoryInfoEntity.getCategoryId()));
        conversationEntity.setCategoryId(pushCategoryInfoEntity.getCategoryId());
        conversationEntity.setContactUrl(pushCategoryInfoEntity.getIconUrl());
        conversationEntity.setContactName(pushCategoryInfoEntity.getCategoryName());
        conversationEntity.setShowUp(pushCategoryInfoEntity.getShowUp());
        conversationEntity.setShowDescription(pushCategoryInfoEntity.getDescription());
        conversationEntity.setIsLeaf(pushCategoryInfoEntity.getIsLeaf());
        conversationEntity.setShowNum(pushCategoryInfoEntity.getShowNum());
        // Type 1 marks a category entry; getConversationStatus handles type 1 together with the
        // type-4 block entries.
        conversationEntity.setConversationType(1);
        conversationEntity.setShowParentId(pushCategoryInfoEntity.getParentId());
        list.add(conversationEntity);

        PushCategoryInfoEntity parentCategory = pushCategoryInfoEntity.getParentCategory();
        if (parentCategory != null) {
            ConversationEntity parentConversation = new ConversationEntity();
            parentConversation.setChannelId(PushUtils.toPushKey(parentCategory.getCategoryId()));
            parentConversation.setCategoryId(parentCategory.getCategoryId());
            parentConversation.setContactUrl(parentCategory.getIconUrl());
            parentConversation.setContactName(parentCategory.getCategoryName());
            parentConversation.setShowUp(parentCategory.getShowUp());
            parentConversation.setShowDescription(parentCategory.getDescription());
            parentConversation.setIsLeaf(parentCategory.getIsLeaf());
            parentConversation.setShowNum(parentCategory.getShowNum());
            parentConversation.setConversationType(1);
            // The parent is treated as a top-level entry, so its own parent id is blank.
            parentConversation.setShowParentId("");
            conversationEntity.setParentConversation(parentConversation);
            list.add(parentConversation);
        }
        return list;
    }

    /**
     * Returns 0, 1 or 2 from the unread and command counts, where 2 means nothing to show. For
     * types 1 and 4 with showNum 0, unread items give 0. With any other showNum, the result is 1
     * only when channelOption is 1 and items are unread. Type 3 uses the command count instead.
     * Chat type "2" gives 1 for unread items when muted and 0 when not. Example: type 1, showNum
     * 0, unread 3 gives 0; the same entry with showNum 1 and channelOption 0 gives 2.
     */
    public static int getConversationStatus(ConversationEntity entity) {
        if (entity == null) {
            return 2;
        }
        if (entity.getConversationType() == 1 || entity.getConversationType() == 4) {
            if (entity.getShowNum() == 0) {
                return entity.getUnreadCount() > 0 ? 0 : 2;
            } else {
                return (entity.getChannelOption() == 1 && entity.getUnreadCount() > 0) ? 1 : 2;
            }
        } else if (entity.getConversationType() == 3) {
            return entity.getCommandCount() <= 0 ? 2 : 1;
        } else if ("2".equals(entity.getChatType())) {
            if (entity.getMute() == 1) {
                return entity.getUnreadCount() <= 0 ? 2 : 1;
            } else {
                return entity.getUnreadCount() > 0 ? 0 : 2;
            }
        } else {
            return entity.getUnreadCount() > 0 ? 0 : 2;
        }
    }

    public static boolean isServiceConversation(ConversationEntity entity) {
        return "3".equals(entity.getChatType()) || "2".equals(entity.getChatType());
    }

    /**
     * Returns the first entry in list order that matches. Type "1" compares id with the channel id
     * and "2" with the contact id. Type "3" compares id with the contact id and chatId with the
     * app code, so it needs a non-empty chatId. Any other type, or an empty id or type, finds
     * nothing.
     */
    public static ConversationEntity findConversation(List<ConversationEntity> conversations, String type, String id, String chatId) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(type) || conversations == null || conversations.isEmpty()) {
            return null;
        }
        for (ConversationEntity conversation : conversations) {
            if ("1".equals(type)) {
                if (id.equals(conversation.getChannelId())) {
                    return conversation;
                }
            } else if ("3".equals(type)) {
                if (id.equals(conversation.getContactId()) && !TextUtils.isEmpty(chatId) && chatId.equals(conversation.getAppCode())) {
                    return conversation;
                }
            } else if ("2".equals(type)) {
                if (id.equals(conversation.getContactId())) {
                    return conversation;
                }
            }
        }
        return null;
    }

    /**
     * Steps the reply type forward: "0" to "1", "1" to "2", "2" to "3". Any other value, including
     * null, gives "1".
     */
    public static String getNextReplyType(String entity_type) {
        if ("2".equals(entity_type)) {
            return "3";
        } else if ("0".equals(entity_type)) {
            return "1";
        } else if ("1".equals(entity_type)) {
            return "2";
        }
        return "1";
    }


    // Replaces the brackets of the last [tag] or [tag_sub] marker with spaces.
    public static String trimBracketMarkers(String string) {

        // Empty or null input comes back as given.
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        try {
            // Matches a bracketed run of ASCII letters or CJK characters, optionally followed by
            // an underscore and another such run, for example "[hi]" or "[hi_x]". Digits or spaces
            // inside the brackets prevent a match.
            Pattern pattern = Pattern.compile("\\[([a-zA-Z\u4e00-\u9fa5]{1,})(_[a-zA-Z\u4e00-\u9fa5]{1,})?\\]");
            Matcher matcher = pattern.matcher(string);

            if (null == matcher) {
                return string;
            }

            String group = "";
            int startIndex = 0;
            int endIndex = 0;
            // The loop keeps only the bounds of the last match, so earlier markers stay untouched.
            while (matcher.find()) {
                group = matcher.group();
                startIndex = matcher.start();
                endIndex = matcher.end();
            }

            if (!TextUtils.isEmpty(group)) {
                if (startIndex >= 0 && endIndex >= 0) {
                    // Only the two bracket characters become spaces, so the length does not
                    // change. Example: in "a[ok]b[hi_x]" the last match runs from 6 to 12, giving
                    // "a[ok]b hi_x ".
                    return new StringBuffer(string).replace(startIndex, startIndex + 1, " ").replace(endIndex - 1, endIndex, " ").toString();
                }
            }
        } catch (Exception e) {
            // Any exception, such as a regex failure, returns the input unchanged.
            return string;
        }

        return string;
    }

    /**
     * Returns null if the context or the list is null. With no block definitions, every
     * conversation goes through markAsBlocked and the same input list is returned. Otherwise a new
     * list holds one entry per block hit plus the unmatched conversations, and the input entities
     * may be changed.
     */
    public static List<ConversationEntity> mergeBlockedConversations(Context context, List<ConversationEntity> convList) {
        if (context == null || convList == null) {
            return null;
        }
        List<ConversationEntity> pendingConvList = null;
        ArrayList<MsgBlockEntity> blockList = MsgBlockManager.getInstance().getBlockEntities(context);
        if (null != blockList && !blockList.isEmpty()) {
            pendingConvList = new ArrayList<>();
            // Matched flags on the shared block entities are cleared first, because the final loop
            // uses them to find blocks that no conversation reached during this call.
            for (MsgBlockEntity blockEntity : blockList) {
                blockEntity.setMatched(false);
            }
            for (ConversationEntity conversation : convList) {
                boolean matched = false;
                // Each conversation is checked against every block, so a channel listed in two
                // blocks contributes to both.
                for (MsgBlockEntity blockEntity : blockList) {
                    SuningLog.i("ConversationUtils", "_func#blockConversationList blockItem  = " + blockEntity);
                    List<String> channelList = blockEntity.getChannelIds();
                    if (null != channelList && !channelList.isEmpty()) {
                        if (channelList.contains(conversation.getChannelId())) {
                            matched = true;
                            // The block entry takes this conversation's message, unread count and
                            // catalog type. For command blocks it also takes the command count,
                            // with command state 1 when that count is above 0.
                            ConversationEntity blockedConversation = buildFromBlock(blockEntity, conversation.getMsgEntity());
                            blockedConversation.setUnreadCount(conversation.getUnreadCount());
                            blockedConversation.setCatalogType(conversation.getCatalogType());
                            if ("1".equals(blockEntity.getIsCommand())) {
                                blockedConversation.setCommandState(conversation.getCommandCount() > 0 ? 1 : 0);
                                blockedConversation.setCommandCount(conversation.getCommandCount());
                            }

                            // If an equal block entry, by ConversationEntity.equals, is already in
                            // the result, only the unread count is added to it. Example: two
                            // conversations in one block with 3 and 5 unread give one entry with
                            // 8, and the message and command count stay those of the first.
                            int blockIndex = pendingConvList.indexOf(blockedConversation);
                            if (blockIndex >= 0) {
                                ConversationEntity entity = pendingConvList.get(blockIndex);
                                entity.setUnreadCount(entity.getUnreadCount() + blockedConversation.getUnreadCount());
                            } else {
                                pendingConvList.add(blockedConversation);
                            }
                            blockEntity.setMatched(true);
                        }
                    }
                }
                // A conversation in no block is kept on its own after markAsBlocked, unless an
                // equal entry is already present.
                if (!matched) {
                    if (!pendingConvList.contains(conversation)) {
                        pendingConvList.add(markAsBlocked(conversation));
                    }
                }
            }
            // Blocks of type "0" that matched no conversation still get an entry built without a
            // message, so they appear even when empty; unmatched blocks of other types are left
            // out.
            for (MsgBlockEntity blockEntity : blockList) {
                if ("0".equals(blockEntity.getBlockType()) && !blockEntity.isMatched()) {
                    ConversationEntity fakeConv = buildFromBlock(blockEntity, null);
                    if (!pendingConvList.contains(fakeConv)) {
                        pendingConvList.add(fakeConv);
                    }
                }
            }
        } else {
            for (ConversationEntity conversation : convList) {
                markAsBlocked(conversation);
            }
            pendingConvList = convList;
        }
        return pendingConvList;
    }

    /**
     * Changes the given entity in place and returns the same object, with floor type "2" and
     * showUp 1. Null comes back as null.
     */
    public static ConversationEntity markAsBlocked(ConversationEntity conversation) {
        if (null != conversation) {
            conversation.setFloorType("2");
            conversation.setShowUp(1);
        }
        return conversation;
    }

    /**
     * Builds a type-4 entry whose channel id and contact id are both the block id as text and
     * whose floor type is the block type. Type "0" copies the block sort, type "1" sets showUp 0
     * and type "2" sets showUp 1. A command block (isCommand "1") always gets showNum 1 and isSub
     * 1, while other blocks parse showNum from the block. A null block returns null.
     */
    public static ConversationEntity buildFromBlock(MsgBlockEntity blockEntity, MsgEntity msgEntity) {
        ConversationEntity fakeConv = null;
        if (null != blockEntity) {
            fakeConv = new ConversationEntity();
            fakeConv.setConversationType(4);
            fakeConv.setChannelId(String.valueOf(blockEntity.getBlockId()));
            fakeConv.setFloorType(blockEntity.getBlockType());
            if ("0".equals(blockEntity.getBlockType())) {
                fakeConv.setBlockSort(blockEntity.getBlockSort());
            } else if ("1".equals(blockEntity.getBlockType())) {
                fakeConv.setShowUp(0);
            } else if ("2".equals(blockEntity.getBlockType())) {
                fakeConv.setShowUp(1);
            }
            fakeConv.setAppCode("SNTZ");
            fakeConv.setContactName(blockEntity.getBlockName());
            fakeConv.setContactId(String.valueOf(blockEntity.getBlockId()));
            fakeConv.setContactUrl(blockEntity.getIconUrl());
            // Any isLeaf value other than "0", including null, makes the entry a leaf.
            fakeConv.setIsLeaf(!"0".equals(blockEntity.getIsLeaf()) ? 1 : 0);
            fakeConv.setCommandState(blockEntity.getCommandState());
            if ("1".equals(blockEntity.getIsCommand())) {
                fakeConv.setShowNum(1);
            } else {
                fakeConv.setShowNum(StringUtils.parseIntSafe(blockEntity.getShowNum()));
            }
            if ("1".equals(blockEntity.getIsCommand())) {
                fakeConv.setIsSub(1);
            }
            // The message and its time are copied only when given; entries for unmatched blocks
            // pass null and carry no message.
            if (null != msgEntity) {
                fakeConv.setMsgEntity(msgEntity);
                fakeConv.setMsgTime(msgEntity.getMsgTime());
            }
        }
        return fakeConv;
    }

    /**
     * False when either side is null or the conversation's channel id is empty; otherwise it
     * compares the channel ids exactly.
     */
    public static boolean isSameConversation(ConversationEntity conversationEntity, ChannelItemEntity channelItemEntity) {
        return conversationEntity != null && channelItemEntity != null && !TextUtils.isEmpty(conversationEntity.getChannelId()) && conversationEntity.getChannelId().equals(channelItemEntity.getChannelId());
    }
}
