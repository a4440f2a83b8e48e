/*
 * Network task that asks for a mini-shop promotion link for one commodity and parses the reply
 * into a MicroShopQrCodeBean. The caller supplies store, commodity and supplier codes through
 * setParams, and getRequestBody sends them as three name-value pairs in that order. The response
 * handlers turn a parsed bean into a successful BasicNetResult. Anything else, including a mapping
 * exception or a network error, becomes a failed one.
 */
package com.mivaro.mobile.grouper.college.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.college.bean.MicroShopQrCodeBean;
import com.mivaro.mobile.grouper.complaint.utils.GsonHelper;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MicroShopQrCodeTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Codes that identify the store, the commodity and its supplier. They are null until setParams
     * is called.
     */
    private String storeCode;
    private String commodityCode;
    private String supplierCode;


    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5018, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The path is appended with no separator, so sumisUrl must already end with a slash to
        // form a valid URL.
        return EnvironmentUrls.sumisUrl + "sgteam/commodity/queryMSappPromotionLink.json";
    }

    /**
     * Arguments are stored in the same order they are sent: storeCode, commodityCode,
     * supplierCode. Call it before the task builds its request body.
     */
    public void setParams(String storeCode, String commodityCode,
                          String supplierCode){
        this.storeCode = storeCode;
        this.commodityCode = commodityCode;
        this.supplierCode = supplierCode;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5019, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // The codes are added with no null or empty check, so a missing code still becomes a pair.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("storeCode", storeCode));
        params.add(new BasicNameValuePair("commodityCode",commodityCode));
        params.add(new BasicNameValuePair("supplierCode",supplierCode));
        return params;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5020, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // A mapping exception is caught and its stack trace printed, and like a null bean it gives
        // a failed result.
        try {
            MicroShopQrCodeBean bean = GsonHelper.toType(response, MicroShopQrCodeBean.class);
            if (bean != null){
               return new BasicNetResult(true, bean);
            }else {
                return new BasicNetResult(false);
            }
        } catch (Exception ep) {
            ep.printStackTrace();
            return new BasicNetResult(false);
        }

    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5021, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Gives a failure with an empty string as data, and the error details are not passed on.
        return new BasicNetResult(false, "");
    }
}
