/*
 * Asks the server to remove every selected item for one customer number in a single call and
 * reports success or failure. setCustNum must be called before the request body is built. Each
 * method defers to a Robust patch through PatchProxy when one handles it, and otherwise runs its
 * local body. parseResponse reads only the head block, so nothing but the outcome comes back.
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
 * 商品精选商品批量删除
 */
public class OneKeyDeleteTask extends SuningJsonTask {
    /**
     * Static hook shared by all instances and read by every PatchProxy.proxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String custNum;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The cast assumes the network layer delivers a JSONObject; any other type throws
        // ClassCastException here.
        return parseResponse((JSONObject) response);
    }

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9882, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return EnvironmentUrls.sumisUrl + "myselected/onekeyDelete.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9883, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // The customer number is the only parameter. It is sent as null when setCustNum was
        // skipped.
        nameValuePairs.add(new BasicNameValuePair("custNum", custNum));
        return nameValuePairs;
    }

    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 9884,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Success needs a head with successFlg exactly "1"; otherwise the head's errorMsg becomes
        // the failure message.
        JSONObject head = json == null ? null : json.optJSONObject("head");
        // Covers both a null body and a body without a head, which the ternary above folds into
        // one case.
        if (head == null) {
            return new BasicNetResult(false);
        }
        if (!"1".equals(head.optString("successFlg"))) {
            return new BasicNetResult(false, head.optString("errorMsg"));
        }
        // Success carries an empty message and no payload.
        return new BasicNetResult(true, "");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9885,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors become a failure with an empty message.
        return new BasicNetResult(false, "");
    }
}
