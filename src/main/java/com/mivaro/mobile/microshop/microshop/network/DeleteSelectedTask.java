/*
 * Asks the server to delete one selected item by its id and turns the JSON reply into a success or
 * failure result. The caller sets the id with setId before the task runs, because getRequestBody
 * reads the field only at that point. Each method first lets a loaded Robust patch supply the
 * result through PatchProxy, and the local body runs only when no patch does.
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
 * 我的精选删除商品接口
 */
public class DeleteSelectedTask extends SuningJsonTask {
    /**
     * Static patch hook shared by all instances and read by every PatchProxy.proxy call in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String id;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // Casts the raw response to JSONObject, so a response of any other type throws
        // ClassCastException before parsing starts.
        return parseResponse((JSONObject) response);
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9886, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds the endpoint by plain string concatenation onto the static sumisUrl base.
        return EnvironmentUrls.sumisUrl + "myselected/deleteMySelectedCommodity.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9887, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // If setId was never called, id is null and is passed as the pair's value unchanged.
        nameValuePairs.add(new BasicNameValuePair("id", id));
        return nameValuePairs;
    }

    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 9888,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A missing body fails with no message, and so does a body without a head object below.
        if (json == null) {
            return new BasicNetResult(false);
        }
        JSONObject head = json.optJSONObject("head");
        if (head == null) {
            return new BasicNetResult(false);
        }
        // Only the exact string "1" counts as success. optString gives "" for a missing key, so
        // {"head":{}} fails, and {"head":{"successFlg":"0","errorMsg":"x"}} yields a failure
        // carrying "x".
        String successFlg = head.optString("successFlg");
        if (!"1".equals(successFlg)) {
            return new BasicNetResult(false, head.optString("errorMsg"));
        }
        // Success carries no payload, so the caller learns only that the delete went through.
        return new BasicNetResult(true);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9889,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors become a failure with an empty message, and the error details are not
        // passed on.
        return new BasicNetResult(false, "");
    }
}
