/*
 * Looks up one customer's promotion-bind details on the sumis host and wraps a successful reply in
 * InviteStatsInfo. setCustNum has to run before getRequestBody, which sends that number as the
 * only parameter. onNetResponse casts the reply and passes it to parsePromotionBinds, which reads
 * the success flag from a nested head object and passes on its errorMsg on failure.
 * onNetErrorResponse maps every network error to a failed result with an empty message.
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
import com.mivaro.mobile.microshop.invite.model.InviteStatsInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询推广工号明细
 */
public class PromotionBindsTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent as the custNum parameter; it stays null until setCustNum is called.
     */
    private String custNum;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parsePromotionBinds((JSONObject) json);
    }

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9715, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The path goes on sumisUrl, the same host as the cpaUrl query.
        return EnvironmentUrls.sumisUrl + "smallShop/queryPromotionBinds.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9716, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> httpParams = new ArrayList<>();
        // custNum is the only parameter, and it is not signed, unlike the request in MemberIdTask.
        httpParams.add(new BasicNameValuePair("custNum", custNum));
        return httpParams;
    }

    public SuningNetResult parsePromotionBinds(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 9717, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A null reply and a reply without a head object both end in a failed result with no
        // message.
        JSONObject header = json == null ? null : json.optJSONObject("head");
        if (header == null) {
            return new BasicNetResult(false);
        }
        // Only "1" passes: {"head":{"successFlg":"0","errorMsg":"x"}} gives a failed result
        // carrying "x", and a missing errorMsg gives "".
        if (!"1".equals(header.optString("successFlg"))) {
            return new BasicNetResult(false, header.optString("errorMsg"));
        }
        // InviteStatsInfo receives the whole reply, not just the head object.
        InviteStatsInfo statsInfo = new InviteStatsInfo(json);
        return new BasicNetResult(true, statsInfo);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9718, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The error is not inspected; every failure maps to the same empty-message result.
        return new BasicNetResult(false, "");
    }

}
