/*
 * Network task that sends a new nickname for a customer to the member endpoint. The caller
 * supplies custNum and nickname through setParams. getRequestBody turns them into two name-value
 * pairs. The server's JSON reply goes through onNetResponse into parseResult. Success is reported
 * only when head.successFlg equals "1", with an empty message; otherwise the result is a failure
 * carrying errorMsg.
 */
package com.mivaro.mobile.microshop.mine.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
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
 * 修改昵称
 */

public class ModifyNicknameTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String custNum;
    /**
     * Sent exactly as given, with no trimming or length check in this class.
     */
    private String nickname;

    @Override
    public int getMethod() {
        return 0;
    }

    /**
     * The stored values are read only when getRequestBody runs, so setParams must come first.
     */
    public void setParams(String custNum, String nickname) {
        this.custNum = custNum;
        this.nickname = nickname;
    }

    @Override
    public String getUrl() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10058, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10058, new Class[0], String.class);
        }
        // The endpoint is built from EnvironmentUrls.sumisUrl plus a fixed member path.
        return EnvironmentUrls.sumisUrl + "member/modifyMemberNickName.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10059, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10059, new Class[0], List.class);
        }
        List<NameValuePair> requestBody = new ArrayList<NameValuePair>();
        requestBody.add(new BasicNameValuePair("custNum", this.custNum));
        requestBody.add(new BasicNameValuePair("nickname", this.nickname));
        return requestBody;
    }

    public SuningNetResult parseResult(JSONObject jsonObject) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10060, new Class[]{JSONObject.class}, SuningNetResult.class)) {
            return (SuningNetResult) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10060, new Class[]{JSONObject.class}, SuningNetResult.class);
        }
        // Reads the head object straight from the reply; a reply without a head is reported as a
        // failure with no message.
        JSONObject headObject = jsonObject.optJSONObject("head");
        if (headObject == null) {
            return new BasicNetResult(false);
        }
        String successFlg = headObject.optString("successFlg");
        // Any flag other than the string "1" fails. For example,
        // {"head":{"successFlg":"0","errorMsg":"taken"}} gives a failure with "taken".
        if (!"1".equals(successFlg)) {
            return new BasicNetResult(false, headObject.optString("errorMsg"));
        } else {
            // Success returns an empty message; the reply's data, if any, is ignored.
            return new BasicNetResult(true, "");
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 10061, new Class[]{SuningNetError.class}, SuningNetResult.class)) {
            return (SuningNetResult) PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 10061, new Class[]{SuningNetError.class}, SuningNetResult.class);
        }
        // Network errors are reduced to a failure with an empty message.
        return new BasicNetResult(false, "");
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The response is cast to JSONObject before parsing; any other type throws
        // ClassCastException here.
        return parseResult((JSONObject) response);
    }

}
