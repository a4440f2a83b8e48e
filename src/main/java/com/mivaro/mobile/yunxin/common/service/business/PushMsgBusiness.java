/*
 * Turns push packets under biz code "0024" into PushMsgEntity objects and adjusts the inherited
 * push handling for them. buildPushMsg reads the header, then the body's silent flag and its
 * content map, whose policy, msgContent and pushContent sections fill the entity. A missing
 * required part, an expired destroyTime or any exception makes it return null. isExpired adds a
 * pushExpireTime check ahead of the inherited rule, and onMessageReceived lets the push section's
 * action, path and params replace the message ones. buildExpireJson packs the push action details
 * into the msgExpand JSON.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.util.PushUtils;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推送消息处理业务
 */
public class PushMsgBusiness extends PushMessageBusiness {
    public static ChangeQuickRedirect patchRedirect;

    public PushMsgBusiness(Context context, UserService userModel) {
        super(context, userModel);
    }

    @Override
    public String getBizCode() {
        return "0024";
    }

    /**
     * 判断该推送消息是否过期
     */
    @Override
    public boolean isExpired(PushMsgEntity pushMsg) {
        // When a registered patch handles this call, PatchProxy carries its result and the method
        // returns that value instead of running its own body; every method here starts with this
        // guard.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pushMsg}, this, patchRedirect, false, 15178, new Class[]{PushMsgEntity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A non-empty pushExpireTime whose PushUtils.getExpiredMark result is "0" counts as
        // expired at once; otherwise the inherited check decides. pushMsg is dereferenced before
        // any test, so it must not be null.
        if (!TextUtils.isEmpty(pushMsg.getPushExpireTime()) && "0".equals(PushUtils.getExpiredMark(pushMsg.getPushExpireTime()))) {
            return true;
        }
        return super.isExpired(pushMsg);
    }

