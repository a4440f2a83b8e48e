/*
 * Fetches the combined grade information for one customer and wraps the reply in a GradeUserInfo.
 * setCustNum supplies the only request parameter and must precede getRequestBody; the base class
 * sends the request and passes the reply to onNetResponse or an error to onNetErrorResponse. Each
 * patchable method first checks the Robust PatchProxy and returns the patched value when
 * isSupported is true.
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
import com.mivaro.mobile.microshop.grade.data.GradeUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @see 查询用户等级组合信息
 */
public class GradeCombinationTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sent as the custNum parameter; null until setCustNum is called.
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8927, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Built on sucsUrl, the same base as FavoriteCmmdtyPicTask, whereas AddExperienceTask uses
        // sumisUrl.
        return EnvironmentUrls.sucsUrl + "/api/tuike/grade/combination.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8928, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("custNum", custNum));
        return list;
    }

    /**
     * No null or head check happens here: every reply, null included, is passed to GradeUserInfo,
     * and the success flag is set whatever the reply holds.
     */
    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8929,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }

        GradeUserInfo userInfo = new GradeUserInfo(response);
        BasicNetResult result = new BasicNetResult(true,
                userInfo);
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8930,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Any network error becomes a failure with an empty message, matching the other grade
        // tasks.
        return new BasicNetResult(false, "");
    }
}
