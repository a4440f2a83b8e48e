/*
 * Fetches the CMS JSON for the "mine" page from the lib host and turns it into a MineCMSBean for
 * the screen that runs the task. The base task builds the request from getUrl, getRequestBody and
 * getMethod. It then passes the reply to onNetResponse, or a network failure to
 * onNetErrorResponse. Most methods first call PatchProxy, and its result replaces the method body
 * when the call is reported as supported.
 */
package com.mivaro.mobile.grouper.mine.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.mine.bean.MineCMSBean;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.List;

import org.json.JSONObject;

/**
 * 获取CMS 数据的任务
 */

public class MineCMSTask extends SuningJsonTask {
    /**
     * Static redirect handle read by every PatchProxy.proxy call in this class; each call also
     * passes its own numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5944, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only the host changes with the environment through EnvironmentUrls.libUrl; the path is
        // fixed.
        return EnvironmentUrls.libUrl + "/scms/api/app/tuanzhang_wode.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No parameters are sent; unlike the other methods here, this one returns null without a
        // PatchProxy check.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 5945, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A null body is reported as failure, so a MineCMSBean is only built from real JSON.
        if (jsonObject == null) {
            return new BasicNetResult(false);
        }
        MineCMSBean mineCMSBean = new MineCMSBean(jsonObject);
        return new BasicNetResult(true, mineCMSBean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 5946, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Every network error maps to the same failed result; the SuningNetError details are not
        // passed on.
        return new BasicNetResult(false, "");
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
