/*
 * Builds a request that adds experience for one customer and turns the JSON reply into a
 * BasicNetResult. The network base class calls getUrl and getRequestBody to send it, then
 * onNetResponse or onNetErrorResponse with the outcome, so setCustNum must run before the body is
 * built. Most methods first ask the Robust PatchProxy whether a patch replaces them and return its
 * result when isSupported is true.
 */
package com.mivaro.mobile.microshop.grade.task;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @see 增加经验
 */
public class AddExperienceTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sent as the custNum parameter; if setCustNum is never called the pair is built with null.
     */
    private String custNum;

    @Override
    public SuningNetResult onNetResponse(Object httpResponse) {
        return parseResponse((JSONObject) httpResponse);
    }

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8916, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return EnvironmentUrls.sumisUrl + "grade/addExperience.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8917, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("custNum", custNum));
        // The task id is fixed, so every instance of this task sends the same value.
        list.add(new BasicNameValuePair("taskId", "1501"));
        return list;
    }

    /**
     * A null reply, or one without a head object, fails with no message, and a head whose
     * successFlg is anything but "1" fails with head.errorMsg. On success the value is
     * data.experience; optString gives "" for a missing key, and a missing data object also yields
     * "", so {"head":{"successFlg":"1"},"data":{"experience":"20"}} gives success with "20".
     */
    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8918,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }

        if (response == null) {
            return new BasicNetResult(false);
        }

        JSONObject headObject = response.optJSONObject("head");
        if (headObject == null) {
            return new BasicNetResult(false);
        }
        if (!"1".equals(headObject.optString("successFlg"))) {
            return new BasicNetResult(false, headObject.optString("errorMsg"));
        }

        JSONObject object = response.optJSONObject("data");
        String experience = object == null ? "" : object.optString("experience");
        BasicNetResult result = new BasicNetResult(true,
                experience);
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8919,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Network errors are reduced to failure with an empty message; the error details are
        // dropped.
        return new BasicNetResult(false, "");
    }
}
