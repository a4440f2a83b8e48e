/*
 * Builds, parses and rewrites card messages whose body is a ChannelConfigEntity serialized to JSON
 * with Gson. Card messages are MsgEntity records of type "142" or "143". Each build method
 * assembles a customer-side detail, then a staff-side copy with its own tracking, and encodes the
 * whole template. buildOrderStatusCard looks up an earlier card among the supplied messages, or in
 * the local message database when none match, and returns it rewritten with a state line.
 * refreshRelatedMsgs copies a 143 message's JSON over the matching stored 142 cards, and
 * getCardDescription turns a body into a bracketed type label for previews.
 */
package com.mivaro.mobile.yunxin.common.service.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.ChannelConfigEntity;
import com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.common.db.MsgDbHelper;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.util.NoticeUtil;
import com.mivaro.mobile.yunxin.common.config.UrlConfig;

import java.util.ArrayList;
import java.util.List;

public class CardTemplateHelper {
    /**
     * Log tag passed to every SuningLog call in this class.
     */
    private static String TAG = "d";

    /**
     * Decodes only messages of type "142" or "143" that have content; any other type, a null
     * message, empty content or JSON that Gson cannot parse gives null.
     */
    public static ChannelConfigEntity parseTemplate(MsgEntity msgEntity) {
        if (msgEntity != null && !TextUtils.isEmpty(msgEntity.getMsgContent())) {
            String cardType = msgEntity.getMsgType();
            if ("142".equals(cardType) || "143".equals(cardType)) {
                return decodeTemplate(msgEntity.getMsgContent());
            }
        }
        return null;
    }

    // 解析json字符串成为内部数据结构
    private static ChannelConfigEntity decodeTemplate(String templateStr) {
        if (TextUtils.isEmpty(templateStr)) {
            return null;
        }
        ChannelConfigEntity channelConfigEntity = null;
        // Gson errors such as malformed JSON are logged and swallowed, so the result is null and
        // callers must check for it.
        try {
            Gson gson = new Gson();
            channelConfigEntity = gson.fromJson(templateStr, ChannelConfigEntity.class);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#decodeTemplateFromJsonStr exception : " + e.toString());
        }

        return channelConfigEntity;
    }

    // 将内部数据结构编码成Json串
    public static String encodeTemplate(ChannelConfigEntity template) {
        // A null template encodes to an empty string, but a Gson failure returns null, so callers
        // can get either empty result.
        if (template == null) {
            return "";
        }

        String templateJsonStr = null;
        try {
            Gson gson = new Gson();
            templateJsonStr = gson.toJson(template);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#convertTemplateToJsonStr exception : " + e.toString());
        }
        return templateJsonStr;
    }

