/*
 * Sends a request with no form fields to the M_SUNING_COM fetchStatus endpoint and reports success
 * for any JSON reply, logging it first. A network error becomes a failed result that carries only
 * the error message. Each overridden method first asks the Robust PatchProxy whether a loaded
 * patch supplies the result, and runs its own body only when the proxy result is not supported.
 */
package com.mivaro.service.ebuy.service.user.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FetchLoginStatusTask extends SuningJsonTask {
    /**
     * Filled in by the Robust patch loader at runtime; while it stays null, PatchProxy reports no
     * patch and every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public FetchLoginStatusTask() {
    }

    @Override
    public String getUrl() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20099, new Class[0], String.class);
        return proxy.isSupported ? (String)proxy.result : SuningUrl.M_SUNING_COM + "mts-web/wapdata/private/fetchStatus.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20100, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List)proxy.result;
        }
        // The list stays empty, so this task adds no form pairs to the request.
        List<NameValuePair> body = new ArrayList<NameValuePair>();
        return body;

    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 20101, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult)proxy.result;
        }
        SuningLog.i("FetchLoginStatusTask response " + jsonObject);
        // The reply content is never inspected, so any parsed JSON, even one describing a failure,
        // is reported as success with no data.
        return new BasicNetResult(true,null);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningError) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{suningError}, this, changeQuickRedirect, false, 20102, new Class[]{SuningNetError.class}, SuningNetResult.class);
        // Only the message is kept; the status code of suningError is not carried into the result,
        // unlike the login task's error path.
        return proxy.isSupported ? (SuningNetResult)proxy.result : new BasicNetResult(suningError.getMessage());
    }

    @Override
    public int getMethod() {
        return 0;
    }

}
