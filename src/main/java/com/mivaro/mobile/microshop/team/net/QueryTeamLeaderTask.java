/*
 * Asks the team-leader endpoint whether the user is a team leader and wraps the reply's data
 * object in a TeamRoleBean. No parameters are sent, and onNetResponse passes the reply to
 * parseResponse. A null reply or missing head becomes a failure with no message, a successFlg
 * other than "1" becomes a failure carrying errorMsg, and any other reply yields the bean.
 */
package com.mivaro.mobile.microshop.team.net;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.team.model.TeamRoleBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 查询是否是团队长
 */
public class QueryTeamLeaderTask extends SuningJsonTask {

    @Override
    public SuningNetResult onNetResponse(Object obj) {
        return parseResponse((JSONObject) obj);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A network error gives a failed result with an empty message, the same shape as a server
        // failure whose head lacks errorMsg.
        return new BasicNetResult(false, "");
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "team/queryIsTeamLeader.json";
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
        if (jsonObject == null) return new BasicNetResult(false);
        JSONObject header = jsonObject.optJSONObject("head");
        if (header == null) return new BasicNetResult(false);
        if ("1".equals(header.optString("successFlg"))) {
            // The bean gets data as is, which is null when the field is missing or not an object.
            JSONObject jsonBody = jsonObject.optJSONObject("data");
            TeamRoleBean gpsAddressPageBodyBean = new TeamRoleBean(jsonBody);
            return new BasicNetResult(true, gpsAddressPageBodyBean);
        } else {
            return new BasicNetResult(false, header.optString("errorMsg"));
        }
    }
}