    // productImg 商品图片地址
    // productName 商品名称
    // productPrice 商品价格
    // desc 商品的描述
    public static String buildCommodityCard(String custNum, String appCode, String sntzAppCode, String staffId, String productImg, String productName, String productPrice, String desc) {
        // A card needs both a customer number and a product name; without either no JSON is built
        // and null is returned.
        if (TextUtils.isEmpty(custNum) || TextUtils.isEmpty(productName)) {
            return null;
        }
        // Customer-facing section; a copy of it later becomes the staff section.
        ChannelConfigEntity.ChannelDetailEntity detail = new ChannelConfigEntity.ChannelDetailEntity();

        ChannelConfigEntity.ChannelGroupEntity title = buildTextElement("我对这件商品感兴趣", "", "1");
        if (title == null) {
            return null;
        }
        detail.setTitle(title);

        detail.setImage(TextUtils.isEmpty(productImg) ? "" : productImg);

        ChannelConfigEntity.ChannelGroupEntity name = buildTextElement(productName, "", "2");
        // The price row gets a "¥" prefix in red, e.g. "99" becomes "¥99"; an empty price gives
        // empty text, buildTextElement returns null, and the row is left out of texts.
        ChannelConfigEntity.ChannelGroupEntity price = buildTextElement(TextUtils.isEmpty(productPrice) ? "" : "¥" + productPrice, "#DD0000", "1");
        List<ChannelConfigEntity.ChannelGroupEntity> texts = new ArrayList<>();
        if (name != null) {
            texts.add(name);
        }
        if (price != null) {
            texts.add(price);
        }
        detail.setTexts(texts);

        // An empty description is stored as "0".
        detail.setDesc(TextUtils.isEmpty(desc) ? "0" : desc);
        ChannelConfigEntity.TrackEvent trackEvent = new ChannelConfigEntity.TrackEvent();
        trackEvent.setEventCode("1013");
        trackEvent.setType("route");
        // Event value is custNum alone when appCode is empty, otherwise "custNum_appCode", e.g.
        // "C1" and "A2" give "C1_A2".
        trackEvent.setEventValue(TextUtils.isEmpty(appCode) ? custNum : custNum + "_" + appCode);
        //拼接的点击打点
        String clickno = "04220402" + "$@$" + sntzAppCode + "$@$" + custNum + "$@$SNTZ";
        // clickno joins four values with "$@$", one per key in paramKeys in the same order; e.g.
        // sntzAppCode "S" and custNum "C1" give "04220402$@$S$@$C1$@$SNTZ".
        trackEvent.setEventType("onclick");
        trackEvent.setParamKeys("clickno$@$custNum$@$commodityCode$@$appCode");
        trackEvent.setParamValues(clickno);
        detail.setTrackEvent(trackEvent);

        // The detail and its single action hold the same trackEvent object, so a change to it
        // shows in both.
        ChannelConfigEntity.ActionEntity action = new ChannelConfigEntity.ActionEntity();
        action.setText("查看详情");
        action.setTrackEvent(trackEvent);

        List<ChannelConfigEntity.ActionEntity> actions = new ArrayList<>();
        actions.add(action);
        detail.setActions(actions);

        // build template
        ChannelConfigEntity template = new ChannelConfigEntity();
        // "1002" is the code getCardTypeLabel turns into the commodity label.
        template.setCardType("1002");
        // The template's appCode field is filled with custNum, not with the appCode argument;
        // filterMsgsByTemplate later matches on this field.
        template.setAppCode(custNum);
        template.setDetail(detail);

        // The staff-side event starts from copy() of the customer event and then gets its own
        // code, value and parameters.
        ChannelConfigEntity.TrackEvent staffTrack = trackEvent.copy();//导购分享时打点
        staffTrack.setEventCode("snsp1004");
        // Staff event value pairs custNum with sntzAppCode, e.g. "C1_S".
        staffTrack.setEventValue(custNum + "_" + sntzAppCode);

        //拼接的点击打点
        String yd_clickno = "04220402" + "$@$" + staffId + "$@$" + custNum + "$@$SNMD";
        // Staff parameters hold staffId in the second slot and end with "SNMD" instead of "SNTZ",
        // e.g. "04220402$@$E7$@$C1$@$SNMD".
        staffTrack.setParamKeys("clickno$@$staffId$@$commodityCode$@$appCode");
        staffTrack.setParamValues(yd_clickno);

        // The staff section is a copy of detail whose first action gets staffTrack; if the copy
        // has no usable first action, a new one is built and the detail-level event is also set to
        // staffTrack, while in the first branch the detail-level event stays as copied.
        ChannelConfigEntity.ChannelDetailEntity templateDetail = detail.copy();
        List<ChannelConfigEntity.ActionEntity> actions2 = templateDetail.getActions();

        if (actions2 != null && actions2.size() > 0 && actions2.get(0) != null) {
            actions2.get(0).setTrackEvent(staffTrack);
        } else {
            ChannelConfigEntity.ActionEntity action2 = new ChannelConfigEntity.ActionEntity();
            action2.setText("查看详情");
            action2.setTrackEvent(staffTrack);

            List<ChannelConfigEntity.ActionEntity> actions3 = new ArrayList<>();
            actions3.add(action2);
            templateDetail.setActions(actions3);
            templateDetail.setTrackEvent(staffTrack);
        }
        template.setStaffDetail(templateDetail);
        template.setAppCode(custNum);
        // May be null if Gson fails to encode.
        String jsonStr = encodeTemplate(template);

        return jsonStr;
    }

