/*
 * Converts push payloads from several delivery channels into a single YXMessage, using the same
 * field set and the same two payload layouts. A payload is read either as the newer layout, whose
 * "message" object carries display fields and a nested "customized" object with action,
 * actionParam, actionType, upns-id and msg-id, or as the older layout, whose "userData" object
 * carries adTypeCode and adId, which are mapped onto action, actionParam and actionType.
 * fromIntent cuts the payload out of the Intent's data string and hands it to parseHuaWeiMessage;
 * the other public methods parse their own input. Parse failures come back as a YXMessage built
 * with errorMessage, while fromUMessage and fromMiPushMessage return null for null input, so
 * callers must handle both outcomes.
 */
package com.galvedor.lib.network;

import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.galvedor.lib.bean.YXMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>云信相关消息工具类</p>
 */
public class YXMessageUtils
{
    /**
     * 从解析友盟 Message 为标准的 YXMessage
     *
     * @param uMessage 友盟消息，为空时返回 null
     * @return 标准的 YXMessage
     */
    @SuppressWarnings("deprecation")
    public static YXMessage fromUMessage(UMessage uMessage)
    {
        Logger.debug("YXMessageUtils", "[initYXMessage] 初始化友盟 Message 为 YXMessage ");
        // A null UMessage gives null rather than an error-carrying YXMessage, unlike the payload
        // failures further down.
        if (null == uMessage)
        {
            Logger.warn("YXMessageUtils", "[initYXMessage] 传入 uMessage 为空");
            return null;
        }

        Logger.debug("YXMessageUtils", "[initYXMessage] 友盟 Message 相关字段：\n" +
                "uMessage.message_id = " + uMessage.message_id + "\n" +
                "uMessage.msg_id = " + uMessage.msg_id + "\n" +
                "uMessage.task_id = " + uMessage.task_id + "\n" +
                "uMessage.display_type = " + uMessage.display_type + "\n" +
                "uMessage.after_open = " + uMessage.after_open + "\n" +
                "uMessage.custom = " + uMessage.custom + "\n" +
                "uMessage.extra = " + uMessage.extra);


        // Every field starts as an empty string and is read with optString fallbacks, so a missing
        // key yields "" and never null; image is never filled on the older-layout path.
        String image = "";  // 图片
        String sound = "";  // 声音
        String badge = "";  // 徽章

        String action = "";             // 动作
        String actionTag = "";          // 动作类型
        String actionParam = "";        // 参数
        String cmsId = "";              // 消息ID（msg-id）
        String messageSource = "";      // 来源（upns-id）

        Map<String, String> extra = uMessage.extra;
        // The layout is chosen by the extra map: if it is null or empty, the older layout is read
        // from the custom string; otherwise the newer layout is read from the YXInfo entry of
        // extra.
        if (extra == null || extra.size() == 0)
        {
            Logger.warn("YXMessageUtils", "[initYXMessage] 云信2.0报文解析失败，尝试云信1.0报文解析");
            try
            {
                JSONObject customJsonObj = new JSONObject(uMessage.custom);
                badge = customJsonObj.optString("badge", "");       // 角标
                sound = customJsonObj.optString("sound", "");       // 声音
                // getJSONObject throws JSONException when userData is missing or not an object,
                // which sends control to the catch and an error result, whereas the optString
                // reads above never throw.
                JSONObject userDataJsonObj = customJsonObj.getJSONObject("userData");

                // 1002：adId 作为动作；1099：无动作；其他：adId 作为参数
                action = userDataJsonObj.optString("adTypeCode", "");
                // Worked example: adTypeCode "1002" with adId "A9" gives actionType "2", action
                // "A9" and actionParam ""; adTypeCode "1099" gives actionType "0" with both action
                // and actionParam empty.
                if ("1002".equals(action))
                {
                    actionTag = "2";
                    action = userDataJsonObj.optString("adId", "");
                    actionParam = "";
                }
                else if ("1099".equals(action))
                {
                    actionTag = "0";
                    action = "";
                    actionParam = "";
                }
                else
                {
                    // Any other code, including a missing adTypeCode read as "", lands here.
                    // action still holds the adTypeCode, so "1001" with adId "A9" gives action
                    // "1001", actionParam "A9" and actionType "1".
                    actionParam = userDataJsonObj.optString("adId", "");
                    actionTag = "1";
                }

                messageSource = userDataJsonObj.optString("upns-id", "");   // upns
                cmsId = userDataJsonObj.optString("msg-id", "");            // msg-id
            } catch (JSONException e)
            {
                Logger.debug("YXMessageUtils", "[initYXMessage] 云信1.0报文uMessage.custom = " + uMessage.custom);
                Logger.debug("YXMessageUtils", "[initYXMessage] 云信1.0报文解析失败：" + e);
                return new YXMessage.Builder().errorMessage("云信1.0报文解析失败").build();
            }
            // title, text and ticker come from the UMessage fields themselves, not from the custom
            // JSON; only badge, sound and the action fields come from custom.
            return new YXMessage.Builder().title(uMessage.title).text(uMessage.text).ticker(uMessage.ticker)
                    .badge(badge).image(image).sound(sound)
                    .action(action).actionParam(actionParam).actionType(actionTag)
                    .upnsId(messageSource)
                    .upnsId(messageSource)
                    .msgId(cmsId).build();
        }

        Logger.info("YXMessageUtils", "[initYXMessage] 云信2.0报文解析");

        // A non-empty extra map without YXInfo is an error; the older-layout custom string is not
        // tried in this case.
        if (!extra.containsKey("YXInfo"))
        {
            Logger.warn("YXMessageUtils", "[initYXMessage] 友盟 Message 无 YXInfo 关键字");
            return new YXMessage.Builder().errorMessage("友盟 Message 无 YXInfo 关键字").build();
        }

        String yxInfo = extra.get("YXInfo");
        Logger.debug("YXMessageUtils", "[initYXMessage] 友盟 Message YXInfo = " + yxInfo);

        try
        {
            JSONObject yxInfoJsonObject = new JSONObject(yxInfo);
            // optJSONObject returns null when "message" is missing or is not an object. All fields
            // then stay "", and a result without errorMessage is still built below.
            JSONObject messageJsonObject = yxInfoJsonObject.optJSONObject("message");
            if (null != messageJsonObject)
            {
                badge = messageJsonObject.optString("badge", "");
                image = messageJsonObject.optString("image", "");
                sound = messageJsonObject.optString("sound", "");

                JSONObject customizedJsonObject = messageJsonObject.optJSONObject("customized");
                // Without a "customized" object the display fields above are kept, but all five
                // action and id fields stay empty.
                if (null != customizedJsonObject)
                {
                    action = customizedJsonObject.optString("action", "");
                    actionParam = customizedJsonObject.optString("actionParam", "");
                    actionTag = customizedJsonObject.optString("actionType", "");
                    messageSource = customizedJsonObject.optString("upns-id", "");
                    cmsId = customizedJsonObject.optString("msg-id", "");
                }
            }
        } catch (JSONException e)
        {
            Logger.debug("YXMessageUtils", "[initYXMessage] 云信2.0报文解析失败：" + e);
            return new YXMessage.Builder().errorMessage("云信2.0报文解析失败：" + e.toString()).build();
        }

        // As on the older path, title, text and ticker are taken from the UMessage, so YXInfo only
        // supplies badge, image, sound and the action and id fields.
        return new YXMessage.Builder().title(uMessage.title).text(uMessage.text).ticker(uMessage.ticker)
                .badge(badge).image(image).sound(sound)
                .action(action).actionParam(actionParam).actionType(actionTag).upnsId(messageSource)
                .upnsId(messageSource)
                .msgId(cmsId).build();
    }

