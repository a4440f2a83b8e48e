/*
 * Sends this device's id to the invite-friend endpoint on the mobile host and wraps a successful
 * reply in InviteFriendData. No setter is needed, because getRequestBody reads the device id from
 * the application's device info service each time it builds the body. onNetResponse casts the
 * reply and passes it to parseInviteFriend, which checks a top-level success flag.
 * onNetErrorResponse maps every network error to a failed result with an empty message.
 */
package com.mivaro.mobile.microshop.invite.task;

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
import com.mivaro.mobile.microshop.invite.model.InviteFriendData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InviteFriendTask extends SuningJsonTask {
    /**
     * Robust patch hook; a supported patch replaces the body of any method that checks it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseInviteFriend((JSONObject) json);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9694, new Class[0], String.class);
        // The path goes on mobileUrl, not on the sumis or lib hosts that other tasks in this
        // package use.
        return result.isSupported ? (String) result.result : EnvironmentUrls.mobileUrl + "newRed/private/inviteFriend.do";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9695, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> httpParams = new ArrayList<>();
        // The device id is read at the moment the body is built, so the request carries whatever
        // value the device info service holds then.
        httpParams.add(new BasicNameValuePair("deviceNo", SuningApplication.getInstance().getDeviceInfoService().deviceId));
        return httpParams;
    }

    public SuningNetResult parseInviteFriend(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 9696, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Guards against a null reply, which the cast in onNetResponse passes through unchanged.
        if (json == null) {
            return new BasicNetResult(false);
        }
        // Here successFlg sits at the top level of the reply, not under head; any value other than
        // "1" fails without a message, so no error text reaches the caller.
        if (!"1".equals(json.optString("successFlg"))) {
            return new BasicNetResult(false);
        }
        // InviteFriendData receives the full reply object.
        InviteFriendData inviteFriendData = new InviteFriendData(json);
        return new BasicNetResult(true, inviteFriendData);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9697, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Every kind of network error gives the same failed result with an empty message.
        return new BasicNetResult(false, "");
    }

}
