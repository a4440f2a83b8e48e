/*
 * Loads share page information for a share id and a customer from the sumis
 * queryMySelectedSharePageInfo endpoint and returns it as an XPCreateShareBean. setParams fills
 * shareId and customerNum. It is declared after getRequestBody but must be called before it. A
 * reply goes through onNetResponse to parseResponse, which checks head and then data before it
 * builds the bean. A transport error becomes a failed result with an empty message.
 */
package com.mivaro.mobile.microshop.popularize.share2;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.popularize.bean.XPCreateShareBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SharePageInfoTask extends SuningJsonTask {
    private String shareId;
    private String customerNum;

    @Override
    public SuningNetResult onNetResponse(Object s) {
        // The cast assumes the base task parsed the reply into a JSONObject; any other type throws
        // ClassCastException.
        return parseResponse((JSONObject) s);
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "myselected/queryMySelectedSharePageInfo";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList();
        list.add(new BasicNameValuePair("shareId", shareId));
        list.add(new BasicNameValuePair("custNum", customerNum));
        return list;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public void setParams(String shareId, String customerNum) {
        this.shareId = shareId;
        this.customerNum = customerNum;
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
        // A successFlg that is missing or anything other than "1" fails with head.errorMsg, and
        // optString turns an absent errorMsg into "".
        if (!"1".equals(successFlg)) {
            result = new BasicNetResult(false, head.optString("errorMsg"));
            return result;
        }

        JSONObject data = json.optJSONObject("data");
        // A data value that is absent or not an object fails without a message, even though the
        // head reported success.
        if (data == null) {
            result = new BasicNetResult(false);
            return result;
        }
        // The bean does its own field extraction from data, and no field is checked here before
        // success is reported.
        XPCreateShareBean xpShareBean= new XPCreateShareBean(data);
        result = new BasicNetResult(true, xpShareBean);
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }

}
