/*
 * Static helpers for a chat screen that build image and product page URLs from strings, create
 * MsgEntity objects and place them in caller-owned message lists, keep a per-user, per-channel
 * queue entry in temporary preferences, and pick display texts and tracking codes from the page
 * the chat was opened from. Every method first passes its arguments to PatchProxy.proxy with the
 * shared quickRedirect field and, when the returned result reports isSupported, returns that
 * result instead of running its own body. Image URLs flow from splitSegments through firstNonEmpty
 * into buildImageUrl, whose size argument depends on isSmallImageMode. Queue state is read by
 * getQueuePosition and rewritten through saveQueuePosition under a key built from the customer
 * number, channel id and "queue", while popQueueId, used by fillInputFromQueue, hands out a
 * separate "nosave" entry only once. The two add methods leave the list unchanged when a message
 * of their type is already in it.
 */
package com.mivaro.mobile.yunxin.ui.chat2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.common.bean.ChatChannelInfo;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.OrderSummaryEntity;
import com.mivaro.mobile.yunxin.common.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.config.EnvServiceIds;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatUtils {
    /**
     * Static and shared by every method here; each method passes it to PatchProxy.proxy together
     * with its own numeric id before doing any work of its own.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Splits an underscore-separated string into trimmed segments and returns null for a null or
     * empty input. For example, "a_b_" becomes ["a", "b", ""], and "x---y" becomes ["x- - -y"].
     */
    public static String[] splitSegments(String segments) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{segments}, null, quickRedirect, true, 17195, new Class[]{String.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        String[] segmentArray = null;
        if (!TextUtils.isEmpty(segments)) {
            // String.replace does not overlap matches, so one pass turns "---" into "- --". The
            // second pass separates what is left, giving "- - -", so no two hyphens stay adjacent
            // for runs of up to five.
            segments = segments.replace("--", "- -");
            segments = segments.replace("--", "- -");
            // String.split drops trailing empty strings, so a trailing space is appended to keep
            // the last segment. "a_b_" splits as ["a", "b", " "], and trimming turns the last
            // entry into "". Leading empty segments are kept by split without help.
            if (segments.endsWith("_")) {
                segments += " ";
            }
            segmentArray = segments.split("_");
            for (int i = 0, length = segmentArray.length; i < length; i++) {
                segmentArray[i] = segmentArray[i].trim();
            }
        }
        return segmentArray;
    }

    /**
     * Returns the URL for the first non-empty segment, or "" when the segments string is empty or
     * every segment is blank. The application context, not the activity, is passed on to
     * buildImageUrl.
     */
    public static String getChatImageUrl(SuningBaseActivity appContext, String segments, String virtualPartNumber) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appContext, segments, virtualPartNumber}, null, quickRedirect, true, 17196, new Class[]{SuningBaseActivity.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String[] segmentArray = splitSegments(segments);
        if (segmentArray != null && segmentArray.length > 0) {
            String segment = firstNonEmpty(segmentArray);
            if (!TextUtils.isEmpty(segment)) {
                String url = buildImageUrl(appContext.getApplicationContext(), segment, virtualPartNumber);
                SuningLog.e("ChatUtils", "image url = " + url);
                return url;
            }
        }
        return "";
    }

    /**
     * Returns "" for a null or empty varUrl. An empty vendorCode is replaced by the ten-zero
     * literal. In the mode where isSmallImageMode is true, the last builder argument is 160; in
     * every other mode it is 100.
     */
    public static String buildImageUrl(Context context, String varUrl, String vendorCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, varUrl, vendorCode}, null, quickRedirect, true, 17197, new Class[]{Context.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (varUrl == null || "".equals(varUrl)) {
            return "";
        } else {
            return isSmallImageMode(context) ? ImageUrlBuilder.buildImgMoreURI(varUrl, TextUtils.isEmpty(vendorCode) ? "0000000000" : vendorCode, 1, 160) :
                    ImageUrlBuilder.buildImgMoreURI(varUrl, TextUtils.isEmpty(vendorCode) ? "0000000000" : vendorCode, 1, 100);

        }
    }

    /**
     * The "imageModel" preference defaults to 1, so a user who never set it counts as this mode.
     * Stored values 1 and 3 give true, and any other value gives false. The context argument is
     * not read.
     */
    public static boolean isSmallImageMode(Context mContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext}, null, quickRedirect, true, 17198, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return SuningSP.getInstance().getPreferencesVal("imageModel", 1) == 1 ||
                SuningSP.getInstance().getPreferencesVal("imageModel", 1) == 3;
    }

    /**
     * Scans in order and stops at the first entry that is neither null nor empty. A segment made
     * only of spaces counts as non-empty here. The result is "" when no such entry exists, so
     * callers can test it with TextUtils.isEmpty.
     */
    public static String firstNonEmpty(String[] segments) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{segments}, null, quickRedirect, true, 17199, new Class[]{String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String segment = "";
        for (String string : segments) {
            if (!TextUtils.isEmpty(string)) {
                segment = string;
                break;
            }
        }
        return segment;
    }

    /**
     * Reads the stored queue entry ("position,time[,extra...]") for the current chat.
     */
    public static String[] getQueuePosition(Activity activity, YxUserInfo userInfo, ConversationEntity currentChatItem,
                                            boolean isQueuing, List<MsgEntity> displayMsgList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, userInfo, currentChatItem, new Byte(isQueuing ? (byte) 1 : (byte) 0), displayMsgList}, null, quickRedirect, true, 17206, new Class
                []{Activity.class, YxUserInfo.class, ConversationEntity.class, Boolean.TYPE, List.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Returns null when no customer number or chat is known, when the stored entry is exactly
        // "", or when it has fewer than two comma-separated fields.
        if (userInfo == null || TextUtils.isEmpty(userInfo.custNum) || currentChatItem == null) {
            return null;
        }

        String queuePosition = YunxinPreferenceUtil.readTempMsg(activity, YunxinPreferenceUtil.buildKey(userInfo.custNum, currentChatItem.getChannelId(), "queue"));
        SuningLog.i("ChatUtils", "QueuePosition = " + queuePosition);
        if ("".equals(queuePosition)) {
            return null;
        }
        String[] queueArr = queuePosition.split(",");
        if (queueArr.length < 2) {
            return null;
        }


        // When the chat is not queuing and the stored time is earlier than the newest displayed
        // message, the time is moved to one past that message and written back. Sorted insertion
        // therefore places the queue entry last. For example, a stored "5,1000" with a last
        // message time of 2000 returns time 2001 and saves "5,2001".
        long insertTime = DataUtils.parseTimeToLong(queueArr[1]);
        if (!isQueuing) {
            if (displayMsgList.size() > 0) {
                long maxTime =  displayMsgList.get(displayMsgList.size() - 1).getMsgTime();
                if (insertTime < maxTime) {
                    insertTime = maxTime + 1L;
                    // saveQueuePosition writes only the position and time. Fields from index 2 on
                    // are not written back, although the array returned below still carries them
                    // from this read.
                    saveQueuePosition(activity, userInfo, currentChatItem, queueArr[0], insertTime);
                }
            }
        }
        // Fields from index 2 onward are joined again with commas, restoring any commas that split
        // removed from that value. "5,1000,a,b" yields ["5", "1000", "a,b"]. Trailing empty fields
        // are already dropped by split, so "5,1000," yields "" as the third element.
        if (queueArr.length >= 3) {
            String custNum = "";
            int size = queueArr.length;
            for (int i = 2; i < size; i++) {
                if (i == size - 1) {
                    custNum = custNum + queueArr[i];
                } else {
                    custNum = custNum + queueArr[i] + ",";
                }
            }
            return new String[]{queueArr[0], String.valueOf(insertTime), custNum};
        } else {
            return new String[]{queueArr[0], String.valueOf(insertTime), ""};
        }
    }

    /**
     * Stores "position,time" under the same key that getQueuePosition builds. It does nothing
     * without a user, a customer number or a chat item.
     */
    public static void saveQueuePosition(Context context, YxUserInfo userInfo, ConversationEntity currentChatItem, String position, long time) {
        if (PatchProxy.proxy(new Object[]{context, userInfo, currentChatItem, position, time}, null, quickRedirect, true, 17207, new Class[]{Context
                .class, YxUserInfo.class, ConversationEntity.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (userInfo == null || currentChatItem == null || TextUtils.isEmpty(userInfo.custNum)) {
            return;
        }
        String key = YunxinPreferenceUtil.buildKey(userInfo.custNum, currentChatItem.getChannelId(), "queue");
        YunxinPreferenceUtil.storeTempMsg(context, key, position + "," + String.valueOf(time));
    }

    /**
     * Inserts msgEntity before the first entry whose time is strictly greater than its own. An
     * equal time therefore lands after the existing entries, and the list stays in ascending order
     * if it was ascending already. With times [10, 20, 30], a new 20 goes to index 2, and a new 40
     * is appended. A null list is left untouched.
     */
    public static void insertMsgSorted(List<MsgEntity> mListDatas, MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{mListDatas, msgEntity}, null, quickRedirect, true, 17208, new Class[]{List.class, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mListDatas == null) {
            return;
        }
        boolean isFootAdd = false;
        int addPos = -1;

        for (MsgEntity entity : mListDatas) {
            ++addPos;
            if (entity.getMsgTime() > msgEntity.getMsgTime()) {
                isFootAdd = true;
                break;
            }
        }

        // addPos stays -1 only for an empty list. It ends at size - 1 both when no later entry
        // exists and when only the last entry is later. isFootAdd tells these two cases apart: the
        // first appends, and the second inserts before the last entry.
        if (-1 != addPos) {
            if (addPos == mListDatas.size() - 1 && !isFootAdd) {
                mListDatas.add(msgEntity);
            } else {
                mListDatas.add(addPos, msgEntity);
            }
        } else {
            mListDatas.add(msgEntity);
        }

    }

    /**
     * Builds an outgoing message from userName to the chat's contact, with type "214", status 3
     * and time 0. It requires a non-null currentChatItem, unlike createMessage, which returns null
     * for a missing chat item.
     */
    public static MsgEntity createTextMessage(ConversationEntity currentChatItem, String content, String userName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{currentChatItem, content, userName}, null, quickRedirect, true, 17209,
                new Class[]{ConversationEntity.class, String.class, String.class}, MsgEntity.class);
        if (result.isSupported) {
            return (MsgEntity) result.result;
        }
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.setMsgType("214");
        msgEntity.setMsgContent(content);
        msgEntity.setMsgDirect(1);
        msgEntity.setMsgStatus(3);
        msgEntity.setChannelId(currentChatItem.getChannelId());
        msgEntity.setMsgTo(currentChatItem.getContactId());
        msgEntity.setMsgFrom(userName);
        msgEntity.setChatId(currentChatItem.getChatId());
        msgEntity.setMsgTime(0);
        // The contact URL is copied only when it is non-empty and not the literal text "null".
        if ((!TextUtils.isEmpty(currentChatItem.getContactUrl()))
                && (!"null".equals(currentChatItem.getContactUrl()))) {
            msgEntity.setContactUrl(currentChatItem.getContactUrl());
        }
        return msgEntity;

    }


    /**
     * Returns null when the chat item is missing or msgCat is empty. Direction 1 sends the message
     * from userName to the contact, and any other direction value reverses sender and receiver.
     * The time is taken from the caller as given.
     */
    public static MsgEntity createMessage(ConversationEntity currentChatItem, String content, String userName, int direction, String msgCat, long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{currentChatItem, content, userName, direction, msgCat, time}, null, quickRedirect, true, 17210, new Class[]{ConversationEntity.class, String.class, String.class, Integer.TYPE, String.class, Long.TYPE}, MsgEntity.class);
        if (result.isSupported) {
            return (MsgEntity) result.result;
        }
        if (currentChatItem == null || TextUtils.isEmpty(msgCat)) {
            return null;
        }
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.setMsgType(msgCat);
        msgEntity.setMsgContent(content);
        msgEntity.setMsgDirect(direction);
        msgEntity.setMsgStatus(3);
        msgEntity.setChannelId(currentChatItem.getChannelId());
        if (1 == direction) {
            msgEntity.setMsgTo(currentChatItem.getContactId());
            msgEntity.setMsgFrom(userName);
        } else {
            msgEntity.setMsgTo(userName);
            msgEntity.setMsgFrom(currentChatItem.getContactId());
        }
        msgEntity.setChatId(currentChatItem.getChatId());
        msgEntity.setMsgTime(time);
        if ((!TextUtils.isEmpty(currentChatItem.getContactUrl()))
                && (!"null".equals(currentChatItem.getContactUrl()))) {
            msgEntity.setContactUrl(currentChatItem.getContactUrl());
        }
        return msgEntity;

    }

    /**
     * Builds a type "1000" message that carries channelInfo both as an object and as its Gson JSON
     * in the content, with the server time. A navigation type is then chosen: "1" for serviceType
     * "1"; otherwise "2" when the customer flag is "1" and the chat's child type is "2"; otherwise
     * "3". A null channelInfo returns null, and currentChatItem must not be null.
     */
    public static MsgEntity createNavigationMessage(ConversationEntity currentChatItem, ChatChannelInfo channelInfo,
                                                    String userName, String serviceType, String[] textArr, String[] optionArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{currentChatItem, channelInfo, userName, serviceType, textArr, optionArr}, null, quickRedirect, true,
                17211, new Class[]{ConversationEntity.class, ChatChannelInfo.class, String.class, String.class, String[].class, String[].class},
                MsgEntity.class);
        if (result.isSupported) {
            return (MsgEntity) result.result;
        }
        if (channelInfo == null) {
            return null;
        }
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.setMsgType("1000");
        try {
            // If serialization throws, the error is logged and the content stays unset while the
            // message is still built. The JSON is taken before the item list below is filled in,
            // so items added there do not appear in it.
            msgEntity.setMsgContent(new Gson().toJson(channelInfo));
        } catch (Exception e) {
            SuningLog.e("ChatUtils", "_fun#createChannelNavigationViewMessage : " + e);
        }
        msgEntity.setChannelInfo(channelInfo);
        msgEntity.setMsgDirect(1);
        msgEntity.setMsgStatus(3);
        msgEntity.setChannelId(currentChatItem.getChannelId());
        msgEntity.setMsgTo(currentChatItem.getContactId());
        msgEntity.setMsgFrom(userName);
        msgEntity.setChatId(currentChatItem.getChatId());
        msgEntity.setMsgTime(DataUtils.getServerTime());
        if ((!TextUtils.isEmpty(currentChatItem.getContactUrl()))
                && (!"null".equals(currentChatItem.getContactUrl()))) {
            msgEntity.setContactUrl(currentChatItem.getContactUrl());
        }

        String type;
        if ("1".equals(serviceType)) {
            type = "1";
            if (channelInfo.getChannelInfo() != null) {
                List<ChannelItemEntity> itemList = channelInfo.getChannelInfo().getChannelItemList();
                // A missing or empty item list is rebuilt from textArr with the matching optionArr
                // entry at each index. textArr must therefore be non-null, and optionArr must be
                // at least as long as textArr. A list that already has items is kept as it is.
                if (itemList == null || itemList.isEmpty()) {
                    itemList = new ArrayList<>();
                    for (int i = 0, size = textArr.length; i < size; ++i) {
                        ChannelItemEntity itemEntity = new ChannelItemEntity(textArr[i]);
                        itemEntity.setOption(optionArr[i]);
                        itemList.add(itemEntity);
                    }
                    channelInfo.getChannelInfo().setChannelItemList(itemList);
                }
            }
        } else {
            if (channelInfo.getCustomerInfo() != null && "1".equals(channelInfo.getCustomerInfo().getFlag())
                    && "2".equals(currentChatItem.getChannelChildType())) {
                type = "2";
            } else {
                type = "3";
            }
        }

        msgEntity.setNavigationType(type);
        return msgEntity;
    }

    /**
     * Appends one type "215" message whose text comes from the chat_finish string resource, unless
     * the list already holds a message of that type. This makes repeated calls add it only once.
     * No sender or time is set, and msgList and currentChatItem must be non-null.
     */
    public static void addChatFinishMessage(Context context, ConversationEntity currentChatItem, List<MsgEntity> msgList) {
        if (PatchProxy.proxy(new Object[]{context, currentChatItem, msgList}, null, quickRedirect, true, 17212, new Class[]{Context.class,
                ConversationEntity.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isAddSeesionFinish = false;
        for (MsgEntity entity : msgList) {
            if ("215".equals(entity.getMsgType())) {
                isAddSeesionFinish = true;
            }
        }
        if (isAddSeesionFinish) {
            return;
        }
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.setMsgType("215");
        msgEntity.setMsgContent(context.getString(R.string.chat_finish));
        msgEntity.setMsgDirect(1);
        msgEntity.setMsgStatus(3);
        msgEntity.setChannelId(currentChatItem.getChannelId());
        msgEntity.setMsgTo(currentChatItem.getContactId());
        msgEntity.setChatId(currentChatItem.getChatId());
        msgList.add(msgEntity);
    }

    public static String popQueueId(Context context, YxUserInfo userInfo, ConversationEntity currentChatItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, userInfo, currentChatItem}, null, quickRedirect, true, 17213, new Class[]{Context.class, YxUserInfo.class, ConversationEntity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the "nosave" entry for this customer and channel, which is separate from the
        // "queue" entry used by getQueuePosition. currentChatItem must be non-null once a customer
        // number is present.
        if (userInfo == null || TextUtils.isEmpty(userInfo.custNum)) {
            return "";
        }
        String key = YunxinPreferenceUtil.buildKey(userInfo.custNum, currentChatItem.getChannelId(), "nosave");
        String positionInfo = YunxinPreferenceUtil.getTempMsg(context, key);
        if ("".equals(positionInfo)) {
            return "";
        }
        String[] values = positionInfo.split(",");
        // An entry with fewer than two fields returns "" without being overwritten, so it stays in
        // storage unchanged.
        if (values.length < 2) {
            return "";
        } else {
            // overwrite the stored value so it is only returned once
            YunxinPreferenceUtil.putTempMsg(context, key, " ," + DataUtils.getServerTime());
            // After the overwrite, the first field is a single space, which is returned as "" on
            // later calls.
            return TextUtils.isEmpty(values[0].trim()) ? "" : values[0];
        }
    }

    /**
     * Only while queuing does this consume the pending queue id through popQueueId, put it into
     * the input field and focus the field. It returns true only when text was filled in. Because
     * popQueueId overwrites the stored entry, a second call finds nothing and returns false.
     */
    public static boolean fillInputFromQueue(Activity activity, YxUserInfo userInfo, ConversationEntity
            currentChatItem, EditText input, boolean isQueuing) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, userInfo, currentChatItem, input, new Byte(isQueuing ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 17214, new Class[]{Activity
                .class, YxUserInfo.class, ConversationEntity.class, EditText.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (input == null || userInfo == null || TextUtils.isEmpty(userInfo.custNum)) {
            return false;
        }
        if (isQueuing) {
            String queueId = popQueueId(activity, userInfo, currentChatItem);
            if (!TextUtils.isEmpty(queueId)) {
                input.setText(queueId);
                // The cursor goes to the trimmed length, which is the end of the text when the id
                // has no surrounding spaces.
                input.setSelection(queueId.trim().length());
                input.setFocusable(true);
                input.setFocusableInTouchMode(true);
                input.requestFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * Appends one type "216" product message, with the server time and direction 1, only when the
     * chat is not finished and the page is "fourGoodpage" or "orderconsult". The first page needs
     * a product number and the second an order value. Nothing is added when a "216" message is
     * already present or when the list is null.
     */
    public static void addProductMessage(Boolean mIsChatFinished, List<MsgEntity> msgList, ProductsInfoEntity productsInfo,
                                         String mComeFromPage) {
        if (PatchProxy.proxy(new Object[]{mIsChatFinished, msgList, productsInfo, mComeFromPage}, null, quickRedirect, true, 17215, new Class[]{Boolean.class, List.class, ProductsInfoEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mIsChatFinished) {
            return;
        }
        if ("fourGoodpage".equals(mComeFromPage) && (productsInfo == null || TextUtils.isEmpty(productsInfo.getPno()))) {
            return;
        }
        if ("orderconsult".equals(mComeFromPage) && (productsInfo == null || TextUtils.isEmpty(productsInfo.getOr()))) {
            return;
        }
        boolean isProductIntroAdded = false;
        if (msgList != null) {
            for (MsgEntity entity : msgList) {
                if ("216".equals(entity.getMsgType())) {
                    isProductIntroAdded = true;
                    break;
                }
            }
        }
        if (isProductIntroAdded) {
            return;
        }
        if (msgList != null && productsInfo != null &&
                ("orderconsult".equals(mComeFromPage) || "fourGoodpage".equals(mComeFromPage))) {
            MsgEntity msgEntity = new MsgEntity();
            msgEntity.setMsgType("216");
            msgEntity.setProductsInfo(productsInfo);
            msgEntity.setMsgTime(DataUtils.getServerTime());
            msgEntity.setMsgDirect(1);

            msgList.add(msgEntity);
        }
    }

    /**
     * Returns null when goodsCode is empty. Otherwise it builds host + shop code + "/" + goodsCode
     * + ".html". The host is chosen from SuningUrl.ENVIRONMENT, where "sit" and "pre" share one
     * host, "prexg" has its own, and any other value uses the default host.
     */
    public static String buildProductUrl(String shopCode, String goodsCode, boolean isOrder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shopCode, goodsCode, new Byte(isOrder ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 17216, new Class[]{String.class, String.class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String sn_url = null;
        if (!TextUtils.isEmpty(goodsCode)) {
            StringBuffer sb = new StringBuffer();
            String sn_hall = "http://product.store.example/";
            if ("sit".equals(SuningUrl.ENVIRONMENT)) {
                sn_hall = "http://productpre.store-test.example/";

            } else if ("pre".equals(SuningUrl.ENVIRONMENT)) {
                sn_hall = "http://productpre.store-test.example/";
            } else if ("prexg".equals(SuningUrl.ENVIRONMENT)) {
                sn_hall = "http://productxgpre.store-test.example/";
            }

            sb.append(sn_hall);
            // For orders, shopCode is used as given, so an empty one leaves an empty path segment.
            // For other products, an empty shopCode becomes the ten-zero literal, for example host
            // + "0000000000/123.html".
            if (isOrder) {
                sb.append(shopCode);
                sb.append("/");
            } else {
                if (TextUtils.isEmpty(shopCode)) {
                    sb.append("0000000000");
                    sb.append("/");
                } else {
                    sb.append(shopCode);
                    sb.append("/");
                }
            }
            sb.append(goodsCode);
            sb.append(".html");
            sn_url = sb.toString();

        }
        return sn_url;
    }

    /**
     * A positive number is shown with two decimals, so "12.5" becomes "¥12.50". Zero, negative
     * values and "NaN" all give "¥0.00", because NaN > 0 is false. Unparseable text such as "abc"
     * becomes "¥abc". A null or empty input gives "暂不销售", which means not currently for sale.
     */
    public static String formatPrice(String goodsPrice) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{goodsPrice}, null, quickRedirect, true, 17217, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String price = "";
        if (!TextUtils.isEmpty(goodsPrice)) {
            try {
                double convertPrice = Double.parseDouble(goodsPrice);
                if (convertPrice > 0) {
                    price = "¥" + new DecimalFormat("0.00").format(convertPrice);
                } else {
                    price = "¥0.00";
                }
            } catch (NumberFormatException e) {
                price = "¥" + goodsPrice;
                SuningLog.e("ChatUtils", "fun#getPushSkipType :" + e);
            }
        } else {
            price = "暂不销售";
        }
        return price;
    }

    /**
     * Copies seven map entries into a new OrderSummaryEntity, and a key the map lacks leaves its
     * field null. The entity is created before the first map read. A null map therefore throws
     * inside the try, and the failure is logged while an entity with no fields set is still
     * returned.
     */
    public static OrderSummaryEntity parseOrderInfo(Map<String, String> orderObj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderObj}, null, quickRedirect, true, 17218, new Class[]{Map.class}, OrderSummaryEntity.class);
        if (result.isSupported) {
            return (OrderSummaryEntity) result.result;
        }
        OrderSummaryEntity orderInfoEntity = null;
        try {
            orderInfoEntity = new OrderSummaryEntity();
            orderInfoEntity.setOrderImageUrl(orderObj.get("orderImg"));
            orderInfoEntity.setOrderNo(orderObj.get("orderId"));
            orderInfoEntity.setOrderPrice(orderObj.get("orderPrice"));
            orderInfoEntity.setOrderDate(orderObj.get("orderTime"));
            orderInfoEntity.setQuantity(orderObj.get("quantity"));
            orderInfoEntity.setVendorCode(orderObj.get("vendorCode"));
            orderInfoEntity.setOmsOrderId(orderObj.get("omsOrderId"));
        } catch (Exception exception) {
            SuningLog.e("ChatUtils", "exception=" + exception);
        }
        return orderInfoEntity;
    }

    /**
     * Get message when server is busy
     */
    public static String getServerBeyondText(Context mContext, String comeFromPage, boolean isOrder,
                                             boolean isAutoGoodPage, ConversationEntity conversationItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, comeFromPage, new Byte(isOrder ? (byte) 1 : (byte) 0), new Byte(isAutoGoodPage ? (byte) 1 : (byte) 0), conversationItem}, null, quickRedirect, true, 17219, new
                Class[]{Context.class, String.class, Boolean.TYPE, Boolean.TYPE, ConversationEntity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns "" without a context or chat. The channel that equals
        // EnvServiceIds.getServiceIdD() always gets the general busy text, whatever page it was
        // opened from.
        if (conversationItem == null || mContext == null) {
            return "";
        }
        if (EnvServiceIds.getServiceIdD().equals(conversationItem.getChannelId())) {
            return mContext.getResources().getString(R.string.chat_server_beyond);
        }
        // From the "default" page, contact type "2" selects the store branch; from any other page,
        // isOrder decides. In the store branch, the store text is used unless isAutoGoodPage is
        // set and the page is not "fourGoodpage". For example, "default" with contact type "2" and
        // isAutoGoodPage false gives chat_server_beyond_cstore.
        boolean isCstore = "default".equals(comeFromPage) ? "2".equals(conversationItem.getContactType()) : isOrder;
        if (isCstore)
            return isAutoGoodPage && !"fourGoodpage".equals(comeFromPage) ?
                    mContext.getResources().getString(R.string.chat_server_beyond) :
                    mContext.getResources().getString(R.string.chat_server_beyond_cstore);
        else if ("3".equals(conversationItem.getContactType()))
            return mContext.getResources().getString(R.string.chat_server_beyond_cstore);
        else
            return mContext.getResources().getString(R.string.chat_server_beyond);
    }

    /**
     * Get message when server is free
     */
    public static String getServerOnlineText(Context mContext, String comeFromPage, boolean isOrder, boolean isAutoGoodPage, ConversationEntity conversationItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, comeFromPage, new Byte(isOrder ? (byte) 1 : (byte) 0), new Byte(isAutoGoodPage ? (byte) 1 : (byte) 0), conversationItem}, null, quickRedirect, true, 17220, new Class[]{Context.class, String.class, Boolean.TYPE, Boolean.TYPE, ConversationEntity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Follows the same decision as getServerBeyondText, but uses the online strings, so
        // changes to the branch rules need to be made in both methods.
        if (conversationItem == null || mContext == null) {
            return "";
        }
        if (EnvServiceIds.getServiceIdD().equals(conversationItem.getChannelId())) {
            return mContext.getResources().getString(R.string.chat_server_online);
        }
        boolean isCstore = "default".equals(comeFromPage) ? "2".equals(conversationItem.getContactType()) : isOrder;
        if (isCstore)
            return isAutoGoodPage && !"fourGoodpage".equals(comeFromPage) ?
                    mContext.getResources().getString(R.string.chat_server_online) :
                    mContext.getResources().getString(R.string.chat_server_online_cstore);
        else if ("3".equals(conversationItem.getContactType()))
            return mContext.getResources().getString(R.string.chat_server_online_cstore);
        else
            return mContext.getResources().getString(R.string.chat_server_online);
    }

    /**
     * Maps contact type "1" to "0", "2" to "1" and "3" to "2". A null entity or any other contact
     * type also gives "0".
     */
    public static String getServiceTypeCode(ConversationEntity conversationEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationEntity}, null, quickRedirect, true, 17221, new Class[]{ConversationEntity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String typeCode = "0";
        if (conversationEntity == null) {
            typeCode = "0";
        } else if ("1".equals(conversationEntity.getContactType())) {
            typeCode = "0";
        } else if ("2".equals(conversationEntity.getContactType())) {
            typeCode = "1";
        } else if ("3".equals(conversationEntity.getContactType())) {
            typeCode = "2";
        }
        return typeCode;
    }

    /**
     * The checks run in a fixed order: the two product and order pages come first, then isOrder,
     * then "default". An order chat opened from "default" therefore gets the feedback title. An
     * empty page name gives the base title even when isOrder is true.
     */
    public static String getPageTitle(String comeFromPage, boolean isOrder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{comeFromPage, new Byte(isOrder ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 17222, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(comeFromPage)) {
            if (comeFromPage.equals("fourGoodpage")) {
                return "移动端_Android_商品四级页面";
            } else if (comeFromPage.equals("orderconsult")) {
                return "移动端_Android_订单详情页面";
            } else if (isOrder) {
                return "移动端_Android_建议反馈页面";
            } else if (comeFromPage.equals("default")) {
                return "移动端_Android_消息中心页面";
            }
        }
        return "移动端_Android";
    }

    /**
     * "fourGoodpage" gives "1", "orderconsult" gives "2", and every other value, including null,
     * gives "-1".
     */
    public static String getPageCode(String comeFromPage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{comeFromPage}, null, quickRedirect, true, 17224, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String pageNo = "-1";
        if ("fourGoodpage".equals(comeFromPage)) {
            pageNo = "1";
        } else if ("orderconsult".equals(comeFromPage)) {
            pageNo = "2";
        }
        return pageNo;
    }

    /**
     * An empty type falls back to the page code from getPageCode. Otherwise type "0" gives "1",
     * type "1" gives "2", and any other type gives "-1", whatever the page.
     */
    public static String getSourceCode(String comeFromPage, String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{comeFromPage, type}, null, quickRedirect, true, 17225, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(type)) {
            return getPageCode(comeFromPage);
        } else if ("0".equals(type)) {
            return "1";
        } else if ("1".equals(type)) {
            return "2";
        } else {
            return "-1";
        }
    }

}