    /**
     * 从 Intent 中解析云信 Message
     *
     * @param intent 华为推送携带报文的 Intent
     * @param msgKey 华为自定义 key
     * @return 云信 Message
     */
    public static YXMessage fromIntent(Intent intent, String msgKey)
    {
        // A null Intent and an Intent whose data string is null or empty both give the same error
        // result.
        if (null == intent || TextUtils.isEmpty(intent.getDataString()))
        {
            return new YXMessage.Builder().errorMessage("华为推送内容为空").build();
        }

        if (TextUtils.isEmpty(msgKey))
        {
            return new YXMessage.Builder().errorMessage("华为自定义 msgKey 为空").build();
        }

        String originText = intent.getDataString();
        Logger.debug("YXMessageUtils", "[initYXMessageFromHuaWei] 华为 intent.getDataString() = " + intent.getDataString());

        // 取 "msgKey=" 之后的全部内容作为报文
        String message = "";
        // The extra 1 skips the "=" sign. For data "a?msg={...}" and msgKey "msg", indexOf("msg=")
        // is 2 and the length is 4, so the substring starts at 6, at the "{".
        int msgKeyLength = msgKey.length() + 1;
        // Only the first occurrence of the text msgKey= is used, wherever it appears in the
        // string.
        int msgKeyStartIndex = originText.indexOf(msgKey + "=");
        if (msgKeyStartIndex >= 0)
        {
            // Everything after the "=" up to the end of the data string is taken, so any text that
            // follows the payload stays in the string handed to the JSON parser.
            message = originText.substring(msgKeyStartIndex + msgKeyLength);
        }

        // If msgKey= was not found, message is still "" and parseHuaWeiMessage returns its
        // empty-payload error.
        return parseHuaWeiMessage(message);
    }

