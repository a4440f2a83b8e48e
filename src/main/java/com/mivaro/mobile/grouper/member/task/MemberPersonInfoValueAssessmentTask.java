/*
 * Queries a member worth endpoint for one fan's customer number and turns the JSON reply into a
 * MemberPersonInfoValueAssessmentBean. A caller sets the number with setParams. The network layer
 * then reads getUrl and getRequestBody, and later passes either the reply to onNetResponse or the
 * failure to onNetErrorResponse. Each overridden method first asks PatchProxy whether a patch
 * registered on changeQuickRedirect handles the call, and if it does, returns that patch's result
 * instead.
 */
package com.mivaro.mobile.grouper.member.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.member.bean.MemberPersonInfoValueAssessmentBean;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MemberPersonInfoValueAssessmentTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String custNum;//fansCustNum

    /**
     * Call this before the task runs, because getRequestBody reads custNum when it builds the
     * request.
     */
    public void setParams(String custNum) {
        this.custNum = custNum;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5782, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The path is appended to the base URL held in EnvironmentUrls, so the host follows that
        // setting while the path stays fixed.
        return new StringBuffer()
                .append(EnvironmentUrls.sumisUrl)
                .append("sg/memberWorth.json")
                .toString();
    }
    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5783, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("fansCustNum", custNum));
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 5784,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (jsonObject == null) {
            return new BasicNetResult(false);
        }

        JSONObject head = jsonObject.optJSONObject("head");
        if (head == null) {
            return new BasicNetResult(false);
        }

        // optString gives an empty string when successFlg is absent, so only the exact string "1"
        // counts as success; a flag of "0", for example, returns a failure carrying errorMsg.
        if (!"1".equals(head.optString("successFlg"))) {
            return new BasicNetResult(false, head.optString("errorMsg"));
        }

        // optJSONObject returns null when data is missing or is not an object, and that null is
        // passed to the bean constructor unchanged.
        MemberPersonInfoValueAssessmentBean resultBean = new MemberPersonInfoValueAssessmentBean(jsonObject.optJSONObject("data"));

        return new BasicNetResult(true,resultBean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5785,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A network failure is reported as an unsuccessful result, and nothing is read from error.
        return new BasicNetResult(false, "");
    }
}
