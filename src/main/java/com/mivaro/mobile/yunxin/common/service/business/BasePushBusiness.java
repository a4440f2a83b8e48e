/*
 * Turns an incoming push packet into a PushMsgEntity and schedules that entity's delivery on a
 * Handler. buildPushMsg takes the id and send time from the header. From the body map it takes the
 * category, time-to-live, silent flag and a nested content map, and flattens images, args, style
 * template, link labels and item lists into strings on the entity. Any missing piece or thrown
 * exception makes it return null. sendDelayedMessage packs an entity with a type and a silent flag
 * into a Message, and PushMessageHandler later reads those fields back and calls this class's
 * onMessageReceived and isTypeOne. msgQueues holds one queue of entities per key, and removeQueue
 * drops a whole queue.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.service.business.BaseBusiness;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.mobile.yunxin.common.util.PushUtils;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BasePushBusiness extends BaseBusiness {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class; when the proxy reports
     * isSupported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * PushMessageHandler passes this to UnreadNumNoticeRunnable; nothing in this class assigns it.
     */
    protected UserService userService;
    /**
     * Created lazily on the first argsToJson call that has a non-null map, then reused.
     */
    private Gson gson;

    /**
     * One concurrent queue of entities per string key; the map is concurrent so entries can be
     * removed while other threads add to it.
     */
    protected Map<String, ConcurrentLinkedQueue<PushMsgEntity>> msgQueues = new ConcurrentHashMap<String, ConcurrentLinkedQueue<PushMsgEntity>>();
    /**
     * Built at field initialisation through Handler's no-argument constructor, which binds to the
     * Looper of the constructing thread, so this object must be created on a thread that has a
     * Looper, and queued messages run there.
     */
    protected Handler handler = new PushMessageHandler(this);

    public BasePushBusiness(Context context) {
        super(context);
    }

    @Override
    public String getBizCode() {
        // Empty business code at this level; concrete subclasses return their own.
        return "";
    }

    @Override
    public void onResponse(Packet<Map<String, ?>> packet) {
    }

    public void onMessageReceived(PushMsgEntity msg) {

    }

    /**
     * Returns null for a null packet, a missing header or body, an expired time-to-live, missing
     * content or any exception while reading; otherwise returns a fully populated entity.
     */
    public PushMsgEntity buildPushMsg(Packet<Map<String, ?>> packet) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 15112, new Class[]{Packet.class}, PushMsgEntity.class);
        if (result.isSupported) {
            return (PushMsgEntity) result.result;
        }
        if (packet == null) {
            SuningLog.w("BasePushBusiness", "_fun#buildPushMsgFromPacket: packet is null");
            return null;
        }
        Header2 header = packet.getHead();
        Map<String, ?> body = packet.getBody();

        if (header == null || body == null) {
            SuningLog.w("BasePushBusiness", "_fun#buildPushMsgFromPacket: header or body is null");
            return null;
        }

        PushMsgEntity pushMsgEntity = null;
        try {
            pushMsgEntity = new PushMsgEntity();
            pushMsgEntity.setMsgId(header.getId());
            pushMsgEntity.setCategory((String) body.get("category"));
            // Send time comes from the header date, parsed to milliseconds.
            pushMsgEntity.setMsgTime(DataUtils.parseWithMillis(header.getDate())); // PUSH消息发送时间
            pushMsgEntity.setTimeToLive((String) body.get("timeToLive"));

            // The expiry check runs before the silent flag or content is read, so an expired
            // message is dropped with only its id, category, time and time-to-live set.
            boolean isMsgExpired = PushUtils.isTimeToLiveExpired(pushMsgEntity.getTimeToLive());
            if (isMsgExpired) {
                SuningLog.w("BasePushBusiness", "_fun#buildPushMsgFromPacket: the push msg is time to live");
                return null; // 消息过期
            }

            // The silent value must be a Double; if it is absent or of another type, the cast or
            // unboxing throws and the catch below returns null.
            int isSilent = ((Double) body.get("silent")).intValue();
            pushMsgEntity.setIsSilent(isSilent);

            Map<String, Object> msgContent = (Map<String, Object>) body.get("content");
            if (msgContent == null) {
                SuningLog.w("BasePushBusiness", "_fun#buildPushMsgFromPacket: content is null");
                return null;
            }

            pushMsgEntity.setMsgTitle((String) msgContent.get("title")); 
            pushMsgEntity.setMsgDetails((String) msgContent.get("details"));
            // A list such as ["a.png","b.png"] is stored as "a.png,b.png"; a missing list is
            // stored as "".
            pushMsgEntity.setMsgImgs(joinImages((List<String>) msgContent.get("imgs")));
            pushMsgEntity.setMsgAction((String) msgContent.get("action"));
            // Args are stored as a Gson JSON string, or "" when there are none.
            pushMsgEntity.setMsgParams(argsToJson((Map<String, ?>) msgContent.get("args")));
            pushMsgEntity.setExpireTime((String) msgContent.get("deadline"));
            pushMsgEntity.setIsDisplay((String) msgContent.get("display"));
            pushMsgEntity.setPushContent((String) msgContent.get("pushContent"));
            SuningLog.w("BasePushBusiness", "_fun#buildPushMsgFromPacket: pushContent = ");

            Map<String, Object> msgStyles = (Map<String, Object>) msgContent.get("style");
            if (msgStyles != null) {
                // Normalisation example: a templet of null or "9" becomes "1", while "1" to "8"
                // are kept as they are.
                pushMsgEntity.setMsgTemplet((String) msgStyles.get("templet"));
                // 未知模板按模板"1"处理
                if (!"1".equals(pushMsgEntity.getMsgTemplet())
                        && !"2".equals(pushMsgEntity.getMsgTemplet())
                        && !"3".equals(pushMsgEntity.getMsgTemplet())
                        && !"4".equals(pushMsgEntity.getMsgTemplet())
                        && !"5".equals(pushMsgEntity.getMsgTemplet())
                        && !"6".equals(pushMsgEntity.getMsgTemplet())
                        && !"7".equals(pushMsgEntity.getMsgTemplet())
                        && !"8".equals(pushMsgEntity.getMsgTemplet()))
                    pushMsgEntity.setMsgTemplet("1");

                // This runs after normalisation, so the "102" value set here is not reset to "1";
                // template 6 always copies the title into the details, whatever the category type.
                if ("6".equals(pushMsgEntity.getMsgTemplet())) {
                    if (pushMsgEntity.getCategoryType() > 0) {
                        pushMsgEntity.setMsgTemplet("102");
                    }
                    pushMsgEntity.setMsgDetails(pushMsgEntity.getMsgTitle());
                }
                String msgLable = (String) msgStyles.get("expiredMark");
                // The label is cleared when its GBK byte length exceeds 20; ten Chinese characters
                // (20 bytes) are kept, but eleven (22 bytes) become "".
                pushMsgEntity.setMsgExpiredMark(StringUtils.getGbkByteLength(msgLable) > 20 ? "" : msgLable);
            }

            // Both stay null when there is no link map; buildExpireJson then writes "" for the
            // href.
            String expireHref = null;
            String msgExpandString = null;
            Map<String, Object> msgLinks = (Map<String, Object>) msgContent.get("link");
            if (msgLinks != null) {
                pushMsgEntity.setMsgPath((String) msgLinks.get("href")); 
                String msgDetailLable = (String) msgLinks.get("label");
                pushMsgEntity.setMsgDetailLabel(StringUtils.getGbkByteLength(msgDetailLable) > 20 ? "" : msgDetailLable);
                String msgExpiredLabel = (String) msgLinks.get("alt");
                pushMsgEntity.setMsgExpiredLabel(StringUtils.getGbkByteLength(msgExpiredLabel) > 20 ? "" : msgExpiredLabel);
                pushMsgEntity.setMsgExpiredDetailFlag((String) msgLinks.get("expired"));
                expireHref = (String) msgLinks.get("expireHref");
            }

            String expireAction = (String) msgContent.get("expireAction");

            // The expand JSON combines the content's expireAction and skipType, the link's
            // expireHref, the header's sender and the body's msgId.
            msgExpandString = buildExpireJson(expireAction, expireHref, (String) msgContent.get("skipType"),
                    header.getFrom(), (String) body.get("msgId"));
            pushMsgEntity.setMsgExpand(msgExpandString);
            // Every entity built here starts with isExpired "1", syncState 0 and contact type 0.
            pushMsgEntity.setIsExpired("1");
            pushMsgEntity.setSyncState(0);
            pushMsgEntity.setPushContactType(0);

            if (msgContent.containsKey("remark")) {
                pushMsgEntity.setMsgRemark((String) msgContent.get("remark"));
                SuningLog.i("BasePushBusiness", "remark=" + pushMsgEntity.getMsgRemark());
            }

            // With no "items" key the list stays null and msgItems is not set; with "items"
            // present but null or empty, msgItems becomes "[]".
            JSONArray list = null;
            if (msgContent.containsKey("items")) {
                List<Map<String, Object>> items = (List<Map<String, Object>>) msgContent.get("items");
                list = new JSONArray();
                if (items != null && items.size() > 0) {
                    for (int m = 0; m < items.size(); m++) {
                        JSONObject itemJson = new JSONObject();
                        itemJson.put("action", items.get(m).get("action"));
                        itemJson.put("adId", items.get(m).get("adId"));
                        itemJson.put("href", items.get(m).get("href"));
                        // Each item keeps only five fields, with its images joined by commas as
                        // for the main message.
                        itemJson.put("itemImgs", joinImages((List<String>) items.get(m).get("itemImgs")));
                        itemJson.put("itemTitle", items.get(m).get("itemTitle"));

                        list.put(itemJson);
                    }
                }
            }
            if (list != null) {
                pushMsgEntity.setMsgItems(list.toString());
            }

            pushMsgEntity.setMsgSound((String) getMapValue(msgContent, "sound"));
            pushMsgEntity.setPushTitle((String) getMapValue(msgContent, "pushTitle"));
            pushMsgEntity.setPushImage((String) getMapValue(msgContent, "pushImage"));

        } catch (Exception e) {
            SuningLog.i("BasePushBusiness", "_fun#buildPushMsgFromPacket: happend exception = " + e);
            return null;
        }
        return pushMsgEntity;
    }

    /**
     * Null or empty inputs are written as "", so every key is always present; the result looks
     * like {"expireAction":"","expireHref":"x",...}, and null is returned only if building the
     * JSON throws.
     */
    private String buildExpireJson(String expireAction, String expireHref, String skipType, String from, String bodyId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{expireAction, expireHref, skipType, from, bodyId}, this, changeQuickRedirect, false, 15113,
                new Class[]{String.class, String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            JSONObject expiredJson = new JSONObject();
            expiredJson.put("expireAction", TextUtils.isEmpty(expireAction) ? "" : expireAction);
            expiredJson.put("expireHref", TextUtils.isEmpty(expireHref) ? "" : expireHref);
            expiredJson.put("skipType", TextUtils.isEmpty(skipType) ? "" : skipType);
            expiredJson.put("from", TextUtils.isEmpty(from) ? "" : from);
            expiredJson.put("bodyId", TextUtils.isEmpty(bodyId) ? "" : bodyId);
            return expiredJson.toString();
        } catch (Exception e) {
            SuningLog.e("BasePushBusiness", "_fun#getExpiredJsonString:" + e);
        }
        return null;
    }

    /**
     * A null map gives ""; a serialisation exception is logged and also gives "".
     */
    private String argsToJson(Map<String, ?> args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 15114, new Class[]{Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String argsJsonString = "";
        if (args == null) return argsJsonString;

        if (gson == null) {
            gson = new Gson();
        }

        try {
            argsJsonString = gson.toJson(args);
        } catch (Exception e) {
            SuningLog.i("BasePushBusiness", "_fun#getArgsFromPushContent: happend exception : " + e);
        }
        return argsJsonString;
    }

    /**
     * Joins with commas and no trailing separator, so ["a","b","c"] gives "a,b,c"; a null or empty
     * list gives "".
     */
    public String joinImages(List<String> images) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{images}, this, changeQuickRedirect, false, 15115, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SuningLog.i("BasePushBusiness", "_fun#getImagesFromPushContent: images =  " + images);
        StringBuffer imgString = new StringBuffer();
        if (images != null && !images.isEmpty()) {
            try {
                int length = images.size();
                for (int i = 0; i < length; i++) {
                    if (i != 0) imgString.append(",");
                    imgString.append(images.get(i));
                }
            } catch (Exception e) {
                SuningLog.i("BasePushBusiness", "_fun#getImagesFromPushContent: happend exception : " + e);
            }
        }
        return imgString.toString();
    }

    /**
     * 清除某个消息队列
     */
    public void removeQueue(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 15116, new Class[]{String.class}, Void.TYPE).isSupported) return;
        // Walks every entry and removes those whose key equals the argument; a null key removes
        // nothing, and the concurrent map's iterator allows removal while other threads modify the
        // map.
        Iterator<Map.Entry<String, ConcurrentLinkedQueue<PushMsgEntity>>> it = msgQueues.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ConcurrentLinkedQueue<PushMsgEntity>> entry = it.next();
            if (key != null && key.equals(entry.getKey())) {
                it.remove();
            }
        }
    }

    /**
     * Field mapping read back by PushMessageHandler: what selects the branch (1001 is handled),
     * arg1 carries the type, arg2 the silent flag and obj the entity.
     */
    public void sendDelayedMessage(int what, long delayMillis, PushMsgEntity msg, int type, int isSilent) {
        if (PatchProxy.proxy(new Object[]{what, new Long(delayMillis), msg, type, isSilent}, this, changeQuickRedirect, false, 15117,
                new Class[]{Integer.TYPE, Long.TYPE, PushMsgEntity.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Message m = new Message();
        m.what = what;
        m.arg1 = type;
        m.obj = msg;
        m.arg2 = isSilent;
        handler.sendMessageDelayed(m, delayMillis);
    }

    /**
     * PushMessageHandler uses this to skip onMessageReceived and the notification for type 1.
     */
    boolean isTypeOne(int type) {
        return 1 == type;
    }
}