    /**
     * 解析华为报文
     *
     * @param message "云信" 标准的消息
     * @return YXMessage 解析内容放到 YXMessage 对象中
     */
    private static YXMessage parseHuaWeiMessage(String message)
    {
        Logger.debug("YXMessageUtils", "[initYXMessageFromHuaWei] 初始化华为 Message 为 YXMessage ");
        Logger.debug("YXMessageUtils", "[initYXMessageFromHuaWei] 华为 message = " + message);
        String badge = "";  // 角标
        String title = ""; // 标题
        String text = "";  // 内容

        String image = "";  // 图片
        String sound = "";  // 声音

        String action = "";             // 动作
        String actionTag = "";          // 动作类型
        String actionParam = "";        // 参数
        String cmsId = "";              // 消息ID（msg-id）
        String messageSource = "";      // 来源（upns-id）

        // The empty check comes before the try, so an empty payload gets its own error text
        // instead of a parse exception.
        if (TextUtils.isEmpty(message))
        {
            return new YXMessage.Builder().errorMessage("华为报文内容为空").build();
        }

        try
        {
            JSONObject mainMessageJSONObject = new JSONObject(message);
            // "message" is checked before "userData", so a payload that contains both keys is read
            // as the newer layout.
            if (mainMessageJSONObject.has("message"))
            {
                Logger.info("YXMessageUtils", "[initYXMessageFromHuaWei] 云信2.0报文解析");

                JSONObject messageJSONObject = mainMessageJSONObject.optJSONObject("message");
                // When "message" exists but is not an object, every field stays "" and a result
                // without errorMessage is still returned.
                if (null != messageJSONObject)
                {
                    title = messageJSONObject.optString("title", "");   // 标题
                    text = messageJSONObject.optString("alert", "");    // 内容
                    badge = messageJSONObject.optString("badge", "");           // 角标
                    image = messageJSONObject.optString("image", "");   // 图片
                    sound = messageJSONObject.optString("sound", "");   // 声音

                    JSONObject customizedJSONObject = messageJSONObject.optJSONObject("customized");
                    if (null != customizedJSONObject)
                    {
                        action = customizedJSONObject.optString("action", "");
                        actionParam = customizedJSONObject.optString("actionParam", "");
                        actionTag = customizedJSONObject.optString("actionType", "");
                        messageSource = customizedJSONObject.optString("upns-id", "");
                        cmsId = customizedJSONObject.optString("msg-id", "");
                    }
                }

                // Unlike fromUMessage, title and text come from the payload's title and alert
                // keys; no ticker is set.
                return new YXMessage.Builder().title(title).text(text).badge(badge).image(image).sound(sound)
                        .action(action).actionParam(actionParam).actionType(actionTag)
                        .upnsId(messageSource)
                        .upnsId(messageSource)
                        .msgId(cmsId).build();
            }
            else if (mainMessageJSONObject.has("userData"))
            {
                Logger.info("YXMessageUtils", "[initYXMessageFromHuaWei] 云信1.0报文解析");

                JSONObject userDataJSONObject = mainMessageJSONObject.optJSONObject("userData");
                // A userData value that is not an object skips this block and falls through to the
                // generic error after the try.
                if (null != userDataJSONObject)
                {
                    title = userDataJSONObject.optString("title", "");
                    text = userDataJSONObject.optString("alert", "");

                    // 1002：adId 作为动作；1099：无动作；其他：adId 作为参数
                    action = userDataJSONObject.optString("adTypeCode", "");
                    if ("1002".equals(action))
                    {
                        actionTag = "2";
                        action = userDataJSONObject.optString("adId", "");
                        actionParam = "";
                    }
                    else if ("1099".equals(action))
                    {
                        actionTag = "0";
                        action = "";
                        actionParam = "";
                    }
                    else
                    {
                        actionParam = userDataJSONObject.optString("adId", "");
                        actionTag = "1";
                    }

                    messageSource = userDataJSONObject.optString("upns-id", "");    // upns
                    cmsId = userDataJSONObject.optString("msg-id", "");             // msg-id

                    // On this path badge is set explicitly to "", while image and sound are never
                    // set on the builder.
                    return new YXMessage.Builder().title(title).text(text)
                            .badge("")
                            .action(action).actionParam(actionParam).actionType(actionTag)
                            .upnsId(messageSource)
                            .msgId(cmsId).build();
                }
            }
        } catch (Exception e)
        {
            // The catch takes any Exception, not only JSONException, and the error text carries
            // both the exception and the raw payload.
            Logger.debug("YXMessageUtils", "[initYXMessageFromHuaWei] 云信报文解析失败：" + e);
            return new YXMessage.Builder().errorMessage("报文解析失败：" + e.toString() + "报文内容：" + message).build();
        }

        // Reached when the payload has neither a "message" nor a "userData" key, or when userData
        // is not an object.
        return new YXMessage.Builder().errorMessage("报文解析失败 报文内容：" + message).build();
    }

