/*
 * Fetches a customer's social information and converts the reply's data object into a
 * TuikeSocialInfo. The caller sets the customer number with setCustNum. getRequestBody sends that
 * number as the only parameter. parseResponse accepts a reply only when its head carries
 * successFlg "1", and otherwise passes the server's errorMsg back as the failure message. A
 * network error yields a failed result with an empty message.
 */
package com.mivaro.mobile.microshop.home.task;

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
import com.mivaro.mobile.microshop.home.bean.TuikeSocialInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TuikeSocialInfoTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is sent as the custNum parameter and is null until setCustNum is called.
     */
    private String custNum;

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9452, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return EnvironmentUrls.sumisUrl + "member/queryTuikeSocialInfo.json";
    }


    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9453, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> list = new ArrayList<>();
        // The value is sent exactly as set by the caller; a null custNum is passed to
        // BasicNameValuePair as it is.
        list.add(new BasicNameValuePair("custNum", custNum));
        return list;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public SuningNetResult parseResponse(JSONObject object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 9454, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }

        // Both a null reply and a reply without a "head" object fail with no message.
        if (object == null) {
            return new BasicNetResult(false);
        }

        JSONObject head = object.optJSONObject("head");
        if (head == null) {
            return new BasicNetResult(false);
        }

        // A missing successFlg reads as "", so only the exact string "1" passes. A failing reply
        // carries its errorMsg, or "" when there is none.
        if (!"1".equals(head.optString("successFlg"))) {
            return new BasicNetResult(false, head.optString("errorMsg"));
        }

        // When "data" is missing or is not an object, optJSONObject returns null, and the bean is
        // still built from that null.
        JSONObject socialInfoJson = object.optJSONObject("data");
        TuikeSocialInfo socialInfo = new TuikeSocialInfo(socialInfoJson);
        return new BasicNetResult(true, socialInfo);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError volleyError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 9455, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // All details of the network error are dropped here.
        return new BasicNetResult(false, "");
    }
}
