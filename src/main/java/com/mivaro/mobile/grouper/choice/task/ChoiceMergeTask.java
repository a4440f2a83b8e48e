/*
 * Requests one page of the home-page combination data from the sucs host. The caller sets
 * pageIndex first, and getRequestBody sends it along with the default city code. Every JSON
 * response is wrapped in a ChoiceMergeBean and reported as success, and only a network error
 * produces a failed result.
 */
package com.mivaro.mobile.grouper.choice.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.choice.bean.ChoiceMergeBean;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description : 精选合成接口
 */

public class ChoiceMergeTask extends SuningJsonTask {
    /**
     * Sent as the pageIndex parameter exactly as stored. It stays null until setPageIndex is
     * called, because getRequestBody reads the field at the moment it builds the list.
     */
    private String pageIndex;

    @Override
    public String getUrl() {
        return EnvironmentUrls.sucsUrl + "/api/tuike/homepage/combination.json";
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cityCode", CommonUtil.getDefaultCityCode()));
        params.add(new BasicNameValuePair("pageIndex", pageIndex));
        return params;
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        // Success is reported whatever the response contains, and reading the payload is left to
        // ChoiceMergeBean.
        ChoiceMergeBean mergeBean = new ChoiceMergeBean(response);
        return new BasicNetResult(true, mergeBean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }
}
