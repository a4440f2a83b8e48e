/*
 * Fetches fixed shop info from the lib host and wraps it in ShopInfoData. The request has no
 * parameters and the task keeps no state, so it needs no setup. onNetResponse passes the cast
 * reply to parseShopInfo, which fails only on null and otherwise reports success without checking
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
import com.mivaro.mobile.microshop.invite.model.ShopInfoData;

import java.util.List;

import org.json.JSONObject;

public class ShopInfoTask extends SuningJsonTask {
    /**
     * Robust patch hook; a supported patch supplies the result instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseShopInfo((JSONObject) json);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9708, new Class[0], String.class);
        // libUrl is joined to a path that begins with a slash, as in the other lib-host tasks
        // here.
        return result.isSupported ? (String) result.result : EnvironmentUrls.libUrl + "/scms/api/app/tuikeshop400.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No parameters are built; the method returns null rather than an empty list.
        return null;
    }

    public SuningNetResult parseShopInfo(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 9709, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A null reply is the only failure case in this parser.
        if (json == null) {
            return new BasicNetResult(false);
        }
        // No success flag is checked, so any non-null object, even {}, gives a successful result;
        // reading its fields is left to ShopInfoData.
        ShopInfoData infoData = new ShopInfoData(json);
        return new BasicNetResult(true, infoData);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9710, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The error is not inspected; every failure gives the same empty-message result.
        return new BasicNetResult(false, "");
    }
}