    // build a text element
    public static ChannelConfigEntity.ChannelGroupEntity buildTextElement(String text, String color, String style) {
        // Empty text returns null so callers can skip the row; an empty style becomes "0" and an
        // empty color "". The group holds exactly one tag.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        ChannelConfigEntity.ChannelGroupEntity element = new ChannelConfigEntity.ChannelGroupEntity();
        element.setStyle(TextUtils.isEmpty(style) ? "0" : style);

        List<ChannelConfigEntity.ChannelTagEntity> tags = new ArrayList<>();
        ChannelConfigEntity.ChannelTagEntity tag = new ChannelConfigEntity.ChannelTagEntity();
        tag.setText(text);
        tag.setColor(TextUtils.isEmpty(color) ? "" : color);
        tags.add(tag);
        element.setTags(tags);

        return element;
    }

    /**
     * Builds one group with a tag for each non-empty text, colored by the entry at the same index;
     * empty texts are skipped, so the group can end up with no tags. Null or empty texts, or a
     * length different from colors, returns null; colors must be non-null when texts is non-empty.
     */
    private static ChannelConfigEntity.ChannelGroupEntity buildTextElementFromArrays(String[] texts, String[] colors, String style) {
        if (texts == null || texts.length == 0 || texts.length != colors.length) {
            return null;
        }
        ChannelConfigEntity.ChannelGroupEntity element = new ChannelConfigEntity.ChannelGroupEntity();
        element.setStyle(TextUtils.isEmpty(style) ? "0" : style);

        List<ChannelConfigEntity.ChannelTagEntity> tags = new ArrayList<>();
        for (int i = 0; i < texts.length; ++i) {
            if (!TextUtils.isEmpty(texts[i])) {
                ChannelConfigEntity.ChannelTagEntity tag = new ChannelConfigEntity.ChannelTagEntity();
                tag.setText(texts[i]);
                tag.setColor(TextUtils.isEmpty(colors[i]) ? "" : colors[i]);
                tags.add(tag);
            }
        }
        element.setTags(tags);
        return element;
    }

    /**
     * Decodes the body without the message-type check parseTemplate applies; an empty body,
     * unparseable JSON or an unknown type all give "".
     */
    public static String getCardDescription(String body) {
        if (body == null || TextUtils.isEmpty(body)) {
            return "";
        }
        ChannelConfigEntity entity = decodeTemplate(body);
        String typeLabel = getCardTypeLabel(entity);

        return typeLabel;
    }

    /**
     * Maps card type codes "1001" through "1007" to bracketed labels; any other code, null
     * included, gives "".
     */
    private static String getCardTypeLabel(ChannelConfigEntity entity) {
        if (entity == null) {
            return "";
        }
        if ("1001".equals(entity.getCardType())) {
            return "[员工卡片]";
        } else if ("1002".equals(entity.getCardType())) {
            return "[商品卡片]";
        } else if ("1003".equals(entity.getCardType())) {
            return "[优惠券卡片]";
        } else if ("1004".equals(entity.getCardType())) {
            return "[活动卡片]";
        } else if ("1005".equals(entity.getCardType())) {
            return "[核对地址卡片]";
        } else if ("1006".equals(entity.getCardType())) {
            return "[开单卡片]";
        } else if ("1007".equals(entity.getCardType())) {
            return "[预约卡片]";
        }
        return "";
    }

