/*
 * Reads the stored team information and wraps the reply's data object in a TeamInfo. No parameters
 * are sent, and onNetResponse hands the reply to parseResponse. That method checks the head
 * block's successFlg before building the bean and otherwise returns the server's errorMsg.
 */
package com.mivaro.mobile.microshop.team.net;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.team.model.TeamInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * 查询团队信息
 */
public class ShowTeamInfoTask extends SuningJsonTask {

    @Override
    public SuningNetResult onNetResponse(Object obj) {
        return parseResponse((JSONObject) obj);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return null;
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "team/showTeamInfo.json";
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
        // A null reply, or one without a head object, fails with no message before successFlg is
        // read.
        if (jsonObject == null) return new BasicNetResult(false);
        JSONObject header = jsonObject.optJSONObject("head");
        if (header == null) return new BasicNetResult(false);
        if ("1".equals(header.optString("successFlg"))) {
            JSONObject jsonBody = jsonObject.optJSONObject("data");
            // data is read only on success and is null when that field is absent.
            TeamInfo gpsAddressPageBodyBean = new TeamInfo(jsonBody);
            return new BasicNetResult(true, gpsAddressPageBodyBean);
        } else {
            return new BasicNetResult(false, header.optString("errorMsg"));
        }
    }
}
