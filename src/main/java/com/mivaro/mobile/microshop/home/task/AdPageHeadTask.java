/*
 * Asks the server for the page-head commodities of one ad id and returns them as a
 * HomeAdCommoditiesBean inside a BasicNetResult. setAdId must be called before the task runs,
 * since getRequestBody sends only that id, which is null if never set. parseResponse uses the same
 * head check as AdActivitiesTask. A missing reply or head gives a bare failure, and a successFlg
 * other than "1" gives a failure carrying the server's errorMsg.
 */
package com.mivaro.mobile.microshop.home.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.home.bean.HomeAdCommoditiesBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页头部商品
 *
 */
public class AdPageHeadTask extends SuningJsonTask {
    private String adId;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The cast expects a JSONObject. Any other response type throws ClassCastException here.
        return parseResponse((JSONObject) response);
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "tuike/ad/v1/queryAdPageHeadInfo.json";
    }

    public void setAdId(String ad) {
        this.adId = ad;
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("adId", adId));
        return list;
    }

    public SuningNetResult parseResponse(JSONObject object) {
        if (object == null) {
            return new BasicNetResult(false);
        }

        JSONObject headJson = object
                .optJSONObject("head");
        if (headJson == null) {
            return new BasicNetResult(false);
        }

        String successFlag = headJson.optString("successFlg");
        if (!"1".equals(successFlag)) {
            return new BasicNetResult(false,
                    headJson.optString("errorMsg"));
        }

        JSONObject body = object.optJSONObject("data");
        // body is null when the reply has no "data" object and is passed on as is. The flag here
        // is true, where CouponCategoryTask passes false.
        HomeAdCommoditiesBean data = new HomeAdCommoditiesBean(body, true);
        return new BasicNetResult(true, data);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }
}
