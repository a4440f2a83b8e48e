/*
 * Requests the subscription messages of one category and turns the JSON reply into a list of
 * PushMsgEntity objects. setCategory must run before the request is built, because getRequestBody
 * reads the category fields it sets, and getUrl takes the endpoint from ChatConfig. The reply
 * reaches onNetResponse, which hands it to parseResponse. That method decodes each element of the
 * data array with Gson, decodes the nested content string a second time, and copies the fields
 * into an entity, normalizing the template and blanking over-long labels. Failures are reported by
 * returning null, not by throwing.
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
 * 查询首次订阅消息
 */

public class QueryFirstSubscriptionMsgTask extends BaseJsonTask {
    /**
     * Each method below that calls PatchProxy.proxy first checks this static field. When a patch
     * is installed there, the method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * categoryCode and categoryType stay null and 0 until setCategory runs, and they are sent
     * exactly as stored, so categoryType 3 goes out as "3".
     */
    private String categoryCode;
    private int categoryType;
    /**
     * Fixed app code sent with every request; no setter changes it.
     */
    private String appCode = "SNTZ";
    private Context context;

    @Override
    public com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult onNetResponse(Object response) {
        // The reply must be a JSONObject or null. Any other type fails this cast, which sits
        // outside the try block in parseResponse.
        return parseResponse((JSONObject) response);
    }

    public QueryFirstSubscriptionMsgTask(Context context) {
        this.context = context;
    }

    /**
     * Must be called before getRequestBody, which is where these values are read.
     */
    public void setCategory(String category, int categoryType) {
        this.categoryCode = category;
        this.categoryType = categoryType;
    }


