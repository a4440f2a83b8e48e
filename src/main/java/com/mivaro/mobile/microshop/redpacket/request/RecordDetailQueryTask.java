/*
 * Network task that fetches one page of receivers for a red packet. setParams stores
 * redPacketCode, custNum, pageIndex and size, and getRequestBody sends them as four string
 * parameters. The reply must carry a head whose successFlg equals "1". Only then is its data
 * object parsed into a RedPacketReceiverList and returned in a successful result. A missing head,
 * any other flag or a network error ends in a failed result.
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
import com.mivaro.mobile.microshop.redpacket.data.RedPacketReceiverList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecordDetailQueryTask extends SuningJsonTask{
    /**
     * 补丁
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String redPacketCode;
    private String custNum;
    /**
     * Paging values are kept as strings and sent unchanged; no check here makes sure they are
     * numeric or positive.
     */
    private String pageIndex;
    private String size;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    /**
     * Must be called before getRequestBody. Until then all four fields are null, and each
     * parameter pair would carry null.
     */
    public void setParams(String redPacketCode, String custNum, String pageIndex, String size) {
        this.redPacketCode = redPacketCode;
        this.custNum = custNum;
        this.pageIndex = pageIndex;
        this.size = size;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10791, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return EnvironmentUrls.sumisUrl + "redPacketPromotion/rpacketRecordDetailQuery.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10792, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("redPacketCode", redPacketCode));
        params.add(new BasicNameValuePair("custNum", custNum));
        params.add(new BasicNameValuePair("pageIndex", pageIndex));
        params.add(new BasicNameValuePair("size", size));
        return params;
    }

    public SuningNetResult parseResponse(JSONObject josnObject) {
        SuningNetResult result;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{josnObject}, this, changeQuickRedirect, false, 10793, new Class[]{JSONObject.class}, SuningNetResult.class);
        if(proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else if(josnObject == null) {
            result = new BasicNetResult(false);
            return result;
        } else {
            JSONObject head= josnObject.optJSONObject("head");
            if (head == null) {
                return new BasicNetResult(false);
            }
            // optString turns a numeric 1 into "1", so both forms pass. With successFlg "0", the
            // result fails and carries head's errorMsg, or an empty string if that key is missing.
            if (!"1".equals(head.optString("successFlg"))) {
                return new BasicNetResult(false, head.optString("errorMsg"));
            }
            JSONObject data = josnObject.optJSONObject("data");
            // data may be missing, and RedPacketReceiverList then keeps an empty list. A
            // successful reply therefore always yields a non-null list.
            RedPacketReceiverList list = new RedPacketReceiverList(data);
            result = new BasicNetResult(true, list);
            return result;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 10794, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Network errors become a failed result with an empty message, while the head check above
        // passes errorMsg through.
        return new BasicNetResult(false, "");
    }
}