    /**
     * 从 小米 Message 解析为标准的 YXMessage
     *
     * @param miPushMessage 小米消息，为空时返回 null
     * @return 标准的 YXMessage
     */
    public static YXMessage fromMiPushMessage(MiPushMessage miPushMessage)
    {
        Logger.debug("YXMessageUtils", "[initYXMessageFromMi] 初始化小米 MiPushMessage 为 YXMessage ");
        // A null MiPushMessage gives null, matching the null handling of fromUMessage.
        if (null == miPushMessage)
        {
            Logger.warn("YXMessageUtils", "[initYXMessageFromMi] 传入 MiPushMessage 为空");
            return null;
        }

        Logger.debug("YXMessageUtils", "[initYXMessageFromMi] 小米 MiPushMessage 相关字段：\n" +
                "miMessage.getMessageId = " + miPushMessage.getMessageId() + "\n" +
                "miMessage.getMessageType = " + miPushMessage.getMessageType() + "\n" +
                "miMessage.getContent = " + miPushMessage.getContent() + "\n" +
                "miMessage.getAlias = " + miPushMessage.getAlias() + "\n" +
                "miMessage.getTopic = " + miPushMessage.getTopic() + "\n" +
                "miMessage.getUserAccount = " + miPushMessage.getUserAccount() + "\n" +
                "miMessage.getPassThrough = " + miPushMessage.getPassThrough() + "\n" +
                "miMessage.getNotifyType = " + miPushMessage.getNotifyType() + "\n" +
                "miMessage.getNotifyId = " + miPushMessage.getNotifyId() + "\n" +
                "miMessage.isNotified = " + miPushMessage.isNotified() + "\n" +
                "miMessage.getDescription = " + miPushMessage.getDescription() + "\n" +
                "miMessage.getTitle = " + miPushMessage.getTitle() + "\n" +
                "miMessage.getCategory = " + miPushMessage.getCategory()
                + "\n" + "miMessage.extra = " + miPushMessage.getExtra());

        // Title and text always come from the MiPushMessage itself; neither branch below reads
        // title or alert from YXInfo.
        String title = miPushMessage.getTitle();            // 标题
        String text = miPushMessage.getDescription();       // 内容

        String image = "";  // 图片
        String sound = "";  // 声音

        String action = "";             // 动作
        String actionTag = "";          // 动作类型
        String actionParam = "";        // 参数
        String cmsId = "";              // 消息ID（msg-id）
        String messageSource = "";      // 来源（upns-id）

        Logger.info("YXMessageUtils", "[initYXMessageFromMi] 云信2.0报文解析");

        Map<String, String> extra = miPushMessage.getExtra();
        // YXInfo in the extra map is required here. Unlike fromUMessage, there is no fallback to
        // another field, and the error text includes the message's toString output.
        if (!extra.containsKey("YXInfo"))
        {
            Logger.warn("YXMessageUtils", "[initYXMessageFromMi] 小米 MiPushMessage 无 YXInfo 关键字");
            return new YXMessage.Builder().errorMessage("MiPushMessage 无 YXInfo 关键字，报文内容：" +
                    miPushMessage.toString()).build();
        }

        String yxInfo = extra.get("YXInfo");
        Logger.debug("YXMessageUtils", "[initYXMessageFromMi] 小米 MiPushMessage YXInfo = " + yxInfo);

        try
        {
            JSONObject mainMessageJSONObject = new JSONObject(yxInfo);
            // The same key precedence as in parseHuaWeiMessage applies: "message" is tried first,
            // then "userData".
            if (mainMessageJSONObject.has("message"))
            {
                Logger.info("YXMessageUtils", "[initYXMessageFromMi] 云信2.0报文解析");

                JSONObject messageJSONObject = mainMessageJSONObject.optJSONObject("message");
                // A "message" value that is not an object leaves image, sound and the action
                // fields empty, but a result is still returned.
                if (null != messageJSONObject)
                {
                    image = messageJSONObject.optString("image", "");   // 图片
                    sound = messageJSONObject.optString("sound", "");   // 声音

                    JSONObject customizedJSONObject = messageJSONObject.optJSONObject("customized");
                    if (null != customizedJSONObject)
                    {
                        action = customizedJSONObject.optString("action", "");
                        actionParam = customizedJSONObject.optString("actionParam", "");
                        actionTag = customizedJSONObject.optString("actionType", "");
                        messageSource = customizedJSONObject.optString("upns-id", "");
                        cmsId = customizedJSONObject.optString("msg-id", "");
                    }
                }

                // No badge is set on this path; image and sound come from YXInfo, and title and
                // text from the MiPushMessage.
                return new YXMessage.Builder().title(title).text(text).image(image).sound(sound)
                        .action(action).actionParam(actionParam).actionType(actionTag)
                        .upnsId(messageSource)
                        .upnsId(messageSource)
                        .msgId(cmsId).build();
            }
            else if (mainMessageJSONObject.has("userData"))
            {
                Logger.info("YXMessageUtils", "[initYXMessageFromMi] 云信1.0报文解析");

                JSONObject userDataJSONObject = mainMessageJSONObject.optJSONObject("userData");
                // If userData is not an object, control drops to the generic error return after
                // the try.
                if (null != userDataJSONObject)
                {
                    // 1002：adId 作为动作；1099：无动作；其他：adId 作为参数
                    action = userDataJSONObject.optString("adTypeCode", "");
                    if ("1002".equals(action))
                    {
                        actionTag = "2";
                        action = userDataJSONObject.optString("adId", "");
                        actionParam = "";
                    }
                    else if ("1099".equals(action))
                    {
                        actionTag = "0";
                        action = "";
                        actionParam = "";
                    }
                    else
                    {
                        actionParam = userDataJSONObject.optString("adId", "");
                        actionTag = "1";
                    }

                    messageSource = userDataJSONObject.optString("upns-id", "");    // upns
                    cmsId = userDataJSONObject.optString("msg-id", "");             // msg-id

                    // The older layout sets badge to "" and leaves image and sound unset, while
                    // keeping the MiPushMessage title and text.
                    return new YXMessage.Builder().title(title).text(text)
                            .badge("")
                            .action(action).actionParam(actionParam).actionType(actionTag)
                            .upnsId(messageSource)
                            .msgId(cmsId).build();
                }
            }
        } catch (Exception e)
        {
            Logger.debug("YXMessageUtils", "[initYXMessageFromMi] 云信报文解析失败：" + e);
            // The error text includes the raw YXInfo string, not the whole MiPushMessage.
            return new YXMessage.Builder().errorMessage("报文解析失败：" + e.toString() + "报文内容：" + yxInfo).build();
        }

        // Reached when YXInfo parses but has neither key, or when its userData is not an object.
        return new YXMessage.Builder().errorMessage("报文解析失败 报文内容：" + yxInfo).build();
    }

