/*
 * Network task that loads the red packet home content from a fixed path under
 * EnvironmentUrls.libUrl, with no request parameters. A JSON reply goes from onNetResponse to
 * parseResponse, which builds RedPacketHomeData from it and returns it in a successful result. A
 * null reply or a network error gives a failed result.
 */
package com.mivaro.mobile.microshop.redpacket.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.redpacket.data.RedPacketHomeData;

import java.util.List;

import org.json.JSONObject;

public class RedPacketHomeTask extends SuningJsonTask {
    /**
     * 补丁
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10780, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // This path begins with a slash, whereas the other tasks append to sumisUrl without one.
        return EnvironmentUrls.libUrl + "/scms/api/app/tuike_packet.json";
    }


    @Override
    public List<NameValuePair> getRequestBody() {
        // Returning null supplies no parameters for this request.
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        SuningNetResult result;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10781, new Class[]{JSONObject.class}, SuningNetResult.class);
        if(proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else if(response == null) {
            result = new BasicNetResult(false);
            return result;
        } else {
            // RedPacketHomeData catches its own JSONException, so a malformed reply still counts
            // as success. Rules and links are then empty, and the image URLs stay null for
            // whatever was not parsed.
            RedPacketHomeData homeData = new RedPacketHomeData(response);
            result = new BasicNetResult(true, homeData);
            return result;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 10782, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Network errors produce a failed result whose message is empty.
        return new BasicNetResult(false, "");
    }

}
