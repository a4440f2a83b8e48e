/*
 * Submits a team name and a weChat value to the save endpoint and wraps the reply's data object in
 * a ResultBean. setTeamInfo must be called first, since getRequestBody sends both fields exactly
 * as stored. parseResponse turns a null reply or missing head into a failure with no message. A
 * successFlg other than "1" becomes a failure carrying errorMsg, and success becomes the bean.
 */
package com.mivaro.mobile.microshop.team.net;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.team.model.ResultBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 保存团队信息
 */
public class SaveTeamInfoTask extends SuningJsonTask {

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
        return EnvironmentUrls.sumisUrl + "team/saveTeamInfo.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    /**
     * Both fields stay null until setTeamInfo runs, and nothing here trims or checks them.
     */
    private String teamName;
    private String weChat;

    /**
     * Calling this again before the task runs replaces both values together.
     */
    public void setTeamInfo(String teamName,String weChat){
        this.teamName=teamName;
        this.weChat=weChat;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("teamName", teamName));
        params.add(new BasicNameValuePair("weChat", weChat));
        return params;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        if (jsonObject == null) return new BasicNetResult(false);
        JSONObject header = jsonObject.optJSONObject("head");
        if (header == null) return new BasicNetResult(false);
        // The flag is compared as text, so a numeric 1 in the head also passes because optString
        // turns it into "1".
        if ("1".equals(header.optString("successFlg"))) {
            JSONObject jsonBody = jsonObject.optJSONObject("data");
            ResultBean gpsAddressPageBodyBean = new ResultBean(jsonBody);
            return new BasicNetResult(true, gpsAddressPageBodyBean);
        } else {
            return new BasicNetResult(false, header.optString("errorMsg"));
        }
    }
}
