/*
 * Requests share content for a customer number and a query, and parses a successful reply's data
 * block into a MicroshopShareBean. setParams supplies both values and must run before the body is
 * built. Parsing passes through three gates: body and head present, successFlg equal to "1", and
 * data present. Only a reply that passes all three gives a success carrying the bean. Each method
 * can be replaced by a Robust patch through PatchProxy.
 */
package com.mivaro.mobile.microshop.microshop.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.microshop.bean.MicroshopShareBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的精选设置分享接口
 */
public class SetShareTask extends SuningJsonTask {
    /**
     * Static patch hook shared by every instance and consulted first in each overridden method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String custNum;
    private String query;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    /**
     * Stores both values as given, with no check for null or empty strings.
     */
    public void setParams(String custNum, String query) {
        this.custNum = custNum;
        this.query = query;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9894, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return EnvironmentUrls.sumisUrl + "myselected/cmmdtySetShare.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9895, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("custNum", custNum));
        // Pairs are sent in a fixed order: custNum, then query.
        nameValuePairs.add(new BasicNameValuePair("query", query));
        return nameValuePairs;
    }

    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 9896,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A missing body or head fails with no message, so callers cannot tell these cases apart
        // from the missing-data failure below.
        if (json == null) {
            return new BasicNetResult(false);
        }
        JSONObject head = json.optJSONObject("head");
        if (head == null) {
            return new BasicNetResult(false);
        }
        // For {"head":{"successFlg":"1"}} this check passes, but the data check below still fails.
        String successFlg = head.optString("successFlg");
        if (!"1".equals(successFlg)) {
            // The failure message is the head's errorMsg, or "" when that key is absent.
            return new BasicNetResult(false, head.optString("errorMsg"));
        }
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return new BasicNetResult(false);
        }
        // The bean parses its own fields from data and rides as the success payload, which the
        // caller casts back.
        MicroshopShareBean shareBean = new MicroshopShareBean(data);
        return new BasicNetResult(true, shareBean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9897,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors become a failure with an empty message.
        return new BasicNetResult(false, "");
    }
}
