package com.mivaro.mobile.yunxin.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.mobile.yunxin.common.bean.GoodsShadowResultEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.bean.UnreadMsgNumEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotSendText;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.service.ebuy.service.user.UserService;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for chat and push messages: reading packet and JSON maps, building the JSON fields the
 * push entities keep, robot message content, and the unread badge.
 */
public class MessageUtils {
    private static final Pattern URL = Pattern.compile("(https?://|www\\.)[^\\s\"'<>]+");

    /** The map's value as it is (callers cast: strings, Doubles for numbers, lists, maps), or null. */
    public static Object getMapValue(Map<String, ?> map, String key) {
        if (map == null || key == null || !map.containsKey(key)) {
            return null;
        }
        return map.get(key);
    }

    public static Object getValue(Map<String, ?> map, String key) {
        return getMapValue(map, key);
    }

    /** Robot replies (types 300 and 2304). */
    public static boolean isRobotMessage(MsgEntity msg) {
        return msg != null && ("300".equals(msg.getMsgType()) || "2304".equals(msg.getMsgType()));
    }

    /** Image addresses joined with commas ("" for none). */
    public static String joinImages(List<String> images) {
        if (images == null) {
            return "";
        }
        return TextUtils.join(",", images);
    }

    public static String formatImgList(List<Object> images) {
        if (images == null) {
            return "";
        }
        List<String> list = new ArrayList<>();
        for (Object image : images) {
            if (image != null) {
                list.add(String.valueOf(image));
            }
        }
        return joinImages(list);
    }

    public static String mapToJson(Map<String, String> map) {
        return map == null ? "" : new JSONObject(map).toString();
    }

    public static String formatArgs(Map<String, Object> map) {
        return map == null ? "" : new Gson().toJson(map);
    }

    /** The expiry JSON a push message keeps as its expand (read by the list and the statistics). */
    public static String buildExpiredJson(String expireAction, String expireHref, String skipType, String from, String bodyId) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("expireAction", TextUtils.isEmpty(expireAction) ? "" : expireAction);
            obj.put("expireHref", TextUtils.isEmpty(expireHref) ? "" : expireHref);
            obj.put("skipType", TextUtils.isEmpty(skipType) ? "" : skipType);
            obj.put("from", TextUtils.isEmpty(from) ? "" : from);
            obj.put("bodyId", TextUtils.isEmpty(bodyId) ? "" : bodyId);
            return obj.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String buildExpireAction(String expireAction, String expireHref, String skipType, String from, String bodyId) {
        return buildExpiredJson(expireAction, expireHref, skipType, from, bodyId);
    }

    /** A push message is shown only with an id and a title or content. */
    public static boolean isValidMessage(PushMsgEntity msg) {
        return msg != null && !TextUtils.isEmpty(msg.getMsgId())
                && (!TextUtils.isEmpty(msg.getMsgTitle()) || !TextUtils.isEmpty(msg.getPushContent()) || !TextUtils.isEmpty(msg.getMsgContent()));
    }

    public static boolean isValidSnMessage(PushMsgEntity msg) {
        return isValidMessage(msg);
    }

    /** Fills the robot reply from the JSON content when it is not set yet. */
    public static void ensureBusinessContent(MsgEntity msg) {
        if (msg == null || msg.getRobotReply() != null || TextUtils.isEmpty(msg.getMsgContent())) {
            return;
        }
        try {
            msg.setRobotReply(new Gson().fromJson(msg.getMsgContent(), RobotReply.class));
        } catch (RuntimeException e) {
            // content that is not a robot reply leaves it unset
        }
    }

    /** True when the message carries no robot reply content to show. */
    public static boolean isBusinessContentEmpty(MsgEntity msg) {
        return msg == null || msg.getRobotReply() == null || msg.getRobotReply().getContent() == null;
    }

    /** True for no items, or items without a name or an address. */
    public static boolean allItemsEmpty(List<RobotReply.RobotAsset> items) {
        if (items == null) {
            return true;
        }
        for (RobotReply.RobotAsset item : items) {
            if (item != null && (!TextUtils.isEmpty(item.getName()) || !TextUtils.isEmpty(item.getUrl()))) {
                return false;
            }
        }
        return true;
    }

