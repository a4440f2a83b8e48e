/*
 * Fetches a fixed JSON document from the lib host and wraps it in InviteSuning392Data. The request
 * takes no parameters and the task holds no state, so it needs no setup before use. onNetResponse
 * hands the cast reply to parseInviteSuning392, which accepts any non-null object without checking
 * a flag. Network errors become a failed result with an empty message.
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
import com.mivaro.mobile.microshop.invite.model.InviteSuning392Data;

import java.util.List;

import org.json.JSONObject;

/**
 * 获取推客信息
 */
public class InviteSuning392Task extends SuningJsonTask {
    /**
     * Robust patch hook; a supported patch supplies the result in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseInviteSuning392((JSONObject) json);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9691, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // libUrl is joined to a path that begins with a slash, unlike the sumis paths in this
        // package.
        return EnvironmentUrls.libUrl + "/scms/api/app/tuikesuning392.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No parameters are built for this request; the method returns null, not an empty list.
        return null;
    }

    public SuningNetResult parseInviteSuning392(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 9692, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A null reply is the only case this parser treats as failure.
        if (json == null) {
            return new BasicNetResult(false);
        }
        // No success flag is checked: any non-null object, even {}, gives a successful result, and
        // reading its fields is left to InviteSuning392Data.
        InviteSuning392Data suning392Data = new InviteSuning392Data(json);
        return new BasicNetResult(true, suning392Data);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9693, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The error is not inspected; every failure maps to the same empty-message result.
        return new BasicNetResult(false, "");
    }

}
