/*
 * Requests a short URL for one commodity from the sumis queryCommodityShortUrl endpoint. setParams
 * stores the customer, commodity, supplier and activity values, and getRequestBody sends them.
 * parseResponse checks head, then data, then data.shortUrl. Only a present, non-null shortUrl
 * gives a successful result, and its payload is that string. A transport error becomes a failed
 * result with an empty message.
 */
package com.mivaro.mobile.microshop.popularize.share2;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShortUrlTask extends SuningJsonTask {
    /**
     * These stay null until setParams runs, so it must be called before the request is built.
     */
    private String customerNum;
    private String commodityCode;
    private String supplierCode;
    private String activityId;

    @Override
    public SuningNetResult onNetResponse(Object s) {
        // A reply that is not a JSONObject throws ClassCastException at this cast.
        return parseResponse((JSONObject) s);
    }

    public void setParams(String custNum, String commodityCode, String supplierCode, String activityId) {
        this.customerNum = custNum;
        this.commodityCode = commodityCode;
        this.supplierCode = supplierCode;
        this.activityId = activityId;
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "tuike/commodity/queryCommodityShortUrl.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList();
        list.add(new BasicNameValuePair("custNum", customerNum));
        list.add(new BasicNameValuePair("commodityCode", commodityCode));
        list.add(new BasicNameValuePair("supplierCode", supplierCode));
        list.add(new BasicNameValuePair("activityId", activityId));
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
        // For example, successFlg "0" with errorMsg "invalid commodity" returns a failure carrying
        // "invalid commodity". A missing successFlg is read as "" and fails the same way.
        if (!"1".equals(successFlg)) {
            result = new BasicNetResult(false, head.optString("errorMsg"));
            return result;
        }

        JSONObject data = json.optJSONObject("data");
        // A data value that is missing or not an object fails even when the head reported success.
        if (data == null) {
            result = new BasicNetResult(false);
            return result;
        }
        // isNull covers both an absent key and JSON null. An empty string still passes this check,
        // so {"shortUrl":""} gives success with "" as the payload.
        if (!data.isNull("shortUrl")) {
            result = new BasicNetResult(true, data.optString("shortUrl"));
            return result;
        } else {
            result = new BasicNetResult(false);
            return result;
        }

    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The SuningNetError is dropped, and the result says only that the call failed.
        return new BasicNetResult(false, "");
    }

}