    /**
     * Keeps non-null type "142" messages whose decoded appCode and cardType both equal the
     * arguments, in input order. Empty arguments or an empty list return null, while no matches
     * return an empty list.
     */
    private static List<MsgEntity> filterMsgsByTemplate(String appCode, String cardType, List<MsgEntity> msgs) {
        if (TextUtils.isEmpty(appCode) || TextUtils.isEmpty(cardType) || msgs == null || msgs.size() == 0) {
            return null;
        }
        List<MsgEntity> filteredResults = new ArrayList<>();
        for (MsgEntity msgEntity : msgs) {
            if (msgEntity == null || !"142".equals(msgEntity.getMsgType())) {
                continue;
            }
            String body = msgEntity.getMsgContent();
            if (TextUtils.isEmpty(body)) {
                continue;
            }
            ChannelConfigEntity config = decodeTemplate(body);
            if (config != null && appCode.equals(config.getAppCode()) && cardType.equals(config.getCardType())) {
                filteredResults.add(msgEntity);
            }
        }
        return filteredResults;
    }

    //orderStatus:0开单 1核对地址
    public static String buildOrderStatusCard(String custNum, String appCode, String orderStatus, String receiverInfo, Context context, List<MsgEntity> relatedMsgs) {
        // All three keys are required; receiverInfo and relatedMsgs may be empty.
        if (TextUtils.isEmpty(appCode) || TextUtils.isEmpty(orderStatus) || TextUtils.isEmpty(custNum)) {
            return null;
        }

        String targetCardType = null;
        // orderStatus "0" targets the order card "1006" and "1" the address card "1005"; any other
        // value returns null.
        if ("0".equals(orderStatus)) {
            targetCardType = "1006";
        } else if ("1".equals(orderStatus)) {
            targetCardType = "1005";
        } else {
            return null;
        }

        // Find matching cards based on current chill and appcode
        List<MsgEntity> cardsList = filterMsgsByTemplate(appCode, targetCardType, relatedMsgs);

        // When the supplied messages hold no match, the local database is queried for this custNum
        // and appCode and filtered the same way.
        if (cardsList == null || cardsList.size() == 0) {
            List<MsgEntity> localRelatedMsgs = MsgDbHelper.queryMsgs(context, custNum, appCode);
            cardsList = filterMsgsByTemplate(appCode, targetCardType, localRelatedMsgs);
        }

        // Final section to update the latest matched card
        if (cardsList == null || cardsList.size() == 0) {
            return null;
        }
        // Only the first match is rewritten, so the order of the list decides which card is
        // updated.
        ChannelConfigEntity template = parseTemplate(cardsList.get(0));
        if (template == null) {
            return null;
        }
        boolean isModified = false;
        // Only the staff section is changed; the customer section is encoded as decoded.
        ChannelConfigEntity.ChannelDetailEntity detail = template.getStaffDetail();
        if (detail == null) {
            return null;
        }
        if ("1006".equals(targetCardType)) {
            // For order cards
            detail.setTrackEvent((ChannelConfigEntity.TrackEvent) null);
            detail.setActions(null);
            ChannelConfigEntity.ChannelGroupEntity orderTitleGroup = buildTextElement("支付完成", "", "1");
            detail.setState(orderTitleGroup); // This is state instead of title
            template.setStaffDetail(detail);
            isModified = true;
        } else if ("1005".equals(targetCardType)) {
            // For confirm address cards
            detail.setTrackEvent((ChannelConfigEntity.TrackEvent) null);
            // Same clearing as the order card, with the state text "已确认".
            detail.setActions(null);
            ChannelConfigEntity.ChannelGroupEntity state = buildTextElement("已确认", "", "1");
            detail.setState(state); // This is state instead of title
            isModified = true;

            // Next for tags
            if (!TextUtils.isEmpty(receiverInfo)) {
                // receiverInfo is split on "|" into rows; e.g. "A|B|C" yields name, phone and
                // address rows. Name and phone use style "1", address style "0", and any fourth or
                // later piece gets an empty label and style "0".
                String[] receiverArrays = receiverInfo.split("\\|");
                if (receiverArrays != null && receiverArrays.length > 0) {
                    List<ChannelConfigEntity.ChannelGroupEntity> tagGroups = new ArrayList<>();
                    for (int i = 0; i < receiverArrays.length; ++i) {
                        // Each row pairs a grey "#999999" label with an uncolored value.
                        String[] tagContentsArray = {"", receiverArrays[i]};
                        String[] tagColorsArray = {"#999999", ""};
                        String style = "0";
                        if (i == 0) {
                            tagContentsArray[0] = "姓名：";
                            style = "1";
                        } else if (i == 1) {
                            tagContentsArray[0] = "电话：";
                            style = "1";
                        } else if (i == 2) {
                            tagContentsArray[0] = "地址：";
                            style = "0";
                        }
                        // An empty label (fourth piece onward) or an empty value is dropped by
                        // buildTextElementFromArrays, so such rows carry one tag.
                        ChannelConfigEntity.ChannelGroupEntity contentGrp = buildTextElementFromArrays(tagContentsArray, tagColorsArray, style);
                        tagGroups.add(contentGrp);
                    }
                    // The receiver rows replace the copied texts of the staff section entirely.
                    detail.setTexts(tagGroups);
                }
            }
            template.setStaffDetail(detail);
        }

        if (isModified) {
            return encodeTemplate(template);
        } else {
            return null;
        }
    }

