/*
 * Network task that queries red packet record statistics for a packet code and custNum. setParams
 * stores both values, and getRequestBody sends them as the request parameters. parseResponse wraps
 * a RedPacketStatistics built from the whole reply in a successful result whenever the reply is
 * non-null. A null reply or a network error produces a failed result.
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
import com.mivaro.mobile.microshop.redpacket.data.RedPacketStatistics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecordQueryTask extends SuningJsonTask{
    /**
     * 补丁
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String redPacketCode;
    private String custNum;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // Replies are cast to JSONObject before parsing; a reply of another type throws
        // ClassCastException.
        return parseResponse((JSONObject) response);
    }

    /**
     * Both values must be set before getRequestBody runs. Otherwise each parameter pair carries
     * null.
     */
    public void setParams(String redPacketCode, String custNum) {
        this.redPacketCode = redPacketCode;
        this.custNum = custNum;
    }

    @Override
    public String getUrl() {
        // A patch registered through changeQuickRedirect can replace the endpoint. Otherwise the
        // path is appended to EnvironmentUrls.sumisUrl.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10787, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return EnvironmentUrls.sumisUrl + "redPacketPromotion/rpacketRecordQuery.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10788, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("redPacketCode", redPacketCode));
        params.add(new BasicNameValuePair("custNum", custNum));
        return params;
    }

    public SuningNetResult parseResponse(JSONObject josnObject) {
        SuningNetResult result;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{josnObject}, this, changeQuickRedirect, false, 10789, new Class[]{JSONObject.class}, SuningNetResult.class);
        if(proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else if(josnObject == null) {
            result = new BasicNetResult(false);
            return result;
        } else {
            // The whole reply goes to RedPacketStatistics, not a data child. Success is decided by
            // the reply being non-null alone, and no head or flag is inspected here.
            RedPacketStatistics statistics = new RedPacketStatistics(josnObject);
            result = new BasicNetResult(true, statistics);
            return result;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 10790, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Network errors become a failed result with an empty message string.
        return new BasicNetResult(false, "");
    }
}
