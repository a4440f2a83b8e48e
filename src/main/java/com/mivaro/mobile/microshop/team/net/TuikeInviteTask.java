/*
 * Fetches content from /scms/api/app/tuikeinvite.json on EnvironmentUrls.libUrl and returns the
 * whole JSON reply wrapped in a HomeCmsBean. onNetResponse hands the reply to parseResponse, which
 * rejects only a null reply and makes no head or flag check. onNetErrorResponse, getUrl and
 * parseResponse defer first to PatchProxy.
 */
package com.mivaro.mobile.microshop.team.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.team.model.HomeCmsBean;

import java.util.List;

import org.json.JSONObject;

public class TuikeInviteTask extends SuningJsonTask {
    /**
     * Static patch hook read by PatchProxy.proxy; nothing here sets it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object data) {
        // Null passes the cast and fails in parseResponse; other non-JSONObject types throw
        // ClassCastException.
        return parseResponse((JSONObject) data);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11040, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors map to a failure with an empty message.
        return new BasicNetResult(false, "");
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11038, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // libUrl is a different host from the team tasks, and like the sucsUrl path this one
        // starts with "/".
        return EnvironmentUrls.libUrl + "/scms/api/app/tuikeinvite.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }


    public SuningNetResult parseResponse(JSONObject data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11039, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Null is the only reply rejected here, and it fails without a message.
        if (data == null) {
            return new BasicNetResult(false);
        }


        // The whole object, not a "data" child, goes to HomeCmsBean, so any non-null reply yields
        // success, e.g. {"head":{"successFlg":"0"}} too.
        HomeCmsBean homeCmsBean = new HomeCmsBean(data);
        return new BasicNetResult(true, homeCmsBean);
    }
}
