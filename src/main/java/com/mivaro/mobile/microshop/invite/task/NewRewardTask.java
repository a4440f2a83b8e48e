/*
 * Queries the new-reward endpoint on the mobile host with a cipher and this device's id, and wraps
 * a successful reply in NewRewardData. setCipher provides the cipher before the request is built,
 * and the device id is read from the application when getRequestBody runs. onNetResponse passes
 * the cast reply to parseNewReward, which requires a top-level successFlg of "1".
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
import com.mivaro.mobile.microshop.invite.model.NewRewardData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewRewardTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent exactly as given in the cipher parameter; it stays null until setCipher is called, and
     * the pair then carries null.
     */
    private String cipher;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseNewReward((JSONObject) json);
    }

    public void setCipher(String cipher) {
        this.cipher = cipher;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9698, new Class[0], String.class);
        // The path is on mobileUrl, next to the invite-friend endpoint used by InviteFriendTask.
        return result.isSupported ? (String) result.result : EnvironmentUrls.mobileUrl + "newRed/private/queryNewReward.do";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9699, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> httpParams = new ArrayList<>();
        // The cipher comes first and deviceNo second; the device id comes from the same service
        // InviteFriendTask reads.
        httpParams.add(new BasicNameValuePair("cipher", cipher));
        httpParams.add(new BasicNameValuePair("deviceNo", SuningApplication.getInstance().getDeviceInfoService().deviceId));
        return httpParams;
    }

    public SuningNetResult parseNewReward(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 9700, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A null reply, which the cast in onNetResponse passes through, fails without a message.
        if (json == null) {
            return new BasicNetResult(false);
        }
        // The flag is read at the top level: {"successFlg":"1"} succeeds, while "0" or a missing
        // flag fails with no message.
        if (!"1".equals(json.optString("successFlg"))) {
            return new BasicNetResult(false);
        }
        // NewRewardData receives the whole reply, flag included.
        NewRewardData rewardData = new NewRewardData(json);
        return new BasicNetResult(true, rewardData);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9701, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The error is not inspected, so every kind of failure gives the same empty-message
        // result.
        return new BasicNetResult(false, "");
    }

}
