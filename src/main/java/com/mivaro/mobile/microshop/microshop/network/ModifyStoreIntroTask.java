/*
 * Sends a shop's new introduction text for a customer number and reports whether the server
 * accepted it. setParams must run before the task executes, because getRequestBody reads both
 * fields at that point. The reply is read only for its head success flag. As in the sibling tasks,
 * a Robust patch can take over any method through PatchProxy.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 修改店铺介绍接口
 */
public class ModifyStoreIntroTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String custNum;
    private String introduce;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    /**
     * Stores both arguments exactly as given, with no check for null or empty values.
     */
    public void setParams(String custNum, String introduce) {
        this.custNum = custNum;
        this.introduce = introduce;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9890, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return EnvironmentUrls.sumisUrl + "myselected/modiftyStoreIndrodction.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9891, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Sends two pairs in a fixed order: custNum first, then introduce.
        List<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("custNum", custNum));
        postParams.add(new BasicNameValuePair("introduce", introduce));
        return postParams;
    }

    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 9892,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        JSONObject head = json.optJSONObject("head");
        // A reply without a head object is a failure with no message.
        if (head == null)
            return new BasicNetResult(false);
        String successFlg = head.optString("successFlg");
        // Any flag other than the exact string "1" fails with the head's errorMsg, or with "" if
        // that key is absent.
        if (!"1".equals(successFlg)) {
            return new BasicNetResult(false, head.optString("errorMsg"));
        }
        // Success is returned with an empty message and no data.
        return new BasicNetResult(true, "");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9893,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors collapse into a failure with an empty message.
        return new BasicNetResult(false, "");
    }
}
