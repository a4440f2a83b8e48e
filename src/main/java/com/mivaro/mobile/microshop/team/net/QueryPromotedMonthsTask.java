/*
 * Requests the promoted-months endpoint and wraps the reply's data object in a TeamTagsBean. The
 * request carries no parameters, and onNetResponse passes the reply to parseResponse. That method
 * checks the head block before reading data. A network error yields a failed result with an empty
 * message.
 */
package com.mivaro.mobile.microshop.team.net;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.team.model.TeamTagsBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 查询推广月份
 */
public class QueryPromotedMonthsTask extends SuningJsonTask {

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
        return EnvironmentUrls.sumisUrl + "team/queryPromotedMonths.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No parameters are needed for this query, so the body list is null.
        return null;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        if (jsonObject == null) return new BasicNetResult(false);
        JSONObject header = jsonObject.optJSONObject("head");
        if (header == null) return new BasicNetResult(false);
        if ("1".equals(header.optString("successFlg"))) {
            // optJSONObject returns null when data is missing or not an object, and that null is
            // passed to the bean constructor as is.
            JSONObject jsonBody = jsonObject.optJSONObject("data");
            TeamTagsBean gpsAddressPageBodyBean = new TeamTagsBean(jsonBody);
            return new BasicNetResult(true, gpsAddressPageBodyBean);
        } else {
            return new BasicNetResult(false, header.optString("errorMsg"));
        }
    }
}