    @Override
    public void onMessageReceived(PushMsgEntity msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 15179, new Class[]{PushMsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a non-empty push action triggers the copy, and then action, path and params are
        // replaced together, even if the push path or params are empty.
        if (!TextUtils.isEmpty(msg.getPushMsgAction())) {
            msg.setMsgAction(msg.getPushMsgAction());
            msg.setMsgPath(msg.getPushMsgPath());
            msg.setMsgParams(msg.getPushMsgParams());
        }

    }

    /**
     * 从 packet 转换成 push message
     */
    @Override
    public PushMsgEntity buildPushMsg(Packet<Map<String, ?>> packet) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packet}, this, patchRedirect, false, 15180, new Class[]{Packet.class}, PushMsgEntity.class);
        if (proxy.isSupported) {
            return (PushMsgEntity) proxy.result;
        }
        // Every rejection in this method returns null rather than throwing, so callers must treat
        // a null result as no message.
        if (packet == null) {
            SuningLog.w("NewPushMsgBusiness", "_fun#buildPushMsgFromPacket: packet is null");
            return null;
        }
        Header2 head = packet.getHead();
        Map<String, ?> body = packet.getBody();
        if (head == null || body == null) {
            SuningLog.w("NewPushMsgBusiness", "_fun#buildPushMsgFromPacket: header or body is null");
            return null;
        }
        try {
            PushMsgEntity entity = new PushMsgEntity();
            // header 部分
            entity.setMsgId(head.getId());
            // The creation time is the header date parsed with milliseconds, not the time the
            // packet arrived.
            entity.setCreateTime(DataUtils.parseWithMillis(head.getDate()));

            // body部分
            // 是否是静默消息
            int silent = ((Double) body.get("silent")).intValue();
            // The silent value above is cast from Double, so a missing key throws
            // NullPointerException and another type throws ClassCastException; the catch turns
            // both into a null result.
            entity.setIsSilent(silent);

            Map<String, ?> content = (Map<String, ?>) body.get("content");
            if (content == null) {
                SuningLog.w("NewPushMsgBusiness", "_fun#buildPushMsgFromPacket: content is null");
                return null;
            }
            // policy部分
            Map<String, ?> policy = (Map<String, ?>) content.get("policy");
            // A missing policy is only logged, and the entity keeps its default push type, display
            // value and times.
            if (policy != null) {
                String pushType = (String) getMapValue(policy, "pushType");
                entity.setPushType(pushType);

                // display 为 "1" 保持，"0" 记为 "2"，其余记为 "1"
                String display = (String) getMapValue(policy, "display");
                if ("1".equals(display)) {
                    entity.setIsDisplay(display);
                } else if ("0".equals(display)) {
                    entity.setIsDisplay("2");
                } else {
                    entity.setIsDisplay("1");
                }

                // destroyTime is tested right after it is read and before the expire times are
                // set, so an expired message returns null without any further parsing.
                entity.setMsgTimeToLive((String) getMapValue(policy, "destroyTime"));

                // 过期消息，就不处理了
                if (PushUtils.isTimeExpired(entity.getMsgTimeToLive())) {
                    SuningLog.w("NewPushMsgBusiness", "_fun#buildPushMsgFromPacket: the push msg is time to live");
                    return null;
                }

                entity.setExpireTime((String) getMapValue(policy, "expireTime"));
                entity.setPushExpireTime((String) getMapValue(policy, "pushExpireTime"));
            } else {
                SuningLog.w("NewPushMsgBusiness", "_fun#buildPushMsgFromPacket: policy is null");
            }

            // msgContent部分
            Map<String, ?> msgContent = (Map<String, ?>) content.get("msgContent");
            Map<String, ?> pushContent = (Map<String, ?>) content.get("pushContent");
            // At least one of msgContent and pushContent must be present, and either one alone is
            // enough.
            if (msgContent == null && pushContent == null) {
                SuningLog.w("NewPushMsgBusiness", "_fun#buildPushMsgFromPacket: msgContent and pushContent is null");
                return null;
            }

            // msg——content部分
            if (msgContent != null) {
                entity.setMsgTitle((String) getMapValue(msgContent, "title"));
                entity.setMsgContent((String) getMapValue(msgContent, "content"));
                entity.setMsgCategory((String) getMapValue(msgContent, "category"));// 消息分类
                Object msgImgs = getMapValue(msgContent, "imgs");
                if (msgImgs != null) {
                    entity.setMsgImgs(joinImages((List) msgImgs));
                }
                // 详情内容标签，超过20字节则置空
                String detailLabel = (String) getMapValue(msgContent, "detailLabel");
                // In GBK each Chinese character takes two bytes, so a label of 10 such characters
                // is 20 bytes and is kept, while 11 characters make 22 bytes and the label is
                // stored empty.
                entity.setMsgDetailLabel(StringUtils.getGbkByteLength(detailLabel) > 20 ? "" : detailLabel);
                entity.setMsgRemark((String) getMapValue(msgContent, "remark"));//消息备注
                entity.setMsgTemplet((String) getMapValue(msgContent, "templet"));
                // 未知模板统一按模板1处理
                if (!"1".equals(entity.getMsgTemplet()) && !"2".equals(entity.getMsgTemplet()) && !"3".equals(entity.getMsgTemplet()) && !"4".equals(entity.getMsgTemplet())
                        && !"5".equals(entity.getMsgTemplet()) && !"6".equals(entity.getMsgTemplet()) && !"7".equals(entity.getMsgTemplet()) && !"8".equals(entity.getMsgTemplet())
                        && !"9".equals(entity.getMsgTemplet())) {
                    // Reached for any templet outside "1" to "9", including a missing one, which
                    // is then stored as "1".
                    entity.setMsgTemplet("1");
                }
                // Templet "6" always shows its title as the content, and it becomes "102" only
                // when categoryType is above 0.
                if ("6".equals(entity.getMsgTemplet())) {
                    if (entity.getCategoryType() > 0) {
                        entity.setMsgTemplet("102");
                    }
                    entity.setMsgContent(entity.getMsgTitle());
                }
                // 过期标签，超过20字节则置空
                String expireMask = (String) getMapValue(msgContent, "expireMask");
                entity.setMsgExpiredMark(StringUtils.getGbkByteLength(expireMask) > 20 ? "" : expireMask);
                entity.setMsgAction((String) getMapValue(msgContent, "actionType"));
                entity.setMsgPath((String) getMapValue(msgContent, "action"));
                entity.setMsgParams((String) msgContent.get("actionParam"));
                // 缩略图描述
                String alt = (String) getMapValue(msgContent, "alt");
                entity.setMsgExpiredLabel(StringUtils.getGbkByteLength(alt) > 20 ? "" : alt);
                // items 列表转成 JSON 保存
                if (msgContent.containsKey("items")) {
                    // When the items key is present, msgItems is set even if the list is null or
                    // empty, and then holds "[]". Each item's keys are renamed: actionType becomes
                    // action, actionParam becomes adId, action becomes href, the joined images
                    // become itemImgs, title becomes itemTitle, and content keeps its name.
                    List<Map> items = (List<Map>) msgContent.get("items");
                    JSONArray jsonArray = new JSONArray();
                    if (items != null && items.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            Map map = items.get(i);
                            jsonObject.put("action", map.get("actionType"));
                            jsonObject.put("adId", map.get("actionParam"));
                            jsonObject.put("href", map.get("action"));
                            jsonObject.put("itemImgs", joinImages((List) map.get("images")));
                            jsonObject.put("itemTitle", map.get("title"));
                            jsonObject.put("content", map.get("content"));
                            jsonArray.put(jsonObject);
                        }
                    }
                    if (jsonArray != null) {
                        entity.setMsgItems(jsonArray.toString());
                    }
                }
            }

            // pushContent部分
            if (pushContent != null) {
                entity.setPushTitle((String) getMapValue(pushContent, "title"));
                entity.setPushContent((String) getMapValue(pushContent, "content"));
                entity.setMsgSound((String) getMapValue(pushContent, "sound"));
                entity.setPushImage((String) getMapValue(pushContent, "image"));
                entity.setPushMsgAction((String) getMapValue(pushContent, "actionType"));
                entity.setPushMsgPath((String) getMapValue(pushContent, "action"));
                entity.setPushMsgParams((String) pushContent.get("actionParam"));
                String type;
                // Push action "1" or "2" maps to skip type "2", and "0", any other value or none
                // gives "-1"; for example "2" gives "2" and "5" gives "-1".
                if ("0".equals(entity.getPushMsgAction())) {
                    type = "-1";
                } else if ("1".equals(entity.getPushMsgAction()) || "2".equals(entity.getPushMsgAction())) {
                    type = "2";
                } else {
                    type = "-1";
                }
                // The expand JSON takes the sender from the header but takes its id from the
                // body's msgId, not from the header id that was stored as the entity's msgId.
                entity.setMsgExpand(buildExpireJson(entity.getPushMsgAction(), entity.getPushMsgPath(), type, head.getFrom(), (String) body.get("msgId")));

            }

            // Every built entity starts with isExpired "1", status 0 and push contact type 1,
            // whatever the packet says.
            entity.setIsExpired("1");
            entity.setMsgStatus(0);
            entity.setPushContactType(1);
            return entity;
        } catch (Exception e) {
            // Any runtime failure while parsing, such as a value of the wrong type, is logged at
            // info level, and the method then returns null.
            SuningLog.i("NewPushMsgBusiness", "_fun#buildPushMsgFromPacket: happend exception = " + e);
        }
        return null;
    }

    /**
     * 生成过期json信息
     */
    private String buildExpireJson(String expireAction, String expireHref, String skipType, String from, String bodyId) {
        // Each null or empty argument is written as "", so all five keys are always present. For
        // example, action "1" with a null href gives expireAction "1" and expireHref "". A JSON
        // failure is logged and returns null, which the caller then stores as msgExpand.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{expireAction, expireHref, skipType, from, bodyId}, this, patchRedirect, false, 15181, new Class[]{String.class, String.class, String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            JSONObject obj = new JSONObject();

            obj.put("expireAction", TextUtils.isEmpty(expireAction) ? "" : expireAction);
            obj.put("expireHref", TextUtils.isEmpty(expireHref) ? "" : expireHref);
            obj.put("skipType", TextUtils.isEmpty(skipType) ? "" : skipType);
            obj.put("from", TextUtils.isEmpty(from) ? "" : from);
            obj.put("bodyId", TextUtils.isEmpty(bodyId) ? "" : bodyId);
            return obj.toString();
        } catch (Exception e) {
            SuningLog.e("NewPushMsgBusiness", "_fun#getExpiredJsonString:" + e);
            return null;
        }
    }
}
