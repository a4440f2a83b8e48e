/*
 * Loads sale data for one store and returns it as a PgSalesBean. The store id is part of the URL
 * path, so the request has no body. A caller must set the id with setSaleStoreId before the task
 * runs. Any non-null reply counts as success; a null reply or a network error gives a failed
 * result.
 */
package com.mivaro.mobile.microshop.home.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.home.bean.PgSalesBean;

import java.util.List;

import org.json.JSONObject;

public class PgSalesTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This value becomes part of the file name in the request URL.
     */
    private String saleStoreId;

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    public void setSaleStoreId(String saleStoreId) {
        this.saleStoreId = saleStoreId;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9441, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Store id "123" gives pinMobileUrl + "pgs/act/getSaleStore_123.json". The id is not
        // encoded, and an id that was never set appears as the text "null".
        return new StringBuilder(EnvironmentUrls.pinMobileUrl)
                .append("pgs/act/getSaleStore_")
                .append(saleStoreId)
                .append(".json")
                .toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Returns null because the store id is already carried in the URL path.
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public SuningNetResult parseResponse(JSONObject object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 9442, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }

        // A null reply fails with no message.
        if (object == null) {
            return new BasicNetResult(false);
        }

        // Any non-null reply is wrapped without checking a head or success flag.
        PgSalesBean pgSalesBean = new PgSalesBean(object);
        return new BasicNetResult(true, pgSalesBean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError volleyError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 9443, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The SuningNetError is not read, so the failure message is always empty.
        return new BasicNetResult(false, "");
    }
}