    //refresh status from orderCards to confirmAddrCard
    public static void refreshRelatedMsgs(Context context, MsgEntity msgEntity) {
        // Only type "143" messages with content are propagated; everything else returns silently.
        if (msgEntity == null || TextUtils.isEmpty(msgEntity.getMsgContent())) {
            return;
        }
        String cardType = msgEntity.getMsgType();
        if (!"143".equals(cardType)) {
            return;
        }

        ChannelConfigEntity template = parseTemplate(msgEntity);
        if (template == null) {
            return;
        }

        // The raw content is reused as is, so the stored cards receive exactly this message's JSON
        // rather than a re-encoding.
        String templateJsonStr = msgEntity.getMsgContent();
        String appCode = template.getAppCode();
        String custNum = TextUtils.isEmpty(msgEntity.getCustNum()) ? "" : msgEntity.getCustNum();

        // Stored messages are fetched by custNum (empty when absent) and the card's appCode, then
        // narrowed to 142 cards with the same appCode and card type.
        List<MsgEntity> relatedMsgs = MsgDbHelper.queryMsgs(context, custNum, template.getAppCode());
        List<MsgEntity> filteredResults = filterMsgsByTemplate(appCode, template.getCardType(), relatedMsgs);
        if (filteredResults == null) {
            return;
        }

        // Each matching stored card is overwritten and saved through updateMsg, one database call
        // per message.
        for (MsgEntity targetMsg : filteredResults) {
            if (targetMsg == null) {
                continue;
            }
            targetMsg.setMsgContent(templateJsonStr);
            MsgDbHelper.updateMsg(context, targetMsg);
        }
    }