    @Override
    public List<NameValuePair> getRequestBody() {
        // When a patch is installed, its list replaces the three parameters built below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 14944, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            List<NameValuePair> list = new ArrayList<>();
            list.add(new BasicNameValuePair("categoryCode", categoryCode));
            list.add(new BasicNameValuePair("categoryType", String.valueOf(categoryType)));
            list.add(new BasicNameValuePair("appCode", appCode));
            return list;
        }
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 14945, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // The endpoint comes from the ChatConfig instance for the stored context, so it is
            // looked up on every call.
            return ChatConfig.getInstance(context).getFirstCategoryMessagesUrl();
        }
    }

    /**
     * Returns null for a null reply, a missing data array, a null element or content, or any
     * exception. Returns DataNetResult(false, null) when the code is not "1000", and otherwise
     * DataNetResult(true, list); the list may be empty.
     */
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, redirect, false, 14946, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            SuningLog.i("QueryFirstSubscriptionMsgTask", "_fun#onNetResponse:jsonObject = " +  jsonObject);
            if (jsonObject == null) {
                SuningLog.w("QueryFirstSubscriptionMsgTask", "_fun#onNetResponse:response is null");
                return null;
            } else {
                try {
                    // optString returns "" when code is absent, so a reply without a code takes
                    // the failure branch.
                    if ("1000".equals(jsonObject.optString("code"))) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray == null) {
                            SuningLog.w("QueryFirstSubscriptionMsgTask", "_fun#onNetResponse:response data is null");
                            return null;
                        } else {
                            // When Gson decodes into an untyped Map it turns JSON numbers into
                            // Double. That is why the numeric fields below are cast to Double and
                            // narrowed with intValue.
                            Gson mGson = new Gson();
                            List<PushMsgEntity> dataList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); ++i) {
                                // Each element is turned back into a string and decoded as a
                                // generic map.
                                Map<String, Object> bodyMap = mGson.fromJson(jsonArray.getJSONObject(i).toString(), Map.class);
                                // One unusable element aborts the whole batch, and the entities
                                // already built are discarded.
                                if (bodyMap == null) {
                                    SuningLog.w("QueryFirstSubscriptionMsgTask", "_fun#onNetResponse: bodyMap is null");
                                    return null;
                                }

                                PushMsgEntity item = new PushMsgEntity();
                                Double id = (Double) MessageUtils.getValue(bodyMap, "id");
                                // For example, "id": 42 arrives as 42.0 and is stored as 42, while
                                // an absent id is stored as 0. categoryFrom, categoryType and
                                // silent follow the same rule.
                                item.setId(id == null ? 0 : id.intValue());
                                item.setCategoryCode((String) MessageUtils.getValue(bodyMap, "categoryCode"));
                                Double categoryFrom = (Double) MessageUtils.getValue(bodyMap, "categoryFrom");
                                item.setCategoryFrom(categoryFrom == null ? 0 : categoryFrom.intValue());
                                Double categoryType = (Double) MessageUtils.getValue(bodyMap, "categoryType");
                                item.setCategoryType(categoryType == null ? 0 : categoryType.intValue());
                                // If parseDateTime yields 0 for createDate, the entity is stamped
                                // with the time of parsing instead.
                                long createTime = DataUtils.parseDateTime((String) MessageUtils.getValue(bodyMap, "createDate"));
                                if (createTime == 0) {
                                    createTime = DataUtils.getCurrentTimeMillis();
                                }
                                item.setCreateTime(createTime);
                                item.setTimeToLive((String) MessageUtils.getValue(bodyMap, "timeToLive"));
                                item.setAppCode((String) MessageUtils.getValue(bodyMap, "appCode"));
                                Double silent = (Double) MessageUtils.getValue(bodyMap, "silent");
                                item.setSilent(silent == null ? 0 : silent.intValue());
                                // content is itself a JSON string, decoded separately below. A
                                // missing content aborts the batch, just as a null body map does.
                                String contentStr = (String) MessageUtils.getValue(bodyMap, "content");
                                if (contentStr == null) {
                                    SuningLog.w("QueryFirstSubscriptionMsgTask", "_fun#onNetResponse: content is null");
                                    return null;
                                }

                                Map<String, Object> contentMap = mGson.fromJson(contentStr, Map.class);
                                item.setTitle((String) MessageUtils.getValue(contentMap, "title"));
                                item.setDetails((String) MessageUtils.getValue(contentMap, "details"));
                                item.setAction((String) MessageUtils.getValue(contentMap, "action"));
                                item.setPushContent((String) MessageUtils.getValue(contentMap, "pushContent"));
                                item.setDeadline((String) MessageUtils.getValue(contentMap, "deadline"));
                                item.setDisplay((String) MessageUtils.getValue(contentMap, "display"));
                                // imgs and args are set only when their keys are present;
                                // otherwise the entity keeps its own defaults.
                                if (contentMap.containsKey("imgs")) {
                                    item.setImgs(MessageUtils.formatImgList((List<Object>) MessageUtils.getValue(contentMap, "imgs")));
                                }
                                if (contentMap.containsKey("args")) {
                                    item.setArgs(MessageUtils.formatArgs((Map<String, Object>) contentMap.get("args")));
                                }
                                if (contentMap.containsKey("style")) {
                                    Map<String, Object> styleMap = (Map<String, Object>) contentMap.get("style");
                                    if (styleMap != null) {
                                        // A missing templet key yields null, and the check below
                                        // also maps that to "1". For example, "9" or null both
                                        // become "1", while "1" to "8" are kept.
                                        item.setTemplet((String) styleMap.get("templet"));
                                        // 不支持的模板统一按模板1处理
                                        if (!"1".equals(item.getTemplet()) && !"2".equals(item.getTemplet()) && !"3".equals(item.getTemplet())
                                                && !"4".equals(item.getTemplet()) && !"5".equals(item.getTemplet()) && !"6".equals(item.getTemplet())
                                                && !"7".equals(item.getTemplet()) && !"8".equals(item.getTemplet())) {
                                            item.setTemplet("1");
                                        }
                                        // Template 6 always swaps in the alternate details. It is
                                        // relabelled "102" only when getTemplateExtension returns
                                        // a positive value.
                                        if ("6".equals(item.getTemplet())) {
                                            if (item.getTemplateExtension() > 0) {
                                                item.setTemplet("102");
                                            }
                                            item.setDetails(item.getAlternateDetails());
                                        }
                                        String expiredMark = (String) styleMap.get("expiredMark");
                                        // For example, an expiredMark whose display length is 25
                                        // is stored as "", not cut short.
                                        if (StringUtils.getDisplayLength(expiredMark) > 20) {
                                            expiredMark = "";
                                        }
                                        item.setExpiredMark(expiredMark);
                                    }
                                }
                                String expireAction = (String) MessageUtils.getValue(contentMap, "expireAction");
                                // expireHref stays null unless a non-null link map supplies it; it
                                // is then passed to buildExpireAction.
                                String expireHref = null;
                                if (contentMap.containsKey("link")) {
                                    Map<String, Object> linkMap = (Map<String, Object>) contentMap.get("link");
                                    if (linkMap != null) {
                                        item.setHref((String) linkMap.get("href"));
                                        String label = (String) linkMap.get("label");
                                        // label and alt are capped the same way as expiredMark: a
                                        // display length above 20 clears the value.
                                        if (StringUtils.getDisplayLength(label) > 20) {
                                            label = "";
                                        }
                                        item.setLabel(label);
                                        String alt = (String) linkMap.get("alt");
                                        if (StringUtils.getDisplayLength(alt) > 20) {
                                            alt = "";
                                        }
                                        item.setAlt(alt);
                                        item.setExpired((String) linkMap.get("expired"));
                                        expireHref = (String) linkMap.get("expireHref");
                                    }
                                }

                                // The expire action combines the content's expireAction and
                                // skipType, the link's expireHref, and the body's contentFrom,
                                // with an empty string as the final argument.
                                item.setExpireAction(MessageUtils.buildExpireAction(expireAction, expireHref,
                                        (String) MessageUtils.getValue(contentMap, "skipType"), (String) MessageUtils.getValue(bodyMap, "contentFrom"), ""));
                                // Every entity parsed here gets read state "1" and status 1,
                                // whatever the server sent.
                                item.setReadState("1");
                                item.setMsgStatus(1);
                                if (contentMap.containsKey("remark")) {
                                    item.setRemark((String) MessageUtils.getValue(contentMap,"remark"));
                                }
                                // Each element of items is rebuilt with only action, adId, href,
                                // itemImgs and itemTitle. JSONObject.put with a null value removes
                                // that key, so absent fields are omitted. The array is stored as a
                                // string, so a null or empty list is stored as "[]". An element
                                // that is not a map throws, and the catch block turns that into
                                // null.
                                if (contentMap.containsKey("items")) {
                                    List<Object> itemsList = (List<Object>) contentMap.get("items");
                                    JSONArray itemsArray = new JSONArray();
                                    if (itemsList != null && itemsList.size() > 0) {
                                        for (int j = 0; j < itemsList.size(); j++) {
                                            JSONObject object = new JSONObject();
                                            object.put("action", ((Map<String, Object>) itemsList.get(j)).get("action"));
                                            object.put("adId", ((Map<String, Object>) itemsList.get(j)).get("adId"));
                                            object.put("href", ((Map<String, Object>) itemsList.get(j)).get("href"));
                                            object.put("itemImgs", MessageUtils.formatImgList((List<Object>) ((Map<String, Object>) itemsList.get(j)).get("itemImgs")));
                                            object.put("itemTitle", ((Map<String, Object>) itemsList.get(j)).get("itemTitle"));
                                            itemsArray.put(object);
                                        }
                                    }
                                    item.setItems(itemsArray.toString());
                                }
                                item.setSound((String) MessageUtils.getValue(contentMap, "sound"));
                                // Entities that fail isValidMessage are dropped quietly while the
                                // rest are kept.
                                if (MessageUtils.isValidMessage(item)) {
                                    dataList.add(item);
                                }
                            }
                            // An empty data array still gives a successful result, carrying an
                            // empty list.
                            return new DataNetResult<>(true, dataList);
                        }
                    } else {
                        // Any code other than "1000" gives a failure result with no data.
                        return new DataNetResult<>(false, null);
                    }
                } catch (Exception e) {
                    // Cast errors and JSON errors thrown anywhere in the loop end up here and make
                    // the whole parse return null.
                    SuningLog.e("QueryFirstSubscriptionMsgTask", "_fun#onNetResponse:json exception = " + e);
                    return null;
                }
            }
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, redirect, false, 14947, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            // A network error produces no result object, only a warning in the log.
            SuningLog.w("QueryFirstSubscriptionMsgTask", "_fun#onNetErrorResponse");
            return null;
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 14948, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // categoryType is printed between quotes even though it is an int, for example
            // categoryType='3'.
            return "QueryFirstSubscriptionMsgTask{, categoryCode='" + categoryCode + '\'' + ", categoryType='" + categoryType + '\'' + ", appCode='" + appCode + '\'' + '}';
        }
    }

}