    /** The robot send-text JSON ({"text","sendText"}); plain text becomes both. */
    public static String decodeRobotSentText(String content) {
        RobotSendText text = parseRobotSentText(content);
        return text == null ? content : new Gson().toJson(text);
    }

    public static RobotSendText parseRobotSentText(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            RobotSendText text = new Gson().fromJson(content, RobotSendText.class);
            if (text != null && (text.getText() != null || text.getSendText() != null)) {
                return text;
            }
        } catch (RuntimeException e) {
            // not JSON: plain text
        }
        return new RobotSendText(content, content);
    }

    /** The web addresses in a text, in order, each with its place (goods links to look up). */
    public static List<GoodsShadowResultEntity> parseUrlLinks(String text) {
        List<GoodsShadowResultEntity> links = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return links;
        }
        Matcher m = URL.matcher(text);
        while (m.find()) {
            GoodsShadowResultEntity link = new GoodsShadowResultEntity();
            link.index = links.size();
            link.start = m.start();
            link.end = m.end();
            link.requestUrl = m.group();
            links.add(link);
        }
        return links;
    }

    /** The file of a media (voice) message: its content is {"fileDuration","fileUrl"}. */
    public static String getMediaFileUrl(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            return new JSONObject(content).optString("fileUrl");
        } catch (Exception e) {
            return content;
        }
    }

    /** The badge: the number of unread chat messages (style 0: a number). */
    public static UnreadMsgNumEntity getNotifyUnreadMsgEntity(Context context) {
        UnreadMsgNumEntity entity = new UnreadMsgNumEntity();
        entity.setUnreadNum(DataBaseManager.getUnreadMessageCount(context));
        entity.setUnreadStyle(0);
        return entity;
    }

    public static void notifyUpdateUnreadMsg(UserService userService, UnreadMsgNumEntity entity) {
        YXBaseChatService.notifyUpdateUnreadMsg(userService, entity);
    }

    public static MsgEntity findMessageById(List<MsgEntity> list, String msgId) {
        if (list != null && msgId != null) {
            for (MsgEntity msg : list) {
                if (msgId.equals(msg.getMsgId())) {
                    return msg;
                }
            }
        }
        return null;
    }

    /** The first message of the given type in the list, or null. */
    public static MsgEntity findMessageByType(List<MsgEntity> list, String msgType) {
        if (list != null && msgType != null) {
            for (MsgEntity msg : list) {
                if (msgType.equals(msg.getMsgType())) {
                    return msg;
                }
            }
        }
        return null;
    }

    public static void removeMessage(List<MsgEntity> list, String msgId) {
        MsgEntity msg = findMessageById(list, msgId);
        if (msg != null) {
            list.remove(msg);
        }
    }

    /** A sent message's new status, and its send time when one is given (above 0). */
    public static void updateMessageProgress(List<MsgEntity> list, String msgId, int status, long sendTime) {
        MsgEntity msg = findMessageById(list, msgId);
        if (msg != null) {
            msg.setMsgStatus(status);
            if (sendTime > 0) {
                msg.setMsgTime(sendTime);
            }
        }
    }

    public static void setMessageStatusById(List<MsgEntity> list, String msgId, int status) {
        MsgEntity msg = findMessageById(list, msgId);
        if (msg != null) {
            msg.setMsgStatus(status);
        }
    }

    public static void markReadAndSetStatus(List<MsgEntity> list, String msgId, int status) {
        MsgEntity msg = findMessageById(list, msgId);
        if (msg != null) {
            msg.setReadState(1);
            msg.setMsgStatus(status);
        }
    }

    public static void markUnreadById(List<MsgEntity> list, String msgId) {
        MsgEntity msg = findMessageById(list, msgId);
        if (msg != null) {
            msg.setReadState(0);
        }
    }

    public static void markAllRead(List<MsgEntity> list) {
        if (list != null) {
            for (MsgEntity msg : list) {
                msg.setReadState(1);
            }
        }
    }

    public static boolean isIndexValid(List<MsgEntity> list, int index) {
        return list != null && index >= 0 && index < list.size();
    }

    /** Whether the message was sent on the server's current day. */
    public static boolean isSameDay(MsgEntity msg) {
        java.util.Calendar then = java.util.Calendar.getInstance();
        then.setTimeInMillis(msg.getMsgTime());
        java.util.Calendar now = java.util.Calendar.getInstance();
        now.setTimeInMillis(DataUtils.getServerTime());
        return then.get(java.util.Calendar.YEAR) == now.get(java.util.Calendar.YEAR)
                && then.get(java.util.Calendar.DAY_OF_YEAR) == now.get(java.util.Calendar.DAY_OF_YEAR);
    }

    /** Sent less than 2 minutes ago (the recall window). */
    public static boolean isRecentPendingMessage(MsgEntity msg) {
        return msg.getMsgTime() > 0 && !DataUtils.isTimeout(DataUtils.getServerTime(), msg.getMsgTime());
    }

    /** Only one's own message, within the recall window. */
    public static boolean canRecall(MsgEntity msg) {
        return msg != null && msg.isOutgoing() && isRecentPendingMessage(msg);
    }

    public static String createRobotSentTextJson(String text, String sendText) {
        return new Gson().toJson(new RobotSendText(text, sendText));
    }

    /** Sets one field of a message whose content is a JSON object (a voice file's url, isRead). */
    public static void setJsonMsgField(MsgEntity msg, String key, String value) {
        try {
            JSONObject json = TextUtils.isEmpty(msg.getMsgContent()) ? new JSONObject() : new JSONObject(msg.getMsgContent());
            json.put(key, value);
            msg.setMsgContent(json.toString());
        } catch (Exception e) {
            // content is not a JSON object: left as it is
        }
    }

    /** The "isRead" field of a voice message's JSON content, "" when absent. */
    public static String getIsRead(String content) {
        return jsonField(content, "isRead");
    }

    /** One field of a JSON object content, "" when absent or when the content is no JSON object. */
    private static String jsonField(String content, String key) {
        try {
            return new JSONObject(content).optString(key);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIsReadFromContent(MsgEntity msg) {
        return getIsRead(msg.getMsgContent());
    }

    public static String getContentFileUrl(MsgEntity msg) {
        return getMediaFileUrl(msg.getMsgContent());
    }

    public static String getExtraFileUrl(MsgEntity msg) {
        return getMediaFileUrl(msg.getExtendContent());
    }

    public static int queryUnreadCount(Context context) {
        return DataBaseManager.getUnreadMessageCount(context);
    }

    public static String orderToJson(com.mivaro.mobile.yunxin.common.bean.OrderSummaryEntity order) {
        return new Gson().toJson(order);
    }

    /** The badge shows the given number of unread messages. */
    public static void updateUnreadCount(UserService userService, int count) {
        UnreadMsgNumEntity entity = new UnreadMsgNumEntity();
        entity.setUnreadNum(count);
        entity.setUnreadStyle(0);
        notifyUpdateUnreadMsg(userService, entity);
    }

    /** The "fileDuration" of a media message's JSON content, "" when absent. */
    public static String getFileDuration(String content) {
        return jsonField(content, "fileDuration");
    }

    public static String getFileUrl(String content) {
        return getMediaFileUrl(content);
    }

    /**
     * The content of a voice (121) or video (122) message for a recorded file:
     * {"fileDuration": seconds, "fileUrl": path}, a video also with the "thumbnailUrl" that the
     * recorder saved beside it. "" when the file has no readable duration.
     */
    public static String buildMediaJson(android.app.Activity activity, String msgType, java.io.File file) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String millis = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (TextUtils.isEmpty(millis)) {
                return "";
            }
            JSONObject json = new JSONObject();
            json.put("fileDuration", String.valueOf((Long.parseLong(millis) + 999) / 1000));
            json.put("fileUrl", file.getAbsolutePath());
            int dot = file.getName().indexOf('.');
            if ("122".equals(msgType) && dot != -1) {
                json.put("thumbnailUrl", com.mivaro.mobile.yunxin.common.util2.PathUtils.getVideoDirectory() + file.getName().substring(0, dot) + ".png");
            }
            return json.toString();
        } catch (Exception e) {
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // already released
            }
        }
    }

    public static String getVoiceDuration(android.app.Activity activity, String msgType, java.io.File file) {
        return buildMediaJson(activity, msgType, file);
    }

    /** A video's thumbnail: the uploaded one, else the local one; null when there is none. */
    public static String getThumbnailUrl(MsgEntity msg) {
        for (String content : new String[]{msg.getUploadedContent(), msg.getMsgContent()}) {
            try {
                String url = new JSONObject(content).optString("thumbnailUrl");
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            } catch (Exception e) {
                // no JSON content
            }
        }
        return null;
    }

    /* ---------------- robot replies and cards, as the chat screens show them ---------------- */

    /** The reply carries more than text (attachments, refs, extras or orders): its text rows fill the width. */
    public static boolean hasOptionalFields(RobotReply reply) {
        RobotReply.RobotContent c = reply == null ? null : reply.getContent();
        if (c == null) {
            return false;
        }
        return notEmpty(c.getAttachmentList()) || notEmpty(c.getRefList()) || notEmpty(c.getExtraList()) || notEmpty(c.getOrderList());
    }

    private static boolean notEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /** The order rows of a robot order list reply: one per order, its status line and product. */
    public static List<com.mivaro.mobile.yunxin.common.bean.OrderItemHolder> buildCardItems(RobotReply reply) {
        List<com.mivaro.mobile.yunxin.common.bean.OrderItemHolder> items = new ArrayList<>();
        if (reply == null || reply.getContent() == null || reply.getContent().getOrderList() == null) {
            return items;
        }
        for (RobotReply.RobotOrder order : reply.getContent().getOrderList()) {
            if (order == null) {
                continue;
            }
            com.mivaro.mobile.yunxin.common.bean.RobotOrderTitleEntity title = new com.mivaro.mobile.yunxin.common.bean.RobotOrderTitleEntity();
            title.setId(order.getOrderNo());
            title.setTime(order.getCreateTime());
            title.setState(order.getStatusText());
            title.setPriceAmount(order.getAmount());
            com.mivaro.mobile.yunxin.common.bean.OrderItemInfoDetailEntity detail = new com.mivaro.mobile.yunxin.common.bean.OrderItemInfoDetailEntity();
            detail.setOrderId(order.getOrderNo());
            detail.setOrderTime(order.getCreateTime());
            detail.setOrderStatus(order.getStatusText());
            detail.setPriceAmount(order.getAmount());
            if (order.getDetail() != null) {
                detail.setItemId(order.getDetail().getId());
                detail.setProdName(order.getDetail().getName());
                detail.setPrice(order.getDetail().getPrice());
            }
            com.mivaro.mobile.yunxin.common.bean.OrderItemHolder holder = new com.mivaro.mobile.yunxin.common.bean.OrderItemHolder();
            holder.setStatusInfo(title);
            holder.setDetail(detail);
            items.add(holder);
        }
        return items;
    }

    /** A robot first-ask message (template 1024): shown, not stored. */
    public static boolean isSpecialMessage(MsgEntity entity) {
        return entity != null && entity.isRobotFirstAskMsg();
    }

    public static com.mivaro.mobile.yunxin.common.bean.ProductEntity parseCommodityProduct(String json) {
        return fromJson(json, com.mivaro.mobile.yunxin.common.bean.ProductEntity.class);
    }

    public static com.mivaro.mobile.yunxin.common.bean.OrderSummaryEntity parseOrderCard(String json) {
        return fromJson(json, com.mivaro.mobile.yunxin.common.bean.OrderSummaryEntity.class);
    }

    /** A xiaobing message's content; an empty entity when it cannot be read. */
    public static com.mivaro.mobile.yunxin.common.bean.XiaoBingMsgEntity parseXiaoBingMessage(String json) {
        com.mivaro.mobile.yunxin.common.bean.XiaoBingMsgEntity e = fromJson(json, com.mivaro.mobile.yunxin.common.bean.XiaoBingMsgEntity.class);
        return e == null ? new com.mivaro.mobile.yunxin.common.bean.XiaoBingMsgEntity() : e;
    }

    private static <T> T fromJson(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