    /**
     * 从 魅族 Message 解析为标准的 YXMessage
     *
     * @param message 魅族消息内容（JSON 字符串）
     * @return 标准的 YXMessage
     */
    public static YXMessage fromMeiZuMessage(String message)
    {
        Logger.debug("YXMessageUtils", "[initYXMessageFromMeiZu] 初始化魅族 Message 为 YXMessage ");
        Logger.debug("YXMessageUtils", "[initYXMessageFromMeiZu] 魅族 message = " + message);
        String badge = "";  // 角标

        String title = ""; // 标题
        String text = "";  // 内容

        String image = "";  // 图片
        String sound = "";  // 声音

        String action = "";             // 动作
        String actionTag = "";          // 动作类型
        String actionParam = "";        // 参数
        String cmsId = "";              // 消息ID（msg-id）
        String messageSource = "";      // 来源（upns-id）

        try
        {
            // The input is parsed in two layers: the outer JSON object carries a YXInfo field
            // whose string value is itself JSON.
            JSONObject yxJSONObject = new JSONObject(message);
            // A missing YXInfo gives "", and parsing "" on the next line throws, which lands in
            // the catch and its error result.
            String yxInfo = yxJSONObject.optString("YXInfo", "");

            JSONObject mainMessageJSONObject = new JSONObject(yxInfo);
            // The inner object follows the same precedence as the other parsers: "message" first,
            // then "userData".
            if (mainMessageJSONObject.has("message"))
            {
                Logger.info("YXMessageUtils", "[initYXMessageFromMeiZu] 云信2.0报文解析");

                JSONObject messageJSONObject = mainMessageJSONObject.optJSONObject("message");
                if (null != messageJSONObject)
                {
                    // Unlike fromMiPushMessage, title and text here come from the payload's title
                    // and alert keys.
                    title = messageJSONObject.optString("title", "");   // 标题
                    text = messageJSONObject.optString("alert", "");    // 内容
                    badge = messageJSONObject.optString("badge", "");   // 角标
                    image = messageJSONObject.optString("image", "");   // 图片
                    sound = messageJSONObject.optString("sound", "");   // 声音

                    JSONObject customizedJSONObject = messageJSONObject.optJSONObject("customized");
                    if (null != customizedJSONObject)
                    {
                        action = customizedJSONObject.optString("action", "");
                        actionParam = customizedJSONObject.optString("actionParam", "");
                        actionTag = customizedJSONObject.optString("actionType", "");
                        messageSource = customizedJSONObject.optString("upns-id", "");
                        cmsId = customizedJSONObject.optString("msg-id", "");
                    }
                }

                // The newer layout returns badge, image and sound together with the action fields;
                // any missing key has already become "".
                return new YXMessage.Builder().title(title).text(text).badge(badge).image(image).sound(sound)
                        .action(action).actionParam(actionParam).actionType(actionTag)
                        .upnsId(messageSource)
                        .upnsId(messageSource)
                        .msgId(cmsId).build();
            }
            else if (mainMessageJSONObject.has("userData"))
            {
                Logger.info("YXMessageUtils", "[initYXMessageFromMeiZu] 云信1.0报文解析");

                JSONObject userDataJSONObject = mainMessageJSONObject.optJSONObject("userData");
                // A userData value that is not an object skips this block and ends at the generic
                // error after the try.
                if (null != userDataJSONObject)
                {
                    title = userDataJSONObject.optString("title", "");
                    text = userDataJSONObject.optString("alert", "");

                    // 1002：adId 作为动作；1099：无动作；其他：adId 作为参数
                    action = userDataJSONObject.optString("adTypeCode", "");
                    if ("1002".equals(action))
                    {
                        actionTag = "2";
                        action = userDataJSONObject.optString("adId", "");
                        actionParam = "";
                    }
                    else if ("1099".equals(action))
                    {
                        actionTag = "0";
                        action = "";
                        actionParam = "";
                    }
                    else
                    {
                        actionParam = userDataJSONObject.optString("adId", "");
                        actionTag = "1";
                    }

                    messageSource = userDataJSONObject.optString("upns-id", "");    // upns
                    cmsId = userDataJSONObject.optString("msg-id", "");             // msg-id

                    // The older layout sets badge to "" and does not set image or sound, in line
                    // with parseHuaWeiMessage.
                    return new YXMessage.Builder().title(title).text(text)
                            .badge("")
                            .action(action).actionParam(actionParam).actionType(actionTag)
                            .upnsId(messageSource)
                            .msgId(cmsId).build();
                }
            }
        } catch (Exception e)
        {
            Logger.debug("YXMessageUtils", "[initYXMessageFromMeiZu] 云信报文解析失败：" + e);
            // Any Exception, from either the outer or the inner parse, becomes an error result
            // that carries the original outer string.
            return new YXMessage.Builder().errorMessage("报文解析失败：" + e.toString() + "报文内容：" + message).build();
        }

        // Reached when the inner JSON has neither key, or when its userData is not an object.
        return new YXMessage.Builder().errorMessage("报文解析失败 报文内容：" + message).build();
    }
}
