/*
 * Loads a page of fan overview entries. setParams stores page size and page index, and
 * getRequestBody sends both unchanged as strings. On a successful reply the data array is wrapped
 * in a MemberCrowdAndFansListBean built with the value 1. A failure keeps the server's errorMsg
 * when a head exists and carries no message otherwise.
 */
package com.mivaro.mobile.grouper.member.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.member.bean.MemberCrowdAndFansListBean;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 粉丝身份概览
 */
public class MemberFansInfoTask extends SuningJsonTask {
    private int pageSize;
    /**
     * Sent exactly as stored, unlike MemberCrowdPersonListTask, which adds one to its index; a
     * caller passing 0 here sends "0".
     */
    private int pageIndex;

    /**
     * Both fields are 0 until this runs, and getRequestBody would then send pageSize "0" and
     * pageIndex "0".
     */
    public void setParams(int pageSize, int pageIndex) {
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    @Override
    public String getUrl() {
        return new StringBuffer().append(EnvironmentUrls.sumisUrl)
                .append("sg/fansAll.json")
                .toString();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
        params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        if (response == null) {
            return new BasicNetResult(false);
        } else {
            JSONObject head = response.optJSONObject("head");
            if (head == null) {
                return new BasicNetResult(false);
            } else {
                if ("1".equals(head.optString("successFlg"))) {
                    // optJSONArray yields null if data is absent or not an array, and that null is
                    // passed on to the bean.
                    JSONArray data = response.optJSONArray("data");
                    MemberCrowdAndFansListBean bean = new MemberCrowdAndFansListBean(data, 1);
                    return new BasicNetResult(true, bean);
                } else {
                    return new BasicNetResult(false, head.optString("errorMsg"));
                }
            }
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }
}