    //build card for booking
    //arrivalTime 到店时间
    //bookingPhone 电话
    //custNum 商家编号
    // bookCode: 预约单号
    public static String buildBookingCard(Context context, String arrivalTime, String bookingPhone, String custNum, String staffId, String bookCode) {
        // Time, phone, context and booking code are required; custNum and staffId may be empty and
        // are joined into the click parameters as they are.
        if (TextUtils.isEmpty(arrivalTime) || TextUtils.isEmpty(bookingPhone) || context == null || TextUtils.isEmpty(bookCode)) {
            return null;
        }

        ChannelConfigEntity.ChannelDetailEntity detail = new ChannelConfigEntity.ChannelDetailEntity();

        ChannelConfigEntity.ChannelGroupEntity title = buildTextElement("到店预约信息", "#333333", "1");
        if (title == null) {
            return null;
        }
        detail.setTitle(title);

        List<ChannelConfigEntity.ChannelGroupEntity> texts = new ArrayList<>();
        // Detail rows are prefixed with their labels and shown in grey "#999999" style "0".
        ChannelConfigEntity.ChannelGroupEntity time = buildTextElement("到店时间：" + arrivalTime, "#999999", "0");
        if (time != null) {
            texts.add(time);
        }
        ChannelConfigEntity.ChannelGroupEntity phone = buildTextElement("预约电话：" + bookingPhone, "#999999", "0");
        if (phone != null) {
            texts.add(phone);
        }
        detail.setTexts(texts);

        ChannelConfigEntity.TrackEvent trackEvent = new ChannelConfigEntity.TrackEvent();
        trackEvent.setType("url");
        //拼接的点击打点
        String clickno = "04220402" + "$@$" + custNum + "$@$SNTZ";
        // Three values for three keys, e.g. custNum "C1" gives "04220402$@$C1$@$SNTZ".
        trackEvent.setEventType("click");
        trackEvent.setParamKeys("clickno$@$custNum$@$appCode");
        trackEvent.setParamValues(clickno);
        // The URL is the configured appointment base plus fixed query parameters, e.g.
        // "…?bookCode=B1&isYunxin=1&channel=33"; bookCode is appended as given.
        String finalUrl = new StringBuilder(ChatConfig.getInstance(context).getAppointmentDetailsUrl()).append("?bookCode=").append(bookCode)
                .append("&isYunxin=1").append("&channel=33").toString();
        trackEvent.setUrl(finalUrl);
        detail.setTrackEvent(trackEvent);

        ChannelConfigEntity.ActionEntity action = new ChannelConfigEntity.ActionEntity();
        action.setText("查看预约");
        action.setTrackEvent(trackEvent);

        List<ChannelConfigEntity.ActionEntity> actions = new ArrayList<>();
        actions.add(action);
        detail.setActions(actions);

        // build template
        ChannelConfigEntity template = new ChannelConfigEntity();
        // "1007" maps to the booking label; unlike the commodity card, no appCode is set on this
        // template.
        template.setCardType("1007");
        template.setDetail(detail);

        // The staff event switches to type "route" with code "snsp1006" and its own parameters
        // built around staffId.
        ChannelConfigEntity.TrackEvent staffTrack = trackEvent.copy();
        //拼接的点击打点
        String yd_clickno = "04220402" + "$@$" + staffId + "$@$" + "SNMD";
        staffTrack.setParamKeys("clickno$@$staffId$@$appCode");
        staffTrack.setParamValues(yd_clickno);
        staffTrack.setType("route");
        staffTrack.setEventCode("snsp1006");

        // Same staff-section pattern as the commodity card: replace the first action's event, or
        // add a new action and detail-level event when none is usable.
        ChannelConfigEntity.ChannelDetailEntity templateDetail = detail.copy();
        List<ChannelConfigEntity.ActionEntity> actions2 = templateDetail.getActions();

        if (actions2 != null && actions2.size() > 0 && actions2.get(0) != null) {
            actions2.get(0).setTrackEvent(staffTrack);
        } else {
            ChannelConfigEntity.ActionEntity action2 = new ChannelConfigEntity.ActionEntity();
            action2.setText("查看预约");
            action2.setTrackEvent(staffTrack);

            List<ChannelConfigEntity.ActionEntity> actions3 = new ArrayList<>();
            actions3.add(action2);
            templateDetail.setActions(actions3);
            templateDetail.setTrackEvent(staffTrack);
        }
        template.setStaffDetail(templateDetail);

        String jsonStr = encodeTemplate(template);

        return jsonStr;
    }

    /**
     * Cards are shown only when the O2O chat switch check returns false.
     */
    public static boolean canShowCards(Context context) {
        return !YxSwitchConfig.getInstance().needO2OChatSwitch(context);
    }

    /** Card messages (142/143) notify when the service-message reminder is on. */
    public static boolean isCardNotifyEnabled(Context context) {
        return NoticeUtil.isServiceMessageEnabled();
    }
}
