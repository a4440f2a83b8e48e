/*
 * Sends a request that drops a subscription, named by its code and category type, for a user, and
 * reports whether the reply code is "1000". bindSubscription copies the values out of a
 * SubscriptionEntity and stores the user code. getRequestBody sends them with a fixed appCode to
 * ChatConfig's unfollow URL. onNetResponse hands the body to parseResponse.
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
import com.mivaro.mobile.yunxin.common.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CancelSubscriptionTask extends BaseJsonTask {
    public static ChangeQuickRedirect quickRedirect;
    private Context context;
    private String appCode = "SNTZ";
    /**
     * categoryCode stays null and categoryType stays 0 until bindSubscription receives a non-null
     * subscription.
     */
    private String categoryCode;
    private int categoryType;
    private String userCode;

    public CancelSubscriptionTask(Context context) {
        this.context = context;
    }

    public void bindSubscription(SubscriptionEntity subscription, String userCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{subscription, userCode}, this,
                quickRedirect, false, 14759, new Class[]{SubscriptionEntity.class, String.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // userCode is stored even when the subscription is null, with no null-to-"" mapping. A
        // null subscription leaves the category values as they were.
        this.userCode = userCode;
        if (null != subscription) {
            categoryCode = subscription.getSubscriptionCode();
            categoryType = subscription.getCategoryType();
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                quickRedirect, false, 14760, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("categoryCode", categoryCode));
        // The int is turned into text, so an unbound task sends categoryType "0".
        nameValuePairs.add(new BasicNameValuePair("categoryType", String.valueOf(categoryType)));
        nameValuePairs.add(new BasicNameValuePair("appCode", appCode));
        nameValuePairs.add(new BasicNameValuePair("userCode", userCode));
        return nameValuePairs;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                quickRedirect, false, 14761, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The URL is looked up from ChatConfig on every call.
        return ChatConfig.getInstance(context).getUnfollowUrl();
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this,
                quickRedirect, false, 14762, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        final String TAG = "CancelSubscriptionTask";
        SuningLog.i(TAG, "_fun#onNetResponse:jsonObject = " + jsonObject);
        if (null == jsonObject) {
            SuningLog.w(TAG, "_fun#onNetResponse:response is null");
            return null;
        }

        try {
            String responseCode = jsonObject.optString("code");
            // Example: {"code":"1000"} gives success true with "1000" as the payload, and
            // {"code":"2001"} gives success false with "2001". A reply without "code" gives false
            // with "". Either way, the code string is the payload.
            if ("1000".equals(responseCode)) {
                return new DataNetResult<>(true, responseCode);
            } else {
                return new DataNetResult<>(false, responseCode);
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#onNetResponse:json exception = " + e);
        }
        // Reached only when the block above throws, so an exception also gives the caller null.
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this,
                quickRedirect, false, 14763, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        final String TAG = "CancelSubscriptionTask";
        SuningLog.w(TAG, "_fun#onNetErrorResponse");
        // A network error only logs a warning and returns null.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(Object jsonObject) {
        return parseResponse((JSONObject) jsonObject);
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                quickRedirect, false, 14764, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "CancelSubscriptionTask{" +
                "categoryCode='" + categoryCode + '\'' +
                "categoryType='" + categoryType + '\'' +
                ", appCode='" + appCode + '\'' +
                ", userCode='" + userCode + '\'' +
                '}';
    }

    @Override
    public int getMethod() {
        // Returns 0, where the other two tasks return 1.
        return 0;
    }
}
