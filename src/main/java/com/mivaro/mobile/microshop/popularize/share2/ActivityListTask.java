/*
 * Fetches one page of promotion activities. The caller stores page number and page size with
 * setParams, and getUrl puts both values into the URL path. The base task hands the JSON reply to
 * onNetResponse, and parseResponse turns data.list into a PosterShareListBean. A missing body or
 * data object yields a failed result.
 */
package com.mivaro.mobile.microshop.popularize.share2;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.popularize.bean.PosterShareListBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityListTask extends SuningJsonTask {
    /**
     * Kept as strings and placed into the URL path verbatim; setParams must run before getUrl, or
     * StringBuilder appends both as "null".
     */
    private String pageNo;
    private String pageSize;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseResponse((JSONObject) json);
    }

    public void setParams(String pageNo, String pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // Example: pageNo "2" and pageSize "20" give pinMobileUrl +
        // "pgs/tuike/promotion/activityList_2_20.json".
        return new StringBuilder(EnvironmentUrls.pinMobileUrl)
                .append("pgs/tuike/promotion/activityList_")
                .append(pageNo).append("_")
                .append(pageSize).append(".json")
                .toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No body parameters; the paging values travel in the URL path instead.
        return null;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return new BasicNetResult(false);
        }
        JSONObject object = jsonObject.optJSONObject("data");
        if (object == null) {
            return new BasicNetResult(false);
        }
        // No head or success flag is checked here; a missing list gives null, which still goes to
        // the bean as a successful result.
        JSONArray array = object.optJSONArray("list");
        PosterShareListBean bean = new PosterShareListBean(array);
        return new BasicNetResult(true, bean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }
}
