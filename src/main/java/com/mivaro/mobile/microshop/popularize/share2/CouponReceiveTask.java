/*
 * Asks the sumis coupon endpoint to give a coupon to a customer and turns the JSON reply into a
 * BasicNetResult. A caller fills the four request values through setParams before the task runs.
 * getUrl and getRequestBody then build the call. The base task passes a reply to onNetResponse,
 * which hands it to parseResponse, and passes a transport error to onNetErrorResponse. The reply
 * counts as a success only when head.successFlg is "1" and data.resultFlag is present and not
 * null.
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

public class CouponReceiveTask extends SuningJsonTask {
    /**
     * Each request value stays null until setParams is called, so setParams has to run before
     * getRequestBody builds the pairs.
     */
    private String customerNum;
    private String activityId;
    private String secretKey;
    private String storeCode;

    @Override
    public SuningNetResult onNetResponse(Object s) {
        // The base task must deliver a JSONObject here; any other type makes this cast throw
        // ClassCastException.
        return parseResponse((JSONObject) s);
    }

    public void setParams(String custNum, String activityId, String secretKey, String storeCode) {
        this.customerNum = custNum;
        this.activityId = activityId;
        this.secretKey = secretKey;
        this.storeCode = storeCode;
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "coupon/receiveCoupon.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList();
        list.add(new BasicNameValuePair("custNum", customerNum));
        list.add(new BasicNameValuePair("activityId", activityId));
        list.add(new BasicNameValuePair("activitySecretKey", secretKey));
        // terminalId is the same fixed value on every call and is not taken from setParams.
        list.add(new BasicNameValuePair("terminalId", "32"));
        list.add(new BasicNameValuePair("cStoreCode", storeCode));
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
        // optString gives "" for a missing key, so an absent successFlg also fails here. For
        // example, successFlg "0" with errorMsg "sold out" gives a failed result that carries
        // "sold out".
        if (!"1".equals(successFlg)) {
            result = new BasicNetResult(false, head.optString("errorMsg"));
            return result;
        }

        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            result = new BasicNetResult(false);
            return result;
        }
        // isNull is true both for an absent key and for JSON null, so only a real value reaches
        // the success branch. A numeric resultFlag of 1 comes back as the string "1".
        if (!data.isNull("resultFlag")) {
            result = new BasicNetResult(true, data.optString("resultFlag"));
            return result;
        } else {
            result = new BasicNetResult(false);
            return result;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A transport error gives a failed result with an empty message, so no error detail
        // reaches the caller.
        return new BasicNetResult(false, "");
    }

}
