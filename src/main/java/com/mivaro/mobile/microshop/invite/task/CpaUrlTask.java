/*
 * Requests the cpaUrl for one customer from the sumis host and turns the reply into a CpaUrlData
 * result. A caller first passes custNum and code through setCustNumAndCode, because getRequestBody
 * reads both fields. onNetResponse casts the reply to JSONObject and hands it to parseCpaUrl,
 * which checks a success flag nested under "head". onNetErrorResponse turns every network error
 * into a failed BasicNetResult.
 */
package com.mivaro.mobile.microshop.invite.task;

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
import com.mivaro.mobile.microshop.invite.model.CpaUrlData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询cpaUrl
 */
public class CpaUrlTask extends SuningJsonTask {
    /**
     * Robust patch hook shared by all instances: when a patch covers a method, PatchProxy.proxy
     * reports isSupported and that method returns the patch's result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String custNum;
    private String code;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        // The cast assumes the reply is a JSONObject; any other type throws ClassCastException
        // before parsing starts.
        return parseCpaUrl((JSONObject) json);
    }

    /**
     * Both values are sent exactly as given; if this is never called, getRequestBody adds pairs
     * whose values are null.
     */
    public void setCustNumAndCode(String custNum, String code) {
        this.custNum = custNum;
        this.code = code;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9711, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return EnvironmentUrls.sumisUrl + "smallShop/queryCPAUrl.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9712, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> httpParams = new ArrayList<>();
        httpParams.add(new BasicNameValuePair("custNum", custNum));
        httpParams.add(new BasicNameValuePair("code", code));
        return httpParams;
    }

    public SuningNetResult parseCpaUrl(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 9713, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Success is read from the nested head object, not the top level:
        // {"head":{"successFlg":"1"}} passes this step, while a reply with no head fails with no
        // message.
        JSONObject header = json.optJSONObject("head");
        if (header == null) {
            return new BasicNetResult(false);
        }
        // Only the string "1" counts as success, and optString also renders a numeric 1 as "1"; a
        // flag of "0" fails and carries errorMsg, which is "" when that key is absent.
        if (!"1".equals(header.optString("successFlg"))) {
            return new BasicNetResult(false, header.optString("errorMsg"));
        }
        // CpaUrlData receives the whole reply, head included, not just a body section.
        CpaUrlData urlData = new CpaUrlData(json);
        return new BasicNetResult(true, urlData);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9714, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The error object is not inspected, so every kind of network failure gives the same
        // failed result with an empty message.
        return new BasicNetResult(false, "");
    }

}
