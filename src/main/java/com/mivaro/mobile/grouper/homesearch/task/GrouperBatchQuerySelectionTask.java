/*
 * Asks the server which commodities are in the current user's selection, for a caller-supplied
 * query string and the user's customer number. The "results" array of the response is turned into
 * commodity objects by GrouperCommodity.parseCommoditys. setQuery must run before the body is
 * built, otherwise the query parameter is sent as null. Unlike the add task, these parameters are
 * not signed.
 */
package com.mivaro.mobile.grouper.homesearch.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.grouper.homesearch.bean.GrouperCommodity;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.task.JsonResultTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 批量查询是否精选
 *
 */
public class GrouperBatchQuerySelectionTask extends JsonResultTask {

    private String query;

    public void setQuery(String query) {
        this.query = query;
    }

    public GrouperBatchQuerySelectionTask(){
    }

    @Override
    public Object parseNetWorkData(JSONObject json) {
        // optJSONArray yields null when "results" is missing or is not an array, and that null
        // goes straight to parseCommoditys.
        return GrouperCommodity.parseCommoditys(json.optJSONArray("results"));
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("custNum", SuningApplication.getInstance().getUserService().getCustNum()));
        postParams.add(new BasicNameValuePair("query", query));
        return postParams;
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "myselected/batchQueryIsMySelected.json";
    }

    @Override
    public int getMethod() {
        // Returns 1, where the add and find-good tasks return 0.
        return 1;
    }
}
