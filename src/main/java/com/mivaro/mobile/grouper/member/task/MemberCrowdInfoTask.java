/*
 * Fetches the overview of crowd groups with no request parameters and wraps the returned data
 * array in a MemberCrowdAndFansListBean built with the value 2. A reply with no head fails, and
 * one whose successFlg is not "1" fails with the server's errorMsg. A transport error gives a
 * failure with an empty message.
 */
package com.mivaro.mobile.grouper.member.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.member.bean.MemberCrowdAndFansListBean;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 人群身份概览
 */
public class MemberCrowdInfoTask extends SuningJsonTask {

    @Override
    public String getUrl() {
        return new StringBuffer().append(EnvironmentUrls.sumisUrl)
                .append("sg/getGroupInfo.json")
                .toString();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    /**
     * No parameters are sent, so there is no setParams and the task can run as soon as it is
     * created.
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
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
                    JSONArray data = response.optJSONArray("data");
                    // The second argument differs from the 1 that MemberFansInfoTask passes when
                    // it builds the same bean type.
                    MemberCrowdAndFansListBean bean = new MemberCrowdAndFansListBean(data, 2);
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
