/*
 * Queries one commodity from the sumis service. The caller fills content, custNum and picSize
 * through setParams, getUrl and getRequestBody build the request from them, and replies arrive
 * through onNetResponse or onNetErrorResponse. A reply becomes a BasicNetResult carrying a
 * CommodityInfo on success, or a failure flag with a message otherwise. getUrl, getRequestBody,
 * parseResponse and onNetErrorResponse first ask PatchProxy and return its result when it is
 * supported.
 */
package com.mivaro.mobile.microshop.request;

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
import com.mivaro.mobile.microshop.model.CommodityInfo;
import com.mivaro.mobile.microshop.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommodityQueryTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String content;
    private String custNum;
    /**
     * One value sent as both picWidth and picHeight, so the requested picture is square.
     */
    private int picSize;

    @Override
    public int getMethod() {
        // 0 = GET
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        // The cast assumes the reply is a JSONObject; any other type throws ClassCastException
        // here.
        return parseResponse((JSONObject) result);
    }

    /**
     * Must run before getRequestBody, which reads these fields; until then content and custNum are
     * null and picSize is 0.
     */
    public void setParams(String content, String custNum, int picSize) {
        this.content = content;
        this.custNum = custNum;
        this.picSize = picSize;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8297,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(EnvironmentUrls.sumisUrl)
            .append("conversion/queryCommodity");
        return sb.toString();

    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8298,
                new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        formparams.add(new BasicNameValuePair("content", content));
        formparams.add(new BasicNameValuePair("custNum", custNum));
        formparams.add(new BasicNameValuePair("cityCode", CommonUtil.getDefaultCityCode()));
        // picSize is turned into text, so a size of 200 sends picWidth=200 and picHeight=200.
        formparams.add(new BasicNameValuePair("picWidth", picSize + ""));
        formparams.add(new BasicNameValuePair("picHeight", picSize + ""));
        return formparams;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false,
                8299, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Success needs a non-null reply, a head object whose successFlg is "1", and a data
        // object; a missing part gives a failure with no message.
        if (jsonObject == null) {
            return new BasicNetResult(false);
        }

        JSONObject headJson = jsonObject.optJSONObject("head");
        if (headJson == null) {
            return new BasicNetResult(false);
        }
        String success = headJson.optString("successFlg");
        if (!"1".equals(success)) {
            // The server's errorMsg becomes the failure message; an absent one gives an empty
            // string.
            String errorCode = headJson.optString("errorMsg");
            return new BasicNetResult(false, errorCode);
        }

        JSONObject dataJson = jsonObject.optJSONObject("data");
        if (dataJson == null) {
            return new BasicNetResult(false);
        }

        // A missing commodity still counts as success, carrying a CommodityInfo whose fields are
        // all null.
        JSONObject commodityJson = dataJson.optJSONObject("commodity");
        CommodityInfo info = new CommodityInfo(commodityJson);

        return new BasicNetResult(true, info);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect,
                false, 8300, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // The error's details are not passed on; every network error yields a failure with an
        // empty message.
        return new BasicNetResult(false, "");
    }
}
