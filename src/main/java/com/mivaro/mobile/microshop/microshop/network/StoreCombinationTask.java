/*
 * Loads the combined store information for a customer, a city and a picture size, and hands the
 * whole reply to MicroshopStoreInfo with its flag set to false. Callers set all four values
 * through setParams before the request body is built. Unlike the delete and share tasks,
 * parseResponse checks no head flag, so any reply that MicroshopStoreInfo accepts without an
 * exception counts as success, while network errors give failure. Each method can be replaced by a
 * Robust patch through PatchProxy.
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
import com.mivaro.mobile.microshop.microshop.bean.MicroshopStoreInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的店铺组合信息接口
 */
public class StoreCombinationTask extends SuningJsonTask {
    /**
     * Static patch hook read by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String custNum;
    private String cityCode;
    private String picHeight;
    private String picWidth;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    /**
     * Argument order matters: height comes before width here, while StoreGoodsPicTask.setParams
     * takes width first.
     */
    public void setParams(String custNum, String cityCode, String picHeight, String picWidth) {
        this.custNum = custNum;
        this.cityCode = cityCode;
        this.picHeight = picHeight;
        this.picWidth = picWidth;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9874, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses the sucsUrl base, not the sumisUrl base used by the delete and share tasks.
        return EnvironmentUrls.sucsUrl + "/api/tuike/mystore/combination.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9875, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // All four values are sent as strings, and a value is null when setParams was never
        // called.
        List<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("custNum", custNum));
        postParams.add(new BasicNameValuePair("cityCode", cityCode));
        postParams.add(new BasicNameValuePair("picHeight", picHeight));
        postParams.add(new BasicNameValuePair("picWidth", picWidth));
        return postParams;
    }

    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 9876,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Passes false as the second argument, where StoreGoodsPicTask passes true for the same
        // bean type. No head or success flag is read here, so the result is marked successful
        // whatever the reply says, and any further checking is left to the bean or the caller.
        MicroshopStoreInfo result = new MicroshopStoreInfo(json, false);
        return new BasicNetResult(true, result);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9877,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors become a failure with an empty message.
        return new BasicNetResult(false, "");
    }
}
