/*
 * Fetches sharing data for one red packet from the sumis querySharingUrl endpoint and wraps the
 * reply's data object in a RedPacketsCreateShareBean. setParams stores the packet code and the
 * customer number, and getRequestBody sends them. onNetResponse forwards the JSON reply to
 * parseResponse, which checks head and then data before it builds the bean. onNetErrorResponse
 * turns a transport error into a failed result.
 */
package com.mivaro.mobile.microshop.popularize.share2;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.popularize.bean.RedPacketsCreateShareBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RedPacketShareTask extends SuningJsonTask {
    private String redPacketCode;
    /**
     * Both fields stay null until setParams is called.
     */
    private String customerNum;

    @Override
    public SuningNetResult onNetResponse(Object s) {
        // Relies on the reply being a JSONObject; any other type throws ClassCastException at this
        // cast.
        return parseResponse((JSONObject) s);
    }

    public void setParams(String redPacketCode, String customerNum) {
        this.redPacketCode = redPacketCode;
        this.customerNum = customerNum;
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "redPacketPromotion/querySharingUrl.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList();
        list.add(new BasicNameValuePair("redPacketCode", redPacketCode));
        list.add(new BasicNameValuePair("custNum", customerNum));
        return list;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public SuningNetResult parseResponse(JSONObject json) {
        SuningNetResult result;
        if (json == null) {
            return new BasicNetResult(false);
        }

        JSONObject head = json.optJSONObject("head");
        if (head == null) {
            result = new BasicNetResult(false);
            return result;
        }

        String successFlg = head.optString("successFlg");
        // Any successFlg other than "1" fails with the server's errorMsg, including a missing
        // flag, which optString reads as "". The message is "" when errorMsg is absent.
        if (!"1".equals(successFlg)) {
            result = new BasicNetResult(false, head.optString("errorMsg"));
            return result;
        }

        JSONObject data = json.optJSONObject("data");
        // A data value that is missing or is not an object gives a plain failure, even though the
        // head reported success.
        if (data == null) {
            result = new BasicNetResult(false);
            return result;
        }
        // The bean reads its own fields from data, and nothing inside data is checked here. So
        // success only means that a data object was present.
        RedPacketsCreateShareBean creatShare = new RedPacketsCreateShareBean(data);
        result = new BasicNetResult(true, creatShare);
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Transport errors give a failed result with an empty message.
        return new BasicNetResult(false, "");
    }
}
