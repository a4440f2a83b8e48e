/*
 * Requests one page of developed team-member details for a given month and turns the reply into a
 * TeamCpaListBean. A caller sets monthDate, currentPage and pageSize through setQueryParams before
 * the task runs, and getRequestBody then sends them as form pairs to the URL from getUrl.
 * onNetResponse hands the reply to parseResponse. That method checks the head block's successFlg
 * and wraps either the bean or the server's error message in a BasicNetResult.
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
 * 查询开发团员
 */
public class QueryDevelopNewDetailTask extends SuningJsonTask {

    @Override
    public SuningNetResult onNetResponse(Object obj) {
        // A reply that is not a JSONObject throws ClassCastException here; a null reply passes the
        // cast and parseResponse turns it into a failure.
        return parseResponse((JSONObject) obj);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "team/queryDevelopNewDetail.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    /**
     * These fields stay null or zero until setQueryParams is called, and getRequestBody reads them
     * as they are.
     */
    private String monthDate;
    private int currentPage;
    private String pageSize;

    public void setQueryParams(String monthDate,int currentPage,String pageSize){
        this.monthDate=monthDate;
        this.currentPage=currentPage;
        this.pageSize=pageSize;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("monthDate", monthDate));
        // The int page is sent as text, so a currentPage of 2 becomes "2".
        params.add(new BasicNameValuePair("currentPage", "" + currentPage));
        params.add(new BasicNameValuePair("pageSize", pageSize));
        return params;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        if (jsonObject == null) return new BasicNetResult(false);
        JSONObject header = jsonObject.optJSONObject("head");
        if (header == null) return new BasicNetResult(false);
        if ("1".equals(header.optString("successFlg"))) {
            // The whole reply, not its data object, goes to the bean here.
            TeamCpaListBean gpsAddressPageBodyBean = new TeamCpaListBean(jsonObject);
            return new BasicNetResult(true, gpsAddressPageBodyBean);
        } else {
            // optString yields an empty string when errorMsg is absent, so the failure then
            // carries no text.
            return new BasicNetResult(false, header.optString("errorMsg"));
        }
    }
}
