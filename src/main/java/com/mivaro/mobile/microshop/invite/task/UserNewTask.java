/*
 * Fetches the new-customer list from the lib host and wraps it in InviteListResult. The request
 * takes no parameters and the task holds no state, so it can run without any setup. onNetResponse
 * passes the cast reply to parseUserNew, which treats any non-null object as success without
 * checking a flag. Network errors become a failed result with an empty message.
 */
package com.mivaro.mobile.microshop.invite.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.invite.model.InviteListResult;

import java.util.List;

import org.json.JSONObject;

/**
 * 获取新客户
 */
public class UserNewTask extends SuningJsonTask {
    /**
     * Robust patch hook; a supported patch supplies the result in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseUserNew((JSONObject) json);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9705, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The lib-host path begins with a slash, matching the other lib-host tasks here.
        return EnvironmentUrls.libUrl + "/scms/api/app/tuikeusernew.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No parameters are built; the method returns null, not an empty list.
        return null;
    }

    public SuningNetResult parseUserNew(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 9706, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A null reply is the only case treated as failure here.
        if (json == null) {
            return new BasicNetResult(false);
        }
        // No success flag is checked: any non-null object gives a successful result, and parsing
        // the list entries is left to InviteListResult.
        InviteListResult inviteListResult = new InviteListResult(json);
        return new BasicNetResult(true, inviteListResult);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9707, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The error is not inspected, so every kind of network failure maps to the same
        // empty-message result.
        return new BasicNetResult(false, "");
    }

}
