/*
 * Loads the coupon-area category list in one parameterless request and returns it as a
 * HomeAdCommoditiesBean in a BasicNetResult. No setter exists, so the task can run as soon as it
 * is created. Before reading "data", parseResponse applies the same head and successFlg check as
 * the ad tasks.
 */
package com.mivaro.mobile.microshop.home.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.home.bean.HomeAdCommoditiesBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 领券区分类接口
 */
public class CouponCategoryTask extends SuningJsonTask {

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "startpage/queryCouponCommodityCategory";
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // A null list rather than an empty one is handed back, so the task supplies no name-value
        // pairs of its own.
        List<NameValuePair> list = null;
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
        // optString yields an empty string when successFlg is missing, which also fails this test,
        // so only an explicit "1" counts as success.
        if (!"1".equals(successFlag)) {
            return new BasicNetResult(false,
                    headJson.optString("errorMsg"));
        }

        JSONObject body = object.optJSONObject("data");
        HomeAdCommoditiesBean data = new HomeAdCommoditiesBean(body, false);
        return new BasicNetResult(true, data);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }
}
