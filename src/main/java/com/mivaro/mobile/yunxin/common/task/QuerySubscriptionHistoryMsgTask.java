/*
 * Requests one page of subscription messages for a category from a URL read from ChatConfig, using
 * a fixed app code and page size, and converts each returned record into a PushMsgEntity. The
 * request is formed by getUrl, getRequestBody and getMethod from the fields that setQuery fills,
 * and onNetResponse hands the reply to parseResponse. Parsing reads each top-level record with
 * Gson, then parses the record's "content" string a second time to fill title, style, link, items
 * and expiry details. Records that fail MessageUtils.isValidSnMessage are dropped. A null record
 * map, a missing content string or any exception aborts the whole page with null.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <description>
 * 描述:查询订阅消息历史记录task
 */
public class QuerySubscriptionHistoryMsgTask extends BaseJsonTask{

    /**
     * Robust 用到修改  (可以自己添加上)
     */
    public static ChangeQuickRedirect patchRedirect;

    //属性
    private Context context;
    private String categoryCode;
    private int categoryType;
    /**
     * Always "SNTZ"; no setter changes it.
     */
    private String appCode = "SNTZ";
    /**
     * Defaults to "0" until setQuery supplies another value; sent as the "lastId" parameter.
     */
    private String lastId = "0";
    /**
     * Fixed at "10" and sent under the key "PageSize".
     */
    private String pageSize = "10";

    @Override
    public SuningNetResult onNetResponse(Object json) {

        JSONObject jsonObject = (JSONObject) json;
        return parseResponse(jsonObject);
    }

    /**
     * 构造函数
     */
    public QuerySubscriptionHistoryMsgTask(Context context) {
        this.context = context;
    }

