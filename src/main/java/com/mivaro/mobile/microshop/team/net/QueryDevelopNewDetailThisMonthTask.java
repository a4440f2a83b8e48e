/*
 * Fetches the first few developed team members of the current month and turns the reply into a
 * TeamCpaListBean. Unlike the month-based query it keeps no state, and getRequestBody always sends
 * the same fixed paging pair. parseResponse checks the head block's successFlg, then either builds
 * the bean from the whole reply or returns the server's error message.
 */
package com.mivaro.mobile.microshop.team.net;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.team.model.TeamCpaListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询本月开发团员
 */
public class QueryDevelopNewDetailThisMonthTask extends SuningJsonTask {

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
        return EnvironmentUrls.sumisUrl + "team/queryDevelopNewDetailThisMonth.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // Paging is fixed here with no setter, so every request asks for pageNum "0" with pageSize
        // "3".
        params.add(new BasicNameValuePair("pageNum", "0"));
        params.add(new BasicNameValuePair("pageSize", "3"));
        return params;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        if (jsonObject == null) return new BasicNetResult(false);
        JSONObject header = jsonObject.optJSONObject("head");
        if (header == null) return new BasicNetResult(false);
        // Only the exact string "1" counts as success; a missing flag reads as an empty string and
        // falls to the error branch.
        if ("1".equals(header.optString("successFlg"))) {
            TeamCpaListBean gpsAddressPageBodyBean = new TeamCpaListBean(jsonObject);
            return new BasicNetResult(true, gpsAddressPageBodyBean);
        } else {
            return new BasicNetResult(false, header.optString("errorMsg"));
        }
    }
}
