/*
 * Fetches a CMS document that the class comment names as the default search word, and wraps the
 * whole response in a GrouperChoiceCMSBean. The URL is the library host, passed through
 * Http2Internal's performModify, plus a fixed path. No request body is sent. A null response
 * becomes a failed result, and a network error becomes a result built from code -1.
 */
package com.mivaro.mobile.grouper.choicesearch.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.choicesearch.bean.GrouperChoiceCMSBean;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.service.ebuy.service.network.Http2Internal;

import java.util.List;

import org.json.JSONObject;

/**
 * 默认搜索词
 */
public class GrouperChoiceDefaultWordTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4789, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Built in two steps so the host passes through performModify first; the hot-word task
        // appends its path to libUrl directly.
        StringBuffer url = new StringBuffer();
        url.append(Http2Internal.getInstance().performModify(EnvironmentUrls.libUrl));
        url.append("/scms/api/app/tuike401.json");
        return url.toString();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4790, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // A null response is reported as failure instead of being handed to the bean constructor.
        if (response == null) {
            return new BasicNetResult(false);
        }
        // The whole response object goes to the bean, and GrouperChoiceCMSBean decides which
        // fields it reads.
        GrouperChoiceCMSBean cms = new GrouperChoiceCMSBean(response);
        BasicNetResult result = new BasicNetResult(true, cms);
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4791, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        BasicNetResult result;
        // Every network error maps to this same result, so the error passed in is never examined.
        result = new BasicNetResult(-1, "");
        return result;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Returns null because this task sends no form parameters.
        return null;
    }
}
