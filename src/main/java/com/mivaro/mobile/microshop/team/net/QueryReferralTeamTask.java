/*
 * Requests the referral team page under libUrl and wraps the whole reply in a TeamCmsBean. No
 * parameters are sent, and unlike the team endpoints under sumisUrl, the reply gets no head check.
 */
package com.mivaro.mobile.microshop.team.net;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.team.model.TeamCmsBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 推客小店查看团队信息
 */
public class QueryReferralTeamTask extends SuningJsonTask {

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
        // This endpoint sits under libUrl rather than sumisUrl, and its path already starts with a
        // slash.
        return EnvironmentUrls.libUrl + "/scms/api/app/tuiketeam.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        // Any non-null reply counts as success; reading its fields is left to TeamCmsBean.
        if (jsonObject == null) return new BasicNetResult(false);
        TeamCmsBean teamCmsBean = new TeamCmsBean(jsonObject);
        return new BasicNetResult(true, teamCmsBean);
    }
}
