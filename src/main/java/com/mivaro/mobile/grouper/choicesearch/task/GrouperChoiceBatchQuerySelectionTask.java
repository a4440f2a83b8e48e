/*
 * Sends a query string and the logged-in customer number to the batchQueryIsMySelected endpoint,
 * and returns the response's results array parsed into GrouperChoiceCommodity objects. setQuery
 * stores the query, which getRequestBody reads, so the query must be set before the body is built.
 */
package com.mivaro.mobile.grouper.choicesearch.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.grouper.choicesearch.bean.GrouperChoiceCommodity;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.task.JsonResultTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选品助手：批量查询商品是否已经在精选库
 */
public class GrouperChoiceBatchQuerySelectionTask extends JsonResultTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent to the server unchanged as the query field; its format is up to the caller, and there
     * is no getter.
     */
    private String query;

    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public Object parseNetWorkData(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4786, new Class[]{JSONObject.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // optJSONArray yields null when results is missing or is not an array, and that null goes
        // straight to parseCommoditys.
        return GrouperChoiceCommodity.parseCommoditys(response.optJSONArray("results"));
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4787, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        formparams.add(new BasicNameValuePair("custNum", SuningApplication.getInstance().getUserService().getCustNum()));
        // Unlike the add-selection task, this body is not signed, and an unset query goes in as a
        // null value.
        formparams.add(new BasicNameValuePair("query", query));
        return formparams;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4788, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return EnvironmentUrls.sumisUrl + "myselected/batchQueryIsMySelected.json";
    }

    @Override
    public int getMethod() {
        // Returns 1, unlike the add-selection task's 0.
        return 1;
    }

}
