/*
 * Fetches the details of one subscription category with a GET request and builds a subscription
 * entity, plus a conversation entity for its parent. setParams supplies the user code, category
 * code and category type, and getRequestBody sends them with a fixed app code to a URL from the
 * chat config. parseResponse accepts a reply only when its code is "1000" and both data and
 * data.parent are objects. It sets the parent's category key through PushUtils.toSubKey. A code
 * other than "1000" gives a result marked unsuccessful, while other failures give null.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.util.PushUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetSubscriptionInfoTask extends BaseJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to 0 until setParams runs, and is sent as decimal text.
     */
    private int categoryType;
    private String appCode = "SNTZ";
    private String userCode = "";
    /**
     * Starts as null, unlike userCode, so it stays null in the body if setParams is never called.
     */
    private String categoryCode;
    private Context context;

    public GetSubscriptionInfoTask(Context context) {
        this.context = context;
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    /**
     * @param userCode       用户code
     * @param categoryCode   公众号code
     * @param categoryType   公众号类型
     */
    public void setParams(String userCode, String categoryCode, int categoryType) {
        // All three values are stored as given, with no null or empty check.
        this.userCode = userCode;
        this.categoryCode = categoryCode;
        this.categoryType = categoryType;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14884, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("userCode", userCode));
            params.add(new BasicNameValuePair("appCode",appCode));
            // The int is sent as its decimal text; for example, 2 becomes "2", and an unset type
            // sends "0".
            params.add(new BasicNameValuePair("categoryType", String.valueOf(categoryType)));
            params.add(new BasicNameValuePair("categoryCode", categoryCode));
            return params;
        }
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14885, new Class[0], String.class);
        return result.isSupported ?
                (String) result.result :
                ChatConfig.getInstance(context).getFeedCategoryInfoUrl();
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        // Returns a success result with the subscription entity, a result marked unsuccessful with
        // no data when the code is not "1000", or null for a null reply, missing data, a missing
        // parent, or an exception. Callers must handle both failure shapes.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 14886, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else {
            SuningLog.i("GetSubscriptionInfoTask", "_fun#onNetResponse:jsonObject = " + jsonObject);
            if (jsonObject == null) {
                SuningLog.w("GetSubscriptionInfoTask", "_fun#onNetResponse:response is null");
                return null;
            } else {
                try {
                    // A missing code reads as "", so it also gets the unsuccessful result below,
                    // not null.
                    if ("1000".equals(jsonObject.optString("code"))) {
                        JSONObject body = jsonObject.optJSONObject("data");
                        if (body == null) {
                            SuningLog.w("GetSubscriptionInfoTask", "_fun#onNetResponse:response body is null");
                            return null;
                        }
                        SubscriptionEntity accountEntity =  new SubscriptionEntity();
                        accountEntity.setName(body.optString("name"));
                        accountEntity.setCategoryDesc(body.optString("categoryDesc"));
                        accountEntity.setHeadImage(body.optString("headImage"));
                        accountEntity.setIsRecommend(body.optInt("isRecommend"));
                        accountEntity.setMsgIdentification(body.optInt("msgIdentification"));
                        // The update time comes from DataUtils.getCurrentTimeMillis at parse time,
                        // not from the reply.
                        accountEntity.setUpdateTime(DataUtils.getCurrentTimeMillis());
                        accountEntity.setCategoryCode(body.optString("categoryCode"));
                        accountEntity.setCategoryFrom(body.optInt("categoryFrom"));
                        accountEntity.setFromName(body.optString("fromName"));
                        accountEntity.setCategoryType(body.optInt("categoryType"));
                        accountEntity.setWelcomes(body.optString("welcomes"));
                        accountEntity.setId(body.optString("id"));
                        // Subscribe status is always set to 0, whatever the reply holds.
                        accountEntity.setSubscribeStatus(0);
                        accountEntity.setSourceCategoryCode(body.optString("sourceCategoryCode"));
                        accountEntity.setTag(body.optString("tag"));
                        JSONObject parent = body.optJSONObject("parent");
                        // A missing parent rejects the whole reply with null, even though the
                        // account fields are already filled.
                        if (parent == null) {
                            SuningLog.w("GetSubscriptionInfoTask", "_fun#onNetResponse:response parent is null");
                            return null;
                        }
                        ConversationEntity conversationEntity = new ConversationEntity();
                        conversationEntity.setCategoryType(parent.optInt("categoryType"));
                        // The conversation's key is derived by PushUtils.toSubKey from the
                        // parent's categoryCode, not stored raw.
                        String key = PushUtils.toSubKey(parent.optString("categoryCode"));
                        conversationEntity.setCategoryKey(key);
                        conversationEntity.setName(parent.optString("name"));
                        conversationEntity.setHeadImage(parent.optString("headImage"));
                        // Item type is stored as the text "3" and chat type as the int 3, and the
                        // node is flagged as a parent with setIsParentNode(1) below.
                        conversationEntity.setItemType(String.valueOf(3));
                        conversationEntity.setChatType(3);
                        conversationEntity.setIsLeafNode(parent.optInt("isLeafNode"));
                        conversationEntity.setCategoryDesc(parent.optString("categoryDesc"));
                        // The welcome text is copied from the child account, not read from the
                        // parent object.
                        conversationEntity.setWelcomes(accountEntity.getWelcomes());
                        conversationEntity.setIsParentNode(1);
                        conversationEntity.setShowSpan(parent.optInt("showSpan"));
                        conversationEntity.setCategoryId(parent.optString("id"));
                        // The parent conversation is only attached once it is fully filled, just
                        // before the success result is built.
                        accountEntity.setParentConversation(conversationEntity);
                        return new DataNetResult<>(true, accountEntity);
                    }
                    // Reached only when the code is not "1000": a result marked unsuccessful with
                    // null data, which is distinct from the null returns.
                    return new DataNetResult<>(false, null);
                } catch (Exception e) {
                    // Runtime failures during parsing are logged at error level and fall through
                    // to the null below.
                    SuningLog.e("GetSubscriptionInfoTask", "_fun#onNetResponse:json exception = " + e);
                }
                return null;
            }
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14887, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else {
            // Network errors give null, the same as the parse failures above, not the unsuccessful
            // result.
            SuningLog.w("GetSubscriptionInfoTask", "_fun#onNetErrorResponse");
            return null;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14888, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Lists the request fields only; the context is left out.
            final StringBuilder sb = new StringBuilder("GetSubscriptionInfoTask{");
            sb.append("categoryType=").append(categoryType);
            sb.append(", appCode='").append(appCode).append('\'');
            sb.append(", userCode='").append(userCode).append('\'');
            sb.append(", categoryCode='").append(categoryCode).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

}
