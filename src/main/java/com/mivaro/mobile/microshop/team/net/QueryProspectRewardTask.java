/*
 * Requests the estimated reward figures for one month and wraps the reply's data object in a
 * TeamRewardBean. The caller sets the month through setMonthDate before the task runs, and
 * getRequestBody sends it as the only parameter. parseResponse accepts the reply only when the
 * head block's successFlg is "1" and otherwise returns the server's error message. A network error
 * gives a failed result with an empty message.
 */
package com.mivaro.mobile.microshop.team.net;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.team.model.TeamRewardBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询预估奖励
 */
public class QueryProspectRewardTask extends SuningJsonTask {

    @Override
    public SuningNetResult onNetResponse(Object obj) {
        return parseResponse((JSONObject) obj);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "team/queryProspectReward.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    /**
     * The month stays null until setMonthDate is called, and getRequestBody sends it unchecked.
     */
    private String monthDate;

    public void setMonthDate(String monthDate){
        this.monthDate=monthDate;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("monthDate", monthDate));
        return params;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        if (jsonObject == null) return new BasicNetResult(false);
        JSONObject header = jsonObject.optJSONObject("head");
        if (header == null) return new BasicNetResult(false);
        // For example, a head of {"successFlg":"0","errorMsg":"busy"} skips the bean and returns a
        // failed result carrying "busy".
        if ("1".equals(header.optString("successFlg"))) {
            JSONObject jsonBody = jsonObject.optJSONObject("data");
            TeamRewardBean gpsAddressPageBodyBean = new TeamRewardBean(jsonBody);
            return new BasicNetResult(true, gpsAddressPageBodyBean);
        } else {
            return new BasicNetResult(false, header.optString("errorMsg"));
        }
    }
}
