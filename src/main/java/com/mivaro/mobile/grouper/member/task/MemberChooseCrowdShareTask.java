/*
 * Asks the server for a share link for one crowd group and hands the link back as a successful
 * result. The caller sets the group id with setParams before the request is built. getUrl and
 * getRequestBody describe the call, and onNetResponse turns the reply into either a result whose
 * payload is the url string or a failure carrying the server's error message.
 */
package com.mivaro.mobile.grouper.member.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择感兴趣人群->点击点击分享
 */
public class MemberChooseCrowdShareTask extends SuningJsonTask {
    /**
     * Group id sent as the only request parameter; it stays null until setParams is called.
     */
    private String groupId;

    public void setParams(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getUrl() {
        return new StringBuffer().append(EnvironmentUrls.sumisUrl)
                .append("sg/getUrl.json")
                .toString();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("groupId", groupId));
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
                // optString returns an empty string for a missing flag, so a head without
                // successFlg falls to the failure branch.
                if ("1".equals(head.optString("successFlg"))) {
                    JSONObject data = response.optJSONObject("data");
                    String url = data.optString("url");
                    return new BasicNetResult(true, url);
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
