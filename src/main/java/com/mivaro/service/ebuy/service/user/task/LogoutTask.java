/*
 * Sends a logout request to the passport ids/logout endpoint with a fixed storeId and
 * jsonViewType, and reports the outcome only as a success flag. A reply counts as a failure only
 * when success is false and errorCode is non-empty. A network error is reported as success. As in
 * the other tasks, each method first lets a Robust patch supply its result.
 */
package com.mivaro.service.ebuy.service.user.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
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

public class LogoutTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LogoutTask() {
    }

    @Override
    public String getUrl() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20107, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        }
        return SuningUrl.PASSPORT_SUNING_COM + "ids/logout";
    }

    @Override
    public List<NameValuePair> getRequestBody() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20108, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List)proxy.result;
        }
        List<NameValuePair> body = new ArrayList<NameValuePair>();
        // Both pairs are constants, so the body is the same on every call.
        body.add(new BasicNameValuePair("storeId", "10052"));
        body.add(new BasicNameValuePair("jsonViewType", "true"));

        return body;

    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 20109, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult)proxy.result;
        }
        SuningLog.i("LogoutTask response " + jsonObject);
        boolean success = jsonObject.optBoolean("success");
        String errCode = jsonObject.optString("errorCode");
        // Examples: {"success":false} with no errorCode succeeds;
        // {"success":false,"errorCode":"E1"} fails; success true wins over any errorCode.
        if (success || TextUtils.isEmpty(errCode)) {
            return new BasicNetResult(true);
        } else {
            return new BasicNetResult(false);
        }

    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningError) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{suningError}, this, changeQuickRedirect, false, 20110, new Class[]{SuningNetError.class}, SuningNetResult.class);
        // A network failure returns true, the same as a successful reply, so the result alone
        // cannot tell the two apart.
        return proxy.isSupported ? (SuningNetResult)proxy.result : new BasicNetResult(true);
    }

    @Override
    public int getMethod() {
        return 1;
    }

}
