/*
 * Network task that asks the server to add experience for a customer, always sending taskId
 * "1301". The caller sets custNum first. The task framework then reads getUrl and getRequestBody
 * to send the request. The JSON reply comes back through onNetResponse into parseResult, which
 * turns it into a BasicNetResult. A successful reply carries the data.experience string; a failure
 * carries the head's errorMsg or no message.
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
 * 加经验
 */

public class AddExperienceTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be set through setCustNum before the request body is built; if it is not, the pair is
     * sent with a null value.
     */
    private String custNum;

    @Override
    public int getMethod() {
        return 0;
    }

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    @Override
    public String getUrl() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10035, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10035, new Class[0], String.class);
        }
        // The host comes from EnvironmentUrls.sumisUrl, so the endpoint follows whichever
        // environment that field points to.
        return EnvironmentUrls.sumisUrl + "grade/addExperience.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10036, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10036, new Class[0], List.class);
        }
        List<NameValuePair> requestBody = new ArrayList<NameValuePair>();
        requestBody.add(new BasicNameValuePair("custNum", custNum));
        // The task id is a constant, so every instance sends the same value.
        requestBody.add(new BasicNameValuePair("taskId", "1301"));
        return requestBody;
    }

    /**
     * Not an override; it is reached through onNetResponse. Success requires head.successFlg to be
     * exactly the string "1".
     */
    public SuningNetResult parseResult(JSONObject jsonObject) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10037, new Class[]{JSONObject.class}, SuningNetResult.class)) {
            return (SuningNetResult) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10037, new Class[]{JSONObject.class}, SuningNetResult.class);
        }
        // A missing reply and a reply without a head object both produce a plain failure with no
        // message.
        if (jsonObject == null) {
            return new BasicNetResult(false);
        }
        JSONObject headObject = jsonObject.optJSONObject("head");
        if (headObject == null) {
            return new BasicNetResult(false);
        }
        String successFlg = headObject.optString("successFlg");
        // For example, {"head":{"successFlg":"0","errorMsg":"x"}} gives a failure with message
        // "x". optString returns "" when a key is absent, so a missing flag also counts as
        // failure.
        if (!"1".equals(successFlg)) {
            return new BasicNetResult(false, headObject.optString("errorMsg"));
        } else {
            JSONObject jsObj = jsonObject.optJSONObject("data");
            // A missing data object still counts as success, with an empty experience value. For
            // example, {"head":{"successFlg":"1"},"data":{"experience":"20"}} gives success
            // carrying "20".
            String getValue = jsObj == null ? "" : jsObj.optString("experience");
            return new BasicNetResult(true, getValue);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 10038, new Class[]{SuningNetError.class}, SuningNetResult.class)) {
            return (SuningNetResult) PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 10038, new Class[]{SuningNetError.class}, SuningNetResult.class);
        }
        // Every network error becomes a failure with an empty message; the error's details are not
        // passed on.
        return new BasicNetResult(false, "");
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The response is cast to JSONObject, so any other type throws ClassCastException here.
        return parseResult((JSONObject) response);
    }

}
