/*
 * Network task that queries coupon information for one red packet code. The caller sets the code
 * with setRedPacketCode, and the overridden getUrl, getMethod and getRequestBody describe the
 * request. A JSON reply goes from onNetResponse to parseResponse, which wraps a RedPacketStatus
 * built from the whole object in a successful result. A null reply or a network error gives a
 * failed result instead.
 */
package com.mivaro.mobile.microshop.redpacket.request;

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
import com.mivaro.mobile.microshop.redpacket.data.RedPacketStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CouponInfoTask extends SuningJsonTask{
    /**
     * 补丁
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent as the only request parameter. It stays null until setRedPacketCode is called.
     */
    private String redPacketCode;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The cast expects a JSONObject; a reply of any other type throws ClassCastException here.
        return parseResponse((JSONObject) response);
    }

    public void setRedPacketCode(String redPacketCode) {
        this.redPacketCode = redPacketCode;
    }

    @Override
    public String getUrl() {
        // Each patch point passes its own constant to PatchProxy. When a patch reports support,
        // its result replaces the method body.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10783, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return EnvironmentUrls.sumisUrl + "redPacketPromotion/queryCouponInfo.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10784, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("redPacketCode", redPacketCode));
        return params;
    }

    public SuningNetResult parseResponse(JSONObject josnObject) {
        SuningNetResult result;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{josnObject}, this, changeQuickRedirect, false, 10785, new Class[]{JSONObject.class}, SuningNetResult.class);
        if(proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else if(josnObject == null) {
            result = new BasicNetResult(false);
            return result;
        } else {
            RedPacketStatus status = new RedPacketStatus(josnObject);
            result = new BasicNetResult(true, status);
            return result;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 10786, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Network errors map to a failed result whose message is an empty string.
        return new BasicNetResult(false, "");
    }
}
