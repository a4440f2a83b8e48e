/*
 * Fetches share content for the current user's whole selection and wraps the reply's data block in
 * a MicroshopShareBean. There is no setter: getRequestBody reads the customer number from the
 * application's user service at the moment the body is built. parseResponse checks the head flag
 * first and then requires a data object, and any missing piece yields a failure result. Each
 * method can be replaced by a Robust patch through PatchProxy.
 */
package com.mivaro.mobile.microshop.microshop.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.microshop.bean.MicroshopShareBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品精选商品分享的一键分享
 */
public class OneKeyShareTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9898, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds the endpoint by plain concatenation onto the static sumisUrl base.
        return EnvironmentUrls.sumisUrl + "/myselected/oneKeyShare.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9899, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // Reads the customer number through the application singleton when the body is built. The
        // value therefore follows the user service's state at send time, not at the time the task
        // was created.
        nameValuePairs.add(new BasicNameValuePair("custNum", SuningApplication.getInstance().getUserService().getCustNum()));
        return nameValuePairs;
    }

    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 9900,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A missing body or head fails with no message.
        if (json == null) {
            return new BasicNetResult(false);
        }
        JSONObject head = json.optJSONObject("head");
        if (head == null) {
            return new BasicNetResult(false);
        }
        String successFlg = head.optString("successFlg");
        // Only the exact string "1" passes. Otherwise the head's errorMsg, or "" if it is absent,
        // becomes the failure message.
        if (!"1".equals(successFlg)) {
            return new BasicNetResult(false, head.optString("errorMsg"));
        }
        // Even with successFlg "1", a reply without a data object is reported as failure, because
        // there is nothing to build the bean from.
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return new BasicNetResult(false);
        }
        // The bean reads its fields from data and travels as the success payload, which the caller
        // casts back to MicroshopShareBean.
        MicroshopShareBean shareBean = new MicroshopShareBean(data);
        return new BasicNetResult(true, shareBean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9901,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors become a failure with an empty message.
        return new BasicNetResult(false, "");
    }
}