    /**
     * 设置query
     */
    public void setQuery(String categoryCode, int categoryType, String lastId) {
        // Has no patch guard and stores values as given, so a null categoryCode or lastId is sent
        // as null.
        this.categoryCode = categoryCode;
        this.categoryType = categoryType;
        this.lastId = lastId;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,patchRedirect,false,14960,new Class[0],List.class);
        if (result.isSupported){
            return (List<NameValuePair>) result.result;
        }
        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("categoryCode", categoryCode));
        // categoryType is an int, so it always goes out as digits: 3 becomes "3", and an unset
        // field sends "0".
        params.add(new BasicNameValuePair("categoryType", String.valueOf(categoryType)));
        params.add(new BasicNameValuePair("appCode", appCode));
        params.add(new BasicNameValuePair("lastId", lastId));
        params.add(new BasicNameValuePair("PageSize", pageSize));

        return params;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,patchRedirect,false,14961,new Class[0],String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        return ChatConfig.getInstance(context).getCategoryMessagesUrl();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject},this,patchRedirect,false,14962,new Class[]{JSONObject.class},SuningNetResult.class);
        if (result.isSupported){
            return (SuningNetResult) result.result;
        }

        SuningLog.i("QuerySubscriptionHistoryMsgTask", "_fun#onNetResponse:jsonObject = " + jsonObject);
        if (jsonObject == null) {
            SuningLog.w("QuerySubscriptionHistoryMsgTask", "_fun#onNetResponse:response is null");
            return null;
        }

        try {

            String code = jsonObject.optString("code");
            // Only code "1000" counts as success. Any other code, including a missing one
            // (optString gives ""), returns DataNetResult(false, null) rather than null, so
            // callers can tell a rejected query from an unreadable reply.
            if ("1000".equals(code)) {


                JSONArray array = jsonObject.optJSONArray("data");
                // A success reply without a "data" array returns null rather than an empty list.
                // An empty array yields a successful result with an empty list.
                if (array == null) {
                    SuningLog.w("QuerySubscriptionHistoryMsgTask", "_fun#onNetResponse:response data is null");
                    return null;
                }

                Gson gson = new Gson();

                List<PushMsgEntity> msgBodyEntityList = new ArrayList<>();

                PushMsgEntity pushEntity;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject bodyJsonObject = array.getJSONObject(i);
                    SuningLog.i("QuerySubscriptionHistoryMsgTask","bodyJsonObject=" + bodyJsonObject);
                    // Gson reads untyped JSON numbers into a Map as Double, which is why the
                    // numeric fields below are cast to Double and narrowed with intValue. For
                    // example, "id": 57 arrives as 57.0 and is stored as 57. A number sent as a
                    // string would fail the cast and end in the catch block.
                    Map bodyMap = gson.fromJson(bodyJsonObject.toString(), Map.class);
                    if (bodyMap == null) {
                        SuningLog.w("QuerySubscriptionHistoryMsgTask", "_fun#onNetResponse: bodyMap is null");
                        return null;
                    }
                    pushEntity = new PushMsgEntity();
                    //消息基本信息
                    Double sId = (Double) MessageUtils.getMapValue(bodyMap, "id");
                    // A missing id becomes 0; categoryFrom, categoryType and silent follow the
                    // same rule below.
                    pushEntity.setId(sId == null ? 0 : sId.intValue());
                    String sCateCode = (String) MessageUtils.getMapValue(bodyMap, "categoryCode");
                    pushEntity.setCategoryCode(sCateCode);

                    Double subscType = (Double) MessageUtils.getMapValue(bodyMap, "categoryFrom");
                    pushEntity.setSubscriptionType(subscType == null ? 0 : subscType.intValue());

                    Double cateType = (Double) MessageUtils.getMapValue(bodyMap, "categoryType");
                    pushEntity.setCategoryType(cateType == null ? 0 : cateType.intValue());

                    long createTime = DataUtils.parseWithMillis((String) MessageUtils.getMapValue(bodyMap, "createDate"));
                    // A createDate that parses to 0 is replaced by the server time from DataUtils,
                    // so the entity is not stamped with zero.
                    if (createTime == 0) {
                        createTime = DataUtils.getServerTime();
                    }
                    pushEntity.setCreateTime(createTime);
                    String timeToLive = (String) MessageUtils.getMapValue(bodyMap, "timeToLive");
                    pushEntity.setTimeToLive(timeToLive);

                    String appCode = (String) MessageUtils.getMapValue(bodyMap, "appCode");
                    pushEntity.setAppCode(appCode);

                    Double silent = (Double) MessageUtils.getMapValue(bodyMap, "silent");
                    pushEntity.setIsSilent(silent == null ? 0 : silent.intValue());

                    String strBody = (String) MessageUtils.getMapValue(bodyMap, "content");
                    // content is a JSON string, not a nested object. If it is absent, the whole
                    // page is abandoned with null, not just this record.
                    if (strBody == null) {
                        SuningLog.w("QuerySubscriptionHistoryMsgTask", "_fun#onNetResponse: content is null");
                        return null;
                    }
                    // Second Gson pass over the content string. The keys read below come from this
                    // inner map, while id, appCode, createDate and contentFrom come from the outer
                    // record.
                    Map contentMap = gson.fromJson(strBody, Map.class);
                    pushEntity.setMsgTitle((String) MessageUtils.getMapValue(contentMap, "title"));
                    pushEntity.setMsgDetails((String) MessageUtils.getMapValue(contentMap, "details"));
                    pushEntity.setMsgAction((String) MessageUtils.getMapValue(contentMap, "action"));
                    pushEntity.setPushContent((String) MessageUtils.getMapValue(contentMap, "pushContent"));
                    pushEntity.setExpireTime((String) MessageUtils.getMapValue(contentMap, "deadline"));
                    pushEntity.setIsDisplay((String) MessageUtils.getMapValue(contentMap, "display"));

                    if (contentMap.containsKey("imgs")) {
                        // joinImages runs only when the "imgs" key exists; otherwise msgImgs is
                        // left unset.
                        pushEntity.setMsgImgs(MessageUtils.joinImages((List<String>) MessageUtils.getMapValue(contentMap, "imgs")));
                    }
                    if (contentMap.containsKey("args")) {
                        pushEntity.setMsgParams(MessageUtils.mapToJson((Map<String, String>) contentMap.get("args")));
                    }
                    // 样式
                    if (contentMap.containsKey("style")) {
                        Map<String, String> styleMap = (Map<String, String>) contentMap.get("style");
                        if (styleMap != null) {
                            pushEntity.setMsgTemplet(styleMap.get("templet"));
                            // 未知模板按1处理
                            String templet = pushEntity.getMsgTemplet();
                            // Any templet outside "1" to "8", including a missing one, is stored
                            // as "1"; for example, "9" or null both become "1".
                            if (!"1".equals(templet) && !"2".equals(templet) && !"3".equals(templet)
                                    && !"4".equals(templet) && !"5".equals(templet) && !"6".equals(templet)
                                    && !"7".equals(templet) && !"8".equals(templet)) {
                                pushEntity.setMsgTemplet("1");
                            }
                            // Template "6" becomes "102" when the category type is positive:
                            // categoryType 2 gives "102", while 0 keeps "6". In both cases the
                            // details are overwritten with the title.
                            if ("6".equals(pushEntity.getMsgTemplet())) {
                                if (pushEntity.getCategoryType() > 0) {
                                    pushEntity.setMsgTemplet("102");
                                }
                                // 详情与标题一致
                                pushEntity.setMsgDetails(pushEntity.getMsgTitle());
                            }
                            // 长度超过20则置为空
                            String expiredMark = styleMap.get("expiredMark");
                            // A mark longer than 20 by StringUtils.getGbkByteLength is cleared to
                            // "" rather than truncated; a length of exactly 20 is kept.
                            if (StringUtils.getGbkByteLength(expiredMark) > 20) {
                                expiredMark = "";
                            }
                            pushEntity.setMsgExpiredMark(expiredMark);
                        }
                    }
                    // 链接
                    String expireHref = null;
                    if (contentMap.containsKey("link")) {
                        Map<String, String> linkMap = (Map<String, String>) contentMap.get("link");
                        if (linkMap != null) {
                            pushEntity.setMsgPath(linkMap.get("href"));
                            // 长度超过20则置为空
                            String label = linkMap.get("label");
                            // Same 20 limit and clearing rule as expiredMark; alt below follows it
                            // too.
                            if (StringUtils.getGbkByteLength(label) > 20) {
                                label = "";
                            }
                            pushEntity.setMsgDetailLabel(label);
                            // 长度超过20则置为空
                            String alt = linkMap.get("alt");
                            if (StringUtils.getGbkByteLength(alt) > 20) {
                                alt = "";
                            }
                            pushEntity.setMsgExpiredLabel(alt);
                            // 失效
                            pushEntity.setMsgExpiredDetailFlag(linkMap.get("expired"));
                            // 失效路径
                            expireHref = linkMap.get("expireHref");
                        }
                    }
                    String expireAction = (String) MessageUtils.getMapValue(contentMap, "expireAction");
                    String skipType = (String) MessageUtils.getMapValue(contentMap, "skipType");
                    String sessionId = (String) MessageUtils.getMapValue(bodyMap, "contentFrom");
                    // The expiry JSON combines the content's expireAction and skipType, the link's
                    // expireHref, and the outer record's contentFrom as the session id; the last
                    // argument is always "".
                    pushEntity.setMsgExpand(MessageUtils.buildExpiredJson(expireAction, expireHref, skipType, sessionId, ""));
                    // Every entity from this query is marked with isExpired "1" and pushType 1.
                    pushEntity.setIsExpired("1");

                    pushEntity.setPushType(1);
                    if (contentMap.containsKey("remark")) {
                        pushEntity.setMsgRemark((String) MessageUtils.getMapValue(contentMap, "remark"));
                    }
                    if (contentMap.containsKey("items")) {
                        List<Map<String, Object>> itemsArray = (List<Map<String, Object>>) contentMap.get("items");
                        JSONArray itemJsonArray = new JSONArray();
                        // When "items" exists but is null or empty, msgItems becomes "[]". Each
                        // item keeps only action, adId, href, itemImgs and itemTitle, and
                        // org.json's put drops any key whose value is null.
                        if (itemsArray != null && itemsArray.size() > 0) {
                            for (int j = 0; j < itemsArray.size(); j++) {
                                JSONObject itemJsonObject = new JSONObject();
                                itemJsonObject.put("action", itemsArray.get(j).get("action"));
                                itemJsonObject.put("adId", itemsArray.get(j).get("adId"));
                                itemJsonObject.put("href", itemsArray.get(j).get("href"));
                                itemJsonObject.put("itemImgs", MessageUtils.joinImages((List<String>) itemsArray.get(j).get("itemImgs")));
                                itemJsonObject.put("itemTitle", itemsArray.get(j).get("itemTitle"));
                                itemJsonArray.put(itemJsonObject);
                            }
                        }
                        pushEntity.setMsgItems(itemJsonArray.toString());
                    }
                    String msgSound = (String) MessageUtils.getMapValue(contentMap, "sound");
                    pushEntity.setMsgSound(msgSound);

                    // 加入列表
                    if (MessageUtils.isValidSnMessage(pushEntity)) {
                        msgBodyEntityList.add(pushEntity);
                    }
                }
                return new DataNetResult(true, msgBodyEntityList);
            } else {
                return new DataNetResult(false, null);
            }
        } catch (Exception e) {
            SuningLog.e("QuerySubscriptionHistoryMsgTask", "_fun#onNetResponse:json exception = " + e);
            return null;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{suningNetError},this,patchRedirect,false,14963,new Class[]{SuningNetError.class},SuningNetResult.class);
        if (result.isSupported){
            return (SuningNetResult) result.result;
        }
        SuningLog.w("QuerySubscriptionHistoryMsgTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,patchRedirect,false,14964,new Class[0],String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("QuerySubscriptionHistoryMsgTask");
        sb.append("{, ");
        sb.append("categoryCode='").append(categoryCode).append('\'');
        sb.append(", categoryType='").append(categoryType).append('\'');
        sb.append(", appCode='").append(appCode).append('\'');
        sb.append(", lastId='").append(lastId).append('\'');
        sb.append(", pageSize='").append(pageSize).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
