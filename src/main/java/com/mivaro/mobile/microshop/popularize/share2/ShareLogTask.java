/*
 * Records one share action with the sumis saveShareLog endpoint. A caller sets six request values
 * through setParams, and getRequestBody sends them as name-value pairs. parseResponse reports only
 * whether head.successFlg is "1". The reply's data is never read, so a successful result always
 * carries an empty string as its payload. A transport error also yields a failed result with an
 * empty message.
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

public class ShareLogTask extends SuningJsonTask {
    /**
     * Every field stays null until setParams is called, and each one is sent as it is, even when
     * it is null.
     */
    private String customerNum;
    private String commodityCode;
    private String supplierCode;
    private String shareType;
    private String channel;
    private String activityId;

    @Override
    public SuningNetResult onNetResponse(Object s) {
        // A reply that is not a JSONObject makes this cast throw ClassCastException.
        return parseResponse((JSONObject) s);
    }

    /**
     * The arguments come in a different order from the fields. The second argument is the share
     * type, which is sent as "type", and it comes before commodityCode and supplierCode.
     */
    public void setParams(String custNum, String type, String commodityCode, String supplierCode, String channel, String activityId) {
        this.customerNum = custNum;
        this.commodityCode = commodityCode;
        this.supplierCode = supplierCode;
        this.shareType = type;
        this.channel = channel;
        this.activityId = activityId;
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "logger/saveShareLog";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList();
        list.add(new BasicNameValuePair("custNum", customerNum));
        list.add(new BasicNameValuePair("commodityCode", commodityCode));
        list.add(new BasicNameValuePair("supplierCode", supplierCode));
        list.add(new BasicNameValuePair("type", shareType));
        list.add(new BasicNameValuePair("channel", channel));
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
        // A flag of "0", or a missing flag read as "", returns failure with head.errorMsg, or with
        // "" when errorMsg is absent.
        if (!"1".equals(successFlg)) {
            result = new BasicNetResult(false, head.optString("errorMsg"));
            return result;
        }

        // Unlike the coupon and short-URL tasks, no data object is checked here, so a head with
        // successFlg "1" is enough for success.
        result = new BasicNetResult(true, "");
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network failures are reported only as a failed result with no message.
        return new BasicNetResult(false, "");
    }

}
